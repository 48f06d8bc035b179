/*
 * Shows the devices attached to one scene as a list and lets the user open, add or delete scene
 * entries. Arguments set by newInstance are read in onCreate; onCreateView then builds the views,
 * loads rows from the database into mSceneDevInfos and wires the listeners, in that order. The
 * adapter holds the same list object, so reloading or removing rows changes what it displays once
 * notifyDataSetChanged is called. Tapping a row or the add icon hands off to FragmentSceneProcess
 * through the host SceneActivity.
 */
package com.alrevo.smarthome.scene;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;

import java.util.ArrayList;
import java.util.List;

public class FragmentSceneShow extends Fragment {

	private MyDragListAdapter mDragListAdapter;
	private ListView mLvDev;
	private String mTitleStr;
	private ImageView backButton;
	private ImageView mIvAdd;
	/**
	 * Shared with MyDragListAdapter by reference, so it must be changed in place and never
	 * reassigned, or the list view would stop reflecting it.
	 */
	private ArrayList<SceneDevInfo> mSceneDevInfos = new ArrayList<SceneDevInfo>();
	private String mSceneName;
	private SceneActivity activity;
	private String mSceneId;
	private static final int CONTEXTMENU_UPDATE = 0;
	private static final int CONTEXTMENU_DELETE = 1;

	public FragmentSceneShow() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is hosted by any activity other than
		// SceneActivity.
		activity = (SceneActivity) getActivity();
		mTitleStr = getArguments().getString("title");
		// The scene is looked up in the database by the same "title" argument that is used for the
		// heading.
		mSceneName = getArguments().getString("title");

		mSceneId = getArguments().getString("sceneid");
	}

	/**
	 * Packs the values into a Bundle so the system can recreate the fragment with them; onCreate
	 * reads title and sceneid back.
	 */
	public static FragmentSceneShow newInstance(String title, String sceneid,
			boolean executeState) {

		FragmentSceneShow f = new FragmentSceneShow();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("sceneid", sceneid);
		args.putBoolean("execute", executeState);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.fragmentsceneshow, null);
		// Order matters: initData needs mLvDev from initView, and setOnClick needs the views and
		// the adapter.
		initView(view);
		initData();
		setOnClick();

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		if (isVisibleToUser) {
			// Reloads the rows from the database each time the fragment becomes visible.
			FragmentrefreshUI();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@SuppressWarnings("deprecation")
	private void initView(ViewGroup view) {

		mLvDev = (MyDragListView) view.findViewById(R.id.lv_sceneshow);
		backButton = (ImageView) view.findViewById(R.id.title_back);
		mIvAdd = (ImageView) view.findViewById(R.id.img_title_function);
		mIvAdd.setImageResource(R.drawable.addnew);
		mIvAdd.setVisibility(View.VISIBLE);
		TextView title = (TextView) view.findViewById(R.id.title_name);
		title.setText(mTitleStr);
	}

	private void initData() {
		getSceneDevList();
		mDragListAdapter = new MyDragListAdapter(activity, mSceneDevInfos);
		mLvDev.setAdapter(mDragListAdapter);
	}

	private void getSceneDevList() {
		// Clearing and refilling keeps the list object the adapter already holds.
		mSceneDevInfos.clear();
		mSceneDevInfos.addAll(getSceneDevInfos(mSceneName));
	}

	/**
	 * Joins each relation of the scene to its component by the relation's device id, matched as a
	 * MAC; relations with no matching component are dropped, so three relations with one unknown
	 * device yield two rows.
	 */
	private List<SceneDevInfo> getSceneDevInfos(String scenename) {
		List<SceneDevRelationInfo> sceneDevRelationInfos = SceneDevInfoDbUtil
				.findBySceneName(scenename);
		List<SceneDevInfo> sceneDevInfos = new ArrayList<SceneDevInfo>();
		for (SceneDevRelationInfo devrelation : sceneDevRelationInfos) {
			SmartComponentInfo smartComponentInfo = SmartComponentInfoDbUtil
					.findByMac(devrelation.getDevId());
			if (smartComponentInfo != null) {
				ONDev onDev = SmartComponentInfoDbUtil
						.smart2Ondev(smartComponentInfo);
				SceneDevInfo sceneDevInfo = new SceneDevInfo(onDev, devrelation);
				sceneDevInfos.add(sceneDevInfo);
			}
		}
		return sceneDevInfos;
	}

	@SuppressWarnings("deprecation")
	private void setOnClick() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getActivity().onBackPressed();

			}
		});
		mIvAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes no device, unlike a row tap, which passes the tapped row's device.
				FragmentSceneProcess tmp = FragmentSceneProcess.newInstance(
						mTitleStr, mSceneName, null);
				activity.replaceFragment(tmp,
						getString(R.string.FragmentChooseDev));
			}
		});
		mLvDev.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ImageView remove = (ImageView) view
						.findViewById(R.id.item_icon);

				remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteSceneModel(position);
					}
				});
				// The position indexes mSceneDevInfos directly because the adapter shows that list
				// one row per item.
				SceneDevInfo tmpsceneDevInfo = mSceneDevInfos.get(position);
				FragmentSceneProcess f = FragmentSceneProcess.newInstance(
						mTitleStr, mSceneName, tmpsceneDevInfo.getOnDev());
				activity.replaceFragment(f,
						getString(R.string.FragmentChooseDev));
			}
		});

		registerForContextMenu(mLvDev);
		mLvDev.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				try {
					AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
					// Both entries use group 0 and order 0; the second carries CONTEXTMENU_UPDATE
					// as its id with the cancel label, and onContextItemSelected acts only on
					// CONTEXTMENU_DELETE.
					menu.add(0, CONTEXTMENU_DELETE, 0,
							getResources().getString(R.string.delete));
					menu.add(0, CONTEXTMENU_UPDATE, 0,
							getResources().getString(R.string.cancel));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The menu info comes from the long-pressed list row, so its position indexes
		// mSceneDevInfos.
		int pos = info.position;
		switch (item.getItemId()) {
		case CONTEXTMENU_DELETE:
			deleteSceneModel(pos);
			break;
		}
		// Returns true for every item, cancel included, marking the selection as handled.
		return true;
	}

	private void deleteSceneModel(final int position) {

		// The stored relation is deleted by scene name, device MAC and chosen state before the
		// entry is removed from memory, because the position is still needed to read those values.
		SceneDevInfoDbUtil.deleteBySceneNameDevIdState(mSceneName,
				mSceneDevInfos.get(position).getOnDev().getMac(),
				mSceneDevInfos.get(position).getSceneDevRelationInfo()
						.isChooseState());
		mSceneDevInfos.remove(position);
		mDragListAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs mDragListAdapter, which exists only after onCreateView has run initData.
	 */
	public void FragmentrefreshUI() {
		getSceneDevList();
		mDragListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
