/*
 * Adds one device's on/off entry to a scene: it shows the device's name and type and a toggle
 * preset from any existing relation, and Save stores a new SceneDevRelationInfo. initView runs
 * before initData, so the views exist when the arguments written by newInstance are applied. The
 * scene name used for lookups and saving is the "title" argument, the same string shown in the
 * title bar. Save rejects a device/state pair the scene already has; otherwise it saves and pops
 * back through the fragment manager of the attached SceneActivity.
 */
package com.alrevo.smarthome.scene;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.common.utils.ToastUtil;

import java.util.List;

public class FragmentSceneExecute extends Fragment {
    private SceneActivity activity;
    private ToggleButton mToggleButton;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvTitle;
    private TextView mTvSave;
    private ImageView mIvBack;
    private String mTitle;
    private String mSceneName;
    private View view;
    private ONDev mONDev;
    private String mSceneId;

    public static FragmentSceneExecute newInstance(String title, String scene, ONDev onDev) {
        FragmentSceneExecute fragment = new FragmentSceneExecute();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ONDev", onDev);
        bundle.putString("title", title);
        bundle.putString("sceneid", scene);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a SceneActivity; Save later uses its support fragment
        // manager.
        this.activity = (SceneActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scene_execute, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mToggleButton = view.findViewById(R.id.tbtn_witch);
        mTvName = view.findViewById(R.id.tv_name);
        mTvType = view.findViewById(R.id.tv_type);
        mTvTitle = view.findViewById(R.id.title_name);
        view.findViewById(R.id.img_title_function).setVisibility(View.GONE);
        mTvSave = view.findViewById(R.id.title_function);
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText(getString(R.string.save));
        mIvBack = view.findViewById(R.id.title_back);
        setOnClick();
    }

    private void initData() {
        // Expects the arguments bundle written by newInstance, including a non-null ONDev.
        mONDev = (ONDev) getArguments().getSerializable("ONDev");
        mTitle = getArguments().getString("title");
        mSceneName = getArguments().getString("title");
        mSceneId = getArguments().getString("sceneid");
        mTvTitle.setText(mTitle);
        mTvName.setText(mONDev.getName());
        mTvType.setText(mONDev.getType());

        //初始化开关状态
        List<SceneDevRelationInfo> sceneDevRelationInfos = SceneDevInfoDbUtil.findBySceneNameDevId(mSceneName, mONDev.getMac());
        // Only the first relation for this scene and MAC sets the toggle; with none, the toggle
        // keeps its layout default.
        if (sceneDevRelationInfos.size() > 0) {
            mToggleButton.setChecked(sceneDevRelationInfos.get(0).isChooseState());
        }
    }

    private void setOnClick() {

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = mToggleButton.isChecked();

                // A duplicate needs both the same MAC and the same state. For example, if the
                // scene holds (A, on) and the user saves A as off, the check passes and a second
                // relation (A, off) is stored.
                List<SceneDevRelationInfo> sceneRelations = SceneDevInfoDbUtil.findBySceneName(mSceneName);
                for (SceneDevRelationInfo sceneDevRelation : sceneRelations) {
                    if (sceneDevRelation.getDevId().equals(mONDev.getMac())
                            && sceneDevRelation.isChooseState() == isChecked) {
                        ToastUtil.showShort(getActivity(), getString(R.string.the_device_or_the_state_already_exists));
                        return;
                    }
                }

                SceneDevRelationInfo sceneDevRelationInfo = new SceneDevRelationInfo();
                // The gateway MAC comes from the application-wide static at the moment Save is
                // pressed.
                sceneDevRelationInfo.setGwId(SmartHomeApplication.gateWayMAC);
                sceneDevRelationInfo.setSceneName(mSceneName);
                sceneDevRelationInfo.setDevId(mONDev.getMac());
                sceneDevRelationInfo.setChooseState(isChecked);
                SceneDevInfoDbUtil.save(sceneDevRelationInfo);

                // popBackStack takes an entry id, looked up here by position. For example,
                // with 3 entries it pops the entry at position 1 and everything above it.
                FragmentManager fm = activity.getSupportFragmentManager();
                int size = fm.getBackStackEntryCount();
                if (size >= 2) {
                    fm.popBackStack(fm.getBackStackEntryAt(size - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    fm.popBackStack();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without saving; only the Save handler writes a relation.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
