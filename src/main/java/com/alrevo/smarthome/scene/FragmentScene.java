/*
 * Lists the stored scenes, runs a scene's device actions when its row is tapped, and offers
 * delete, edit and edit-command options from a per-row settings dialog. mSceneList is the shared
 * backing list: getSceneList refills it, SenceAdapter reads it by position, and every click
 * handler indexes into it with that same position. refreshGridView reloads the list and notifies
 * the adapter; it runs from onStart and after a deletion. Navigation to FragmentSceneModify and
 * FragmentSceneShow goes through the host's replaceFragment, using the SceneActivity reference
 * that onCreate stores only when the host is a SceneActivity.
 */
package com.alrevo.smarthome.scene;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.activeandroid.ActiveAndroid;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.ClickEffectUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentScene extends Fragment {
    private ListView mLvSence;
    private ImageView mIvAdd;
    private SenceAdapter mSenceAdapter;
    private SceneActivity mSceneActivity;
    /**
     * Row positions from the ListView index straight into this list, so it must only be refilled
     * through getSceneList followed by notifyDataSetChanged.
     */
    private List<SceneInfo> mSceneList = new ArrayList<>();
    /**
     * Set on a row tap or by the edit-command option, and read later by the confirm callback of
     * the "set scene" prompt.
     */
    private String mSelectedSceneName;
    /**
     * Cleared and refilled on each tap before it is handed to SceneControlRunnable.
     */
    private List<SceneDevInfo> mExeList = new ArrayList<>();
    private SmartHomeDAO dao;
    /**
     * Taken from the application when the fragment is constructed; it can be null, which is why
     * the tap handler checks it before vibrating.
     */
    private Vibrator mVibrator = SmartHomeApplication.mVibrator;
    /**
     * Holds the most recently shown settings dialog, so both an option click and Cancel can
     * dismiss it.
     */
    private AlertDialog settingDialog;

    /**
     * The order must match the switch in showSettingDialog: index 0 deletes, 1 edits the scene, 2
     * opens the scene's commands. The strings are resolved once, when the fragment is constructed.
     */
    private String[] settingNames = new String[]{SmartHomeApplication.getInstance().getString(R.string.delete), SmartHomeApplication.getInstance().getString(R.string.editmodel),SmartHomeApplication.getInstance().getString(R.string.edit_command)};
    private String mSceneId;
    private View view;
    private TextView mTvTitle;

    public static FragmentScene newInstance(String title) {
        FragmentScene mFragScene = new FragmentScene();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        mFragScene.setArguments(bundle);
        return mFragScene;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dao = new SmartHomeDAO(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SceneActivity) {
            mSceneActivity = (SceneActivity) getActivity();
        }

    }

    /**
     * Clears the list first so repeated refreshes do not duplicate rows; a null result from the
     * query leaves the list empty.
     */
    private void getSceneList() {
        mSceneList.clear();
        List<SceneInfo> list = SceneInfoDbUtil.findAll();
        if (null != list) {
            mSceneList.addAll(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_sence, container, false);
        initViews();
        return view;
    }

    public void initViews() {
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mTvTitle = view.findViewById(R.id.title_name);
        mTvTitle.setText(getString(R.string.situational_model));
        // 新建情景
        mIvAdd = view.findViewById(R.id.img_title_function);
        mIvAdd.setImageResource(R.drawable.addnew);
        mIvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes null for the scene name, icon and id, whereas updateModel fills these
                // from the selected scene.
                FragmentSceneModify mFragUpdateNewModel = FragmentSceneModify.newInstance(getActivity().getString(R.string.newmodel), "icons", null, null, null, null);
                mSceneActivity.replaceFragment(mFragUpdateNewModel, getActivity().getString(R.string.FragmentModifyMode));
            }
        });
        // 情景列表
        mLvSence = (ListView) view.findViewById(R.id.smlv_sence_list);
        mSenceAdapter = new SenceAdapter();
        mLvSence.setAdapter(mSenceAdapter);
        mLvSence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // The name and id are stored in fields because the dialog's confirm callback runs
                // later and reads them from there.
                mSelectedSceneName = mSceneList.get(position).getName();
                mSceneId = String.valueOf(mSceneList.get(position).getId());
                mExeList.clear();
                mExeList.addAll(getSceneDevInfos(mSelectedSceneName));
                // For example, a scene with two linked devices whose MACs both resolve runs on a
                // background thread. A scene with no links, or whose devices are all gone, gets an
                // empty list and instead prompts the user to open FragmentSceneShow.
                if (mExeList.size() > 0) {
                    new Thread(new SceneControlRunnable(mExeList,  getActivity())).start();
                } else {
                    AlertDialogUtil.twoButtonShowMessageDialog(getActivity(), getActivity().getString(R.string.ifsetscene), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialogUtil.myDialog.dismiss();
                            FragmentSceneShow mFragSence = FragmentSceneShow.newInstance(mSelectedSceneName, mSceneId, false);
                            mSceneActivity.replaceFragment(mFragSence, getActivity().getString(R.string.fragmentsceneshow));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialogUtil.myDialog.dismiss();
                        }
                    });

                }
                // Runs on every tap, whether or not the scene had anything to execute.
                if (mVibrator != null) {
                    mVibrator.vibrate(100);
                }
            }
        });
    }

    /**
     * 获取当前情景中包含的设备执行信息
     */
    private List<SceneDevInfo> getSceneDevInfos(String sceneName) {
        // Joins each scene-device relation with its component, looked up by MAC. Relations whose
        // MAC finds no component are skipped, so devices that have been removed simply drop out of
        // the result.
        List<SceneDevRelationInfo> list = SceneDevInfoDbUtil.findBySceneName(sceneName);

        List<SceneDevInfo> sceneDevInfos = new ArrayList<>();

        for (SceneDevRelationInfo sceneDevRelationInfo : list) {
            SmartComponentInfo smartComponentInfo = SmartComponentInfoDbUtil.findByMac(sceneDevRelationInfo.getDevId());
            if (smartComponentInfo != null) {
                ONDev onDev = SmartComponentInfoDbUtil.smart2Ondev(smartComponentInfo);
                sceneDevInfos.add(new SceneDevInfo(onDev, sceneDevRelationInfo));
            }
        }
        return sceneDevInfos;
    }

    /**
     * getItem and getItemId return placeholders; the click handlers rely only on the position.
     */
    public class SenceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSceneList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Standard holder pattern: a row is inflated once and its child views are cached in
            // the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.grid_item_tv);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.grid_item_iv);
                viewHolder.setting = convertView.findViewById(R.id.img_setting);
                ClickEffectUtil.set(viewHolder.setting);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(mSceneList.get(position).getName());
            viewHolder.icon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(getActivity(), mSceneList.get(position).getIcon()));
            // The listener is reattached on every bind, so the captured position follows the scene
            // the recycled row now shows.
            viewHolder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSettingDialog(position);
                }
            });
            return convertView;
        }
    }

    /**
     * position is the scene's index in mSceneList, while the item listener's pos is the chosen
     * option's index in settingNames.
     */
    protected void showSettingDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_notitle);
        ListView view = new ListView(getActivity());
        view.setDivider(getResources().getDrawable(R.drawable.line_grey));
        view.setDividerHeight(1);
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return settingNames.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call, with no recycling; this is acceptable for
                // the three fixed options.
                View v = getActivity().getLayoutInflater().inflate(R.layout.item_monitor_setting, null);
                TextView tv = v.findViewById(R.id.tv_monitor_setting_name);
                tv.setText(settingNames[position]);
                return v;
            }
        });
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                switch (pos) {
                    case 0:
                        deleteModel(position);
                        break;
                    case 1:
                        updateModel(position);
                        break;
                    case 2:
                        // Records the same name and id that a row tap would record, then opens the
                        // scene's command list for editing.
                        mSelectedSceneName = mSceneList.get(position).getName();
                        mSceneId = String.valueOf(mSceneList.get(position).getId());
                        FragmentSceneShow mFragSence = FragmentSceneShow.newInstance(mSelectedSceneName, mSceneId, false);
                        mSceneActivity.replaceFragment(mFragSence, getActivity().getString(R.string.fragmentsceneshow));
                        break;
                }
                // Dismisses the dialog after any option, including after deleteModel has already
                // refreshed the list.
                if (settingDialog != null) {
                    settingDialog.dismiss();
                }
            }
        });
        // Adds spacing of 24 on the left and top, and 0 on the right and bottom, around the
        // options list.
        builder.setView(view, 24, 24, 0, 0)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (settingDialog != null) {
                            settingDialog.dismiss();
                        }
                    }
                });
        settingDialog = builder.create();
        settingDialog.show();
    }

    private void updateModel(int position) {
        FragmentSceneModify mFragUpdateNewModel = FragmentSceneModify.newInstance(getActivity().getString(R.string.editmodel), "icons",
                mSceneList.get(position).getName(), mSceneList.get(position).getIcon(), String.valueOf(mSceneList.get(position).getId()), null);
        mSceneActivity.replaceFragment(mFragUpdateNewModel, getActivity().getString(R.string.FragmentModifyMode));
    }

    /**
     * The storage is chosen by SmartHomeApplication.systemSuite. "security" and "multimedia"
     * delete the scene row and its shortcut from their own tables by raw delete; any other value
     * deletes through ActiveAndroid. In every case the list is reloaded afterwards.
     */
    private void deleteModel(int position) {
        SceneInfo sceneInfo = mSceneList.get(position);
        String ids = String.valueOf(sceneInfo.getId());
        if (SmartHomeApplication.systemSuite.equals("security")) {
            SmartHomeApplication.getInstance().smartHomeDB.delete("SecuritySceneModel", " id = ? ", new String[]{ids});
            SmartHomeApplication.getInstance().smartHomeDB.delete("securityslideshortcut", " name = ? AND tablename= ?", new String[]{sceneInfo.getName(), "SecuritySceneModel"});
        } else if (SmartHomeApplication.systemSuite.equals("multimedia")) {
            SmartHomeApplication.getInstance().smartHomeDB.delete("CinemaSceneModel", " id = ? ", new String[]{ids});
            SmartHomeApplication.getInstance().smartHomeDB.delete("cinemaslideshortcut", " name = ? AND tablename= ?", new String[]{sceneInfo.getName(), "CinemaSceneModel"});
        } else {
            // Groups the scene delete and the shortcut delete into one transaction, so both are
            // committed together.
            ActiveAndroid.beginTransaction();
            SceneInfoDbUtil.deleteById(sceneInfo.getId());
            ShortcutInfoDbUtil.deleteByNameAndTableName(sceneInfo.getName(), "scene");
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }

        refreshGridView();
    }

    public final class ViewHolder {
        public TextView title;
        public ImageView icon;
        public ImageView setting;
    }

    public void refreshGridView() {
        getSceneList();
        mSenceAdapter.notifyDataSetChanged();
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

    /**
     * Reloads before super.onStart each time the fragment starts, including when it returns from
     * the back stack, so changes made in the modify or show screens appear.
     */
    @Override
    public void onStart() {
        refreshGridView();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The string argument is ignored; the method only reloads the list.
     */
    public void FragmentrefreshUI(String str) {

        refreshGridView();

    }

}
