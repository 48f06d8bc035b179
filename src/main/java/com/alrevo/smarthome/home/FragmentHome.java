/*
 * Drives the app's home screen. On view creation it loads grid and slide shortcut lists from
 * SmartHomeDAO, inflates the layout and binds a horizontal slide list plus a navigation grid whose
 * adapter depends on SmartHomeApplication.systemSuite. Taps either swap in another fragment
 * through ActivityHome.replaceFragment or start a scene on a worker thread. While pageShowing is
 * true, two threads post to rereshUIHandler: one every 6 s with the socket state, one cycling
 * through RHT readings every 4 s. Broadcast receivers registered in onCreate push connection state
 * directly and stage refreshed readings in tmpList, which the RHT thread copies into rhtList under
 * a lock on mContext.
 */
package com.alrevo.smarthome.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.BroadcastReceiver;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.config.FragmentMyconfig;
import com.alrevo.smarthome.customwidgets.HorizontialListView;
import com.alrevo.smarthome.afg.FragmentDevList;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.device.FragmentDevice;
import com.alrevo.smarthome.device.FragmentLight;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.Mode;
import com.alrevo.smarthome.entity.RHT;
import com.alrevo.smarthome.entity.ShortCut;
import com.alrevo.smarthome.entity.VisibleExecutionStepFormat;
import com.alrevo.smarthome.help.FragmentUserHelp;
import com.alrevo.smarthome.monitoring.FragmentMonitorList;
import com.alrevo.smarthome.rcdev.FragmentRcDev;
import com.alrevo.smarthome.rht.FragmentRHT;
import com.alrevo.smarthome.scene.FragmentScene;
import com.alrevo.smarthome.scene.FragmentSceneShow;
import com.alrevo.smarthome.scene.SceneControlRunnable;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.util.BitmapLoader;
import com.alrevo.smarthome.util.DialogUtil;
import com.alrevo.smarthome.util.IconLoader;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends Fragment implements OnClickListener {
	/**
	 * Set in onAttach; used for replaceFragment navigation and for string lookups inside the
	 * handler.
	 */
	ActivityHome mActivity;
	private View view;
	private SecurityBaseAdapter securityAdaper;
	private MultimediaAdaper multimediaAdaper;
	private NaviAdapter naviAdapter;
	private HorizontialListView hListView;
	private HorizionLVAdapter hLVAdapter;
	private View myconfig;
	private View ac_info;
	SmartHomeDAO dao;
	GridView mGridView;
	/**
	 * Computed only in the default-suite branch of initViews and read only by log output in the
	 * adapters.
	 */
	int gridItemH;
	/**
	 * Derived in getData as (screen width - 20) / 5; e.g. width 1080 gives 1060 / 5 = 212.
	 */
	private int itemSize;
	private static final int CHOOSE_PICTRUE_REQUESTCODE = 1;
	private ImageView homeImg;
	private View picView;
	private TextView loginMode;
	private TextView gateway;
	private TextView gateWayIp;
	TextView connState;
	private List<AreaCategory> areas = new ArrayList<AreaCategory>();
	/**
	 * Grid shortcuts, read by position in every grid adapter and the grid click listener. Replaced
	 * wholesale in getData, reordered by changeItem and refilled in place by refreshFixShortCut.
	 */
	List<ShortCut> fixList = new ArrayList<ShortCut>();
	/**
	 * Slide-list shortcuts, chosen in getData by network mode and suite and indexed by position in
	 * the slide click listener.
	 */
	List<ShortCut> slideList = new ArrayList<ShortCut>();
	TextView temp, area, humidity;
	Vibrator mVibrator = SmartHomeApplication.mVibrator;
	/**
	 * Loop condition of both refresh threads: set true in onCreateView and onResume, false in
	 * onStop.
	 */
	boolean pageShowing = false;

	private RefreshConnReceiver mRefreshConnReceiver;
	private RefreshRHTReceiver mRefreshRHTReceiver;
	/**
	 * Readings the RHT thread displays. They are replaced from tmpList only at the end of each
	 * display pass, under the mContext lock.
	 */
	ArrayList<RHT> rhtList = new ArrayList<RHT>();
	/**
	 * Staging list for readings, reloaded from the DAO in onCreate, onResume and
	 * RefreshRHTReceiver; changes reach the screen only after the next copy into rhtList.
	 */
	ArrayList<RHT> tmpList = new ArrayList<RHT>();
	/**
	 * Steps of the tapped scene; only its size is checked, to choose between running the scene and
	 * offering to open it.
	 */
	List<VisibleExecutionStepFormat> mStepList = new ArrayList<VisibleExecutionStepFormat>();
	/**
	 * Set on each scene tap and read later by the dialog's confirm listener, so it holds the most
	 * recently tapped mode.
	 */
	Mode selectedMode;
	int sceneId;
	/**
	 * Set in onAttach. Besides serving as a Context, it is the shared lock object for rhtList and
	 * tmpList.
	 */
	Context mContext;
	/**
	 * Both thread fields let startRefreshThreads avoid starting a second copy while one is still
	 * alive.
	 */
	private Thread refreshInfosThread;
	private Thread refreshRHTThread;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Thread for refreshing ui.
	 */
	private Runnable refreshInfos = new Runnable() {
		// Each pass obtains a fresh Message; this field only holds the latest one.
		Message msg;

		@Override
		public void run() {
			// pageShowing is checked only at the top of each pass, so after onStop the thread can
			// still post once and sleep up to 6 s before it exits.
			while (pageShowing) {
				// Code 102 means connected and 103 means not connected; rereshUIHandler maps both
				// to the connState text.
				if (SocketService.mIsSocketConnect) {
					msg = Message.obtain();
					msg.what = 102;
					rereshUIHandler.sendMessage(msg);

				} else {
					msg = Message.obtain();
					msg.what = 103;
					rereshUIHandler.sendMessage(msg);

				}
				try {
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Reorders the grid shortcuts to: remote devices, online devices, scene.
	 */
	private void changeItem() {
		// Each name match overwrites the previous one, so when a name appears twice the later
		// entry wins. Entries with any other name are dropped. For example, [scene, other, remote]
		// becomes [remote, scene].
		ShortCut remoteCut = null;
		ShortCut onlineCut = null;
		ShortCut sceneCut = null;
		for (int i = 0; i < fixList.size(); i++) {
			if (fixList.get(i).name.equals("遥控设备")) {
				remoteCut = fixList.get(i);
			} else if (fixList.get(i).name.equals("在线设备")) {
				onlineCut = fixList.get(i);
			} else if (fixList.get(i).name.equals("情景模式") || fixList.get(i).name.equals("情景控制")) {
				sceneCut = fixList.get(i);
			}
		}
		// Cleared only after the scan, because the matches are already held in locals and are
		// re-added in the fixed order.
		fixList.clear();
		if (remoteCut != null) {
			fixList.add(remoteCut);
		}
		if (onlineCut != null) {
			fixList.add(onlineCut);
		}
		if (sceneCut != null) {
			fixList.add(sceneCut);
		}
	}

	/**
	 * Rotates the displayed temperature and humidity through every RHT reading, one message per
	 * reading, then picks up the staged readings for the next rotation.
	 */
	private Runnable refreshRHTRunnable = new Runnable() {
		Message msg;

		@Override
		public void run() {
			while (pageShowing) {
				// The snapshot is copied under the lock, so a swap or receiver update of the lists
				// cannot change the list being iterated during the 4 s waits.
				ArrayList<RHT> snapshot;
				synchronized (mContext) {
					snapshot = new ArrayList<RHT>(rhtList);
				}
				// Each reading stays on screen for 4 s; with three readings one pass takes 12 s
				// before new data from tmpList is applied.
				for (RHT rht : snapshot) {
					msg = Message.obtain();
					msg.obj = rht;
					msg.what = 101;
					rereshUIHandler.sendMessage(msg);
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The swap happens only between passes. Readings staged by onResume or
				// RefreshRHTReceiver therefore appear on the next rotation, not mid-pass.
				synchronized (mContext) {

					rhtList.clear();
					rhtList.addAll(tmpList);
                
				}
			}

		}
	};
	/**
	 * Handler for refreshing ui.
	 */
	Handler rereshUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is bound to the looper of the thread that constructs the fragment.
			// Worker threads only post here, so every view change happens on that thread.
			switch (msg.what) {

			// Any null field leaves the previous text in place. A reading with a temperature but
			// no humidity therefore keeps showing the earlier humidity next to the new name.
			case 101:
				RHT rht = (RHT) msg.obj;
				if (rht.getTemperature() != null) {
					temp.setText(rht.getTemperature() + "℃");
				}
				if (rht.getName() != null) {
					area.setText(rht.getName());
				}
				if (rht.getHumidity() != null) {
					humidity.setText(rht.getHumidity() + "%");
				}

				break;
			// Both cases build the label from the connection-state prefix plus the state string,
			// the same text refreshConnState writes.
			case 102:
				connState.setText(mActivity.getString(R.string.connstate) + mActivity.getString(R.string.conned));
				break;
			case 103:
				connState.setText(mActivity.getString(R.string.connstate) + mActivity.getString(R.string.notconned));
				break;
			}
		}

	};

	/**
	 * Must run before initViews, because changeItem and the adapters read fixList and slideList as
	 * soon as they are attached.
	 */
	private void getData() {

		fixList = dao.queryFixShortCutsByType("on");
		// DEMO mode always uses the plain slide set. Otherwise security selects the security set,
		// multimedia the cinema set, and any other suite the plain set.
		if (SmartHomeApplication.netWorkMode.equals("DEMO")) {
			slideList = dao.querySlideShortCutsByType("slideshortcut", "on");
		} else {
			if (SmartHomeApplication.systemSuite.equals("security")) {
				slideList = dao.querySlideShortCutsByType("securityslideshortcut", "on");
			} else if (SmartHomeApplication.systemSuite.equals("multimedia")) {
				slideList = dao.querySlideShortCutsByType("cinemaslideshortcut", "on");
			} else {
				slideList = dao.querySlideShortCutsByType("slideshortcut", "on");
			}
		}

		areas = dao.queryAllAreaCategories();
		int num_per_row = 4;
		itemSize = (SmartHomeApplication.width - 20) / (num_per_row + 1);
	}

	/**
	 * Needs view already inflated and mContext set by onAttach; it looks up every widget the
	 * handler, receivers and onStart later write to.
	 */
	private void initViews() {
		homeImg = (ImageView) view.findViewById(R.id.frag_home_bigimg);

		picView = view.findViewById(R.id.picrl);

		loginMode = (TextView) view.findViewById(R.id.loginMode);
		// Any mode other than INTERNET or LAN, DEMO included, is shown with the demo label.
		if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
			loginMode.setText(getString(R.string.loginmode) + getString(R.string.wan));
		} else if (SmartHomeApplication.netWorkMode.equals("LAN")) {
			loginMode.setText(getString(R.string.loginmode) + getString(R.string.lan));
		} else {
			loginMode.setText(getString(R.string.loginmode) + getString(R.string.demo));
		}
		gateway = (TextView) view.findViewById(R.id.gateway);
		gateway.setText(SmartHomeApplication.gateWayName);
		gateWayIp = (TextView) view.findViewById(R.id.gatewayip);
		gateWayIp.setText(getString(R.string.gatewayip) + SmartHomeApplication.gateWayIp);
		connState = (TextView) view.findViewById(R.id.gatewaystate);
		// These three fields are forced visible only in DEBUG builds; otherwise they keep the
		// visibility set in the layout.
		if (SmartHomeApplication.DEBUG) {
			gateWayIp.setVisibility(View.VISIBLE);
			loginMode.setVisibility(View.VISIBLE);
			connState.setVisibility(View.VISIBLE);
		}
		myconfig = view.findViewById(R.id.myconfig_ll);
		ac_info = view.findViewById(R.id.ac_info_ll);
		Typeface mLedTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lcdstyle.ttf");
		temp = (TextView) view.findViewById(R.id.temperature);
		temp.setTypeface(mLedTypeface);
		area = (TextView) view.findViewById(R.id.ac_info_area);
		humidity = (TextView) view.findViewById(R.id.humidity);
		humidity.setTypeface(mLedTypeface);
		// Suites other than smarthome hide the reading fields and show the logo; setOnClick
		// likewise attaches the reading-panel click only for smarthome.
		if (!SmartHomeApplication.systemSuite.equals("smarthome")) {
			temp.setVisibility(View.GONE);
			area.setVisibility(View.GONE);
			humidity.setVisibility(View.GONE);
			((ImageView) view.findViewById(R.id.iv_usunglogo)).setVisibility(View.VISIBLE);
		}
		Log.d("view=nuu", String.valueOf(view == null));
		hListView = (HorizontialListView) view.findViewById(R.id.frag_home_hzlistview);
		hLVAdapter = new HorizionLVAdapter();
		hLVAdapter.notifyDataSetChanged();
		hListView.setAdapter(hLVAdapter);
		mGridView = (GridView) view.findViewById(R.id.frag_navigation);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The security and multimedia suites both use capped three-item adapters and show the
		// footprint image, whose taps reach this fragment's onClick.
		if (SmartHomeApplication.systemSuite.equals("security")) {
			securityAdaper = new SecurityBaseAdapter();
			securityAdaper.notifyDataSetChanged();

			ImageView footPrint = (ImageView) view.findViewById(R.id.frag_img_foot);
			footPrint.setOnClickListener(this);
			footPrint.setVisibility(View.VISIBLE);
			mGridView.setAdapter(securityAdaper);
		} else if (SmartHomeApplication.systemSuite.equals("multimedia")) {
			multimediaAdaper = new MultimediaAdaper();
			multimediaAdaper.notifyDataSetChanged();
			ImageView footPrint = (ImageView) view.findViewById(R.id.frag_img_foot);
			footPrint.setOnClickListener(this);
			footPrint.setVisibility(View.VISIBLE);
			// Reordering must happen before the adapter is attached, since MultimediaAdaper shows
			// only the first three entries of fixList.
			if (fixList.size() > 0) {
				changeItem();
			}
			mGridView.setAdapter(multimediaAdaper);
		} else {
			// Example: height 1920, status bar 60 and bottom padding 10 give (1920 - 60 - 100) * 3
			// / 14 = 5280 / 14 = 377 in integer math.
			gridItemH = (SmartHomeApplication.height - SmartHomeApplication.statusBarHeight - 10 * mGridView
					.getPaddingBottom()) * 3 / 14;
			naviAdapter = new NaviAdapter();
			naviAdapter.notifyDataSetChanged();
			mGridView.setAdapter(naviAdapter);
			
		}

		// Called last, because it attaches listeners to myconfig, ac_info, hListView and mGridView
		// found above.
		setOnClick();

	}

	/**
	 * Updates the global isConnected flag even when no view exists. The null checks matter because
	 * the receiver is registered in onCreate, before onCreateView assigns connState.
	 */
	final void refreshConnState(boolean isConn) {
		SmartHomeApplication.isConnected = isConn;
		if (isConn) {
			if (connState  != null) {
				connState.setText(getString(R.string.connstate) + getString(R.string.conned));
			}
		} else {
			if (connState  != null) {
				connState.setText(getString(R.string.connstate) + getString(R.string.notconned));
			}
		}
	}

	/**
	 * Wires navigation for the config link, the reading panel, the slide list and the grid; each
	 * target is shown through mActivity.replaceFragment.
	 */
	private void setOnClick() {

		myconfig.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentMyconfig mFragmentMyconfig = new FragmentMyconfig();
				mActivity.replaceFragment(mFragmentMyconfig, null);

			}
		});
		if (SmartHomeApplication.systemSuite.equals("smarthome")) {
			ac_info.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentRHT mFragmentRHT = new FragmentRHT();
					mActivity.replaceFragment(mFragmentRHT, null);
				}
			});
		}

		// Dispatch checks the shortcut's table first and then its name. Names are compared with
		// resource strings, so stored names must equal the strings of the current locale to match.
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private ShortCut slideItem;
			private FragmentDevList fragmentDevList;

			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				slideItem = slideList.get(position);
				Log.e("slideItem", slideItem.toString());
				// Area shortcuts open the device list titled with the area name and tagged as
				// coming from the home screen.
				if (slideItem.table.equals("area_category")) {
					fragmentDevList = new FragmentDevList();
					Bundle bundle = new Bundle();
					bundle.putString("title", slideItem.name);
					bundle.putString("fromwhere", getString(R.string.FragmentHome));
					fragmentDevList.setArguments(bundle);
					mActivity.replaceFragment(fragmentDevList, FragmentDevList.class.getSimpleName());
				}else if(slideItem.table.equals("SceneModel")||slideItem.table.equals("CinemaSceneModel")||slideItem.table.equals("SceneModel")){
					// When no mode matches the table and name, nothing runs, but the tap still
					// vibrates below.
					selectedMode = dao.queryModeByName(slideItem.table, slideItem.name);
							
					if (selectedMode != null) {
						sceneId = selectedMode.id;
						mStepList.clear();

						mStepList.addAll(dao.SceneShowData(String.valueOf(sceneId)));

						// A scene with steps runs on a new thread. A scene without steps prompts
						// the user to open FragmentSceneShow for that mode instead.
						if (mStepList.size() > 0) {
							new Thread(new SceneControlRunnable(sceneId, (ActivityHome) getActivity())).start();

						} else {
							DialogUtil.showConfirmDialog(getActivity(),
									getActivity().getString(R.string.ifsetscene), new OnClickListener() {

										@Override
										public void onClick(View v) {
											DialogUtil.confirmDialog.dismiss();
											// selectedMode is read when the confirm button is
											// clicked, not when the dialog opens.
											FragmentSceneShow mfgSceneShow = FragmentSceneShow.newInstance(selectedMode.name, String.valueOf(selectedMode.id), false);
											mActivity
													.replaceFragment(mfgSceneShow,
															getActivity().getString(R.string.fragmentsceneshow));
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
											DialogUtil.confirmDialog.dismiss();
										}
									});

						}
					}
					// Vibration happens for every scene-table tap, whether or not a mode was
					// found.
					if (mVibrator != null) {
						mVibrator.vibrate(100);
					}
				
				}else if(slideItem.name.equals(getString(R.string.check_monitor))){
					FragmentMonitorList mfgMoniList = new FragmentMonitorList();
					mActivity.replaceFragment(mfgMoniList, getActivity().getString(R.string.fragmentmonitor));
				}else if (slideItem.name.equals(getString(R.string.ondev))) {
					FragmentDevice mfgDevice = new FragmentDevice();
					Bundle b = new Bundle();
					b.putString("title", getString(R.string.ondev));
					b.putString("table", "devin");
					mfgDevice.setArguments(b);
					mActivity.replaceFragment(mfgDevice, getString(R.string.FragmentOnDev));
				} else if (slideItem.name.equals(getString(R.string.scene_control))) {
					mActivity.replaceFragment(FragmentScene.newInstance(getActivity().getString(R.string.scene_control)), getActivity().getString(R.string.FragmentSceneSetting));

				} else if (slideItem.name.equals(getString(R.string.light_control))) {
					FragmentLight mfgLight = new FragmentLight();
					Bundle b = new Bundle();
					b.putString("title", getActivity().getString(R.string.light_control));
					b.putString("table", "devin");
					mfgLight.setArguments(b);
					mActivity.replaceFragment(mfgLight,
							getActivity().getString(R.string.FragmentLight));
				} else if (slideItem.name.equals(getString(R.string.multi_media))) {

				} else if (slideItem.name.equals(getString(R.string.remotedev))) {
					FragmentRcDev mFragment_RCDev = new FragmentRcDev();
					Bundle b = new Bundle();
					b.putString("fromwhere", getString(R.string.FragmentHome));
					// Passes the same arguments as the grid's remote-device entry.
					b.putInt("areaId", -1);
					b.putString("sdrid", "none");
					mFragment_RCDev.setArguments(b);
					mActivity.replaceFragment(mFragment_RCDev,
							getString(R.string.FragmentRcdev));
				}
				
				

			}
		});

		// position indexes fixList directly. This matches because every grid adapter shows fixList
		// entries in order, capped at three for the security and multimedia suites.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				if (fixList.get(position).table.equals("navigation")) {
					if (fixList.get(position).name.equals(getString(R.string.check_monitor))) {
						FragmentMonitorList mfgMoniList = new FragmentMonitorList();
						mActivity.replaceFragment(mfgMoniList, getActivity().getString(R.string.fragmentmonitor));
					} else if (fixList.get(position).name.equals(getString(R.string.ondev))) {
						FragmentDevice mfgDevice = new FragmentDevice();
						Bundle b = new Bundle();
						b.putString("title", getString(R.string.ondev));
						b.putString("table", "devin");
						mfgDevice.setArguments(b);
						mActivity.replaceFragment(mfgDevice, getString(R.string.FragmentLight));
					} else if (fixList.get(position).name.equals(getActivity().getString(R.string.scene_control)) || fixList.get(position).name.equals("情景控制")) {
						mActivity.replaceFragment(FragmentScene.newInstance(getActivity().getString(R.string.scene_control)), getActivity().getString(R.string.FragmentSceneSetting));

					} else if (fixList.get(position).name.equals(getString(R.string.light_control))) {
						FragmentLight mfgLight = new FragmentLight();
						Bundle b = new Bundle();
						b.putString("title", getActivity().getString(R.string.light_control));
						b.putString("table", "devin");
						mfgLight.setArguments(b);
						mActivity.replaceFragment(mfgLight,
								getString(R.string.FragmentOnDev));
					} else if (fixList.get(position).name.equals(getString(R.string.multi_media))) {

					} else if (fixList.get(position).name.equals(getString(R.string.remotedev))) {

						FragmentRcDev mFragment_RCDev = new FragmentRcDev();

						Bundle b = new Bundle();
						b.putString("fromwhere", getString(R.string.FragmentHome));
						b.putInt("areaId", -1);
						b.putString("sdrid", "none");
						mFragment_RCDev.setArguments(b);
						mActivity.replaceFragment(mFragment_RCDev,
								getString(R.string.FragmentRcdev));
					}

				} else if (fixList.get(position).table.equals("area_category")) {
				} else if (fixList.get(position).table.equals("SceneModel")) {

				}

			}
		});
	}

	/**
	 * Runs before onCreate, so dao is ready when onCreate queries readings. The cast throws
	 * ClassCastException if the host is not an ActivityHome.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		mActivity = (ActivityHome) activity;
		mContext = activity;
	}

	/**
	 * Only the footprint image registers this fragment as its listener, so only that id is
	 * handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_img_foot:
			FragmentUserHelp mFragmentUserHelp = new FragmentUserHelp();
			Bundle mBundle = new Bundle();
			mBundle.putString("title", getActivity().getString(R.string.usunghomepage));
			mBundle.putString("url", "http://home.example");
			mFragmentUserHelp.setArguments(mBundle);
			mActivity.replaceFragment(mFragmentUserHelp, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Both reading lists start with the same stored readings, so the first RHT pass shows them.
	 * The receivers are registered on the activity and must be unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rhtList.addAll(dao.queryRHTToShow());
		tmpList.addAll(rhtList);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alrevo.smarthome.refreshConState");
		mRefreshConnReceiver = new RefreshConnReceiver();
		getActivity().registerReceiver(mRefreshConnReceiver, intentFilter);

		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.alrevo.smarthome.rhtrefresh");
		mRefreshRHTReceiver = new RefreshRHTReceiver();
		getActivity().registerReceiver(mRefreshRHTReceiver, intentFilter1);

	}

	/**
	 * Order matters: data first, then inflation and view setup, then pageShowing, because the
	 * threads exit immediately while pageShowing is false.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getData();
		view = inflater.inflate(R.layout.fragment_home, container, false);
		initViews();
		pageShowing = true;
		startRefreshThreads();
		return view;

	}

	/**
	 * Pairs with the registrations in onCreate; the activity unregisters the same receiver
	 * instances.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mRefreshConnReceiver);
		getActivity().unregisterReceiver(mRefreshRHTReceiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * A thread that is still alive is reused. If onStop and then onResume happen while it sleeps,
	 * it sees pageShowing true again and carries on, and no duplicate starts.
	 */
	private void startRefreshThreads() {
		if (refreshInfosThread == null || !refreshInfosThread.isAlive()) {
			refreshInfosThread = new Thread(refreshInfos);
			refreshInfosThread.start();
		}
		if (refreshRHTThread == null || !refreshRHTThread.isAlive()) {
			refreshRHTThread = new Thread(refreshRHTRunnable);
			refreshRHTThread.start();
		}
	}

	/**
	 * Reloads the staged readings; the running RHT thread applies them at the end of its current
	 * pass.
	 */
	@Override
	public void onResume() {
		super.onResume();
		pageShowing = true;
		startRefreshThreads();
		tmpList.clear();
		tmpList.addAll(dao.queryRHTToShow());
	}

	/**
	 * Restores the user's home image from the Homeimage preferences, keyed by the FragmentHome
	 * string plus "path". It runs after onCreateView, so homeImg exists.
	 */
	@Override
	public void onStart() {
		super.onStart();

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Homeimage", 0);
		String path = sharedPreferences.getString(getActivity().getString(R.string.FragmentHome) + "path", null);
		if (!StringUtils.isEmpty(path)) {
			homeImg.setImageBitmap(BitmapLoader.loadSampledBitmap(path));
			System.out.println("首页大图 lujing :"
					+ sharedPreferences.getString(getActivity().getString(R.string.FragmentHome) + "path", null));
		}

	}

	/**
	 * Only clears the flag; the refresh threads finish on their next loop check.
	 */
	@Override
	public void onStop() {
		super.onStop();
		pageShowing = false;
	}

	/**
	 * Refills fixList in place with "fix" shortcuts and refreshes naviAdapter, the adapter created
	 * in the default-suite branch.
	 */
	protected void refreshFixShortCut() {
		fixList.clear();
		fixList.addAll((dao.queryShortCutsByType("fix")));
		naviAdapter.notifyDataSetChanged();
	}

	/**
	 * Decodes the file at full size, unlike the sampled load in onStart.
	 */
	protected void refreshHomeImg(String imgPath) {
		homeImg.setImageBitmap(BitmapFactory.decodeFile(imgPath));
	}

	/**
	 * Refills slideList in place with "slide" shortcuts, so the attached slide adapter keeps the
	 * same list object.
	 */
	protected void refreshSlideShortCut() {
		slideList.clear();
		slideList.addAll((dao.queryShortCutsByType("slide")));
		hLVAdapter.notifyDataSetChanged();
	}

	/**
	 * Grid adapter for the default suite with three columns. (position + 1) % 3 gives column 1, 2
	 * or 0 (the third column), and the size checks detect the last row. With 7 items, position 6
	 * is alone in the last row and gets selector3, while position 5 gets selector2.
	 */
	class NaviAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fixList.size();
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
			// Minimum height and background are set only when a new view is inflated, not when a
			// view is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
				Log.d("mGridView H", String.valueOf(mGridView.getHeight()));
				Log.d("gridItemH", String.valueOf(gridItemH));
				// Same formula as gridItemH with padding fixed at 10; height 1920 and status bar
				// 60 give 377.
				convertView.setMinimumHeight((SmartHomeApplication.height - SmartHomeApplication.statusBarHeight - 2 * 5 * 10) * 3 / 14);
				switch ((position + 1) % 3) {
				case 0:
					if (position + 1 == fixList.size()) {
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector4));
					} else {
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector2));
					}
					break;
				case 1:
					if ((position + 1) == fixList.size() || (position + 2) == fixList.size() || (position + 3) == fixList.size()) {
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
					} else {
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
					}
					break;

				case 2:
					if ((position + 1) == fixList.size() || (position + 2) == fixList.size()) {
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
					} else {
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
					}
					break;

				default:
					break;
				}
			}
			TextView textView = (TextView) convertView.findViewById(R.id.grid_item_tv);
			textView.setText(fixList.get(position).name);
			ImageView iView = (ImageView) convertView.findViewById(R.id.grid_item_iv);
			// Icons whose path contains "mnt/" are decoded as files; any other value is treated as
			// a name for IconLoader.
			if (fixList.get(position).icon.contains("mnt/")) {
				iView.setImageBitmap(BitmapFactory.decodeFile(fixList.get(position).icon));
			} else {
				iView.setImageBitmap(IconLoader.loadIcon(mContext, fixList.get(position).icon));
			}
			return convertView;
		}
	}

	/**
	 * Shows at most three entries, already ordered by changeItem; the first two get selector3 and
	 * the third gets selector4.
	 */
	class MultimediaAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return Math.min(3, fixList.size());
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
			if (position <= 2) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
					Log.d("mGridView H", String.valueOf(mGridView.getHeight()));
					Log.d("gridItemH", String.valueOf(gridItemH));
					convertView.setMinimumHeight((SmartHomeApplication.height - SmartHomeApplication.statusBarHeight - 2 * 5 * 10) * 3 / 14);
					switch ((position + 1) % 3) {
					case 0:
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector4));
						break;
					case 1:
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
						break;

					case 2:
						convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
						break;

					default:
						break;
					}
				}
				TextView textView = (TextView) convertView.findViewById(R.id.grid_item_tv);
				textView.setText(fixList.get(position).name);
				ImageView iView = (ImageView) convertView.findViewById(R.id.grid_item_iv);
				if (fixList.get(position).icon.contains("mnt/")) {
					iView.setImageBitmap(BitmapFactory.decodeFile(fixList.get(position).icon));
				} else {
					iView.setImageBitmap(IconLoader.loadIcon(mContext, fixList.get(position).icon));
				}
			}
			return convertView;
		}

	}

	/**
	 * Shows at most three entries, but the last-row checks compare against half the list size.
	 * With 6 entries, half is 3: positions 0 and 1 get selector3 and position 2 gets selector4.
	 */
	class SecurityBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Math.min(3, fixList.size());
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
			if (position <= 2) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
					Log.d("mGridView H", String.valueOf(mGridView.getHeight()));
					Log.d("gridItemH", String.valueOf(gridItemH));
					convertView.setMinimumHeight((SmartHomeApplication.height - SmartHomeApplication.statusBarHeight - 2 * 5 * 10) * 3 / 14);
					switch ((position + 1) % 3) {
					case 0:
						if (position + 1 == fixList.size() / 2) {
							convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector4));
						} else {
							convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector2));
						}
						break;
					case 1:
						if ((position + 1) == fixList.size() / 2 || (position + 2) == fixList.size() / 2 || (position + 3) == fixList.size() / 2) {
							convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
						} else {
							convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
						}
						break;

					case 2:
						if ((position + 1) == fixList.size() / 2 || (position + 2) == fixList.size() / 2) {
							convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
						} else {
							convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
						}
						break;

					default:
						break;
					}
				}
				TextView textView = (TextView) convertView.findViewById(R.id.grid_item_tv);
				textView.setText(fixList.get(position).name);
				ImageView iView = (ImageView) convertView.findViewById(R.id.grid_item_iv);
				if (fixList.get(position).icon.contains("mnt/")) {
					iView.setImageBitmap(BitmapFactory.decodeFile(fixList.get(position).icon));
				} else {
					iView.setImageBitmap(IconLoader.loadIcon(mContext, fixList.get(position).icon));
				}
			}
			return convertView;
		}

	}

	/**
	 * Slide-list adapter; each icon is a square one tenth of the screen width, e.g. 108 px on a
	 * 1080-wide screen.
	 */
	class HorizionLVAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return slideList.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);
			}

			final TextView slide = (TextView) convertView.findViewById(R.id.title);
			slide.setText(slideList.get(position).name);
			final ImageView textView = (ImageView) convertView.findViewById(R.id.image);
			textView.getLayoutParams().width = SmartHomeApplication.width / 10;
			textView.getLayoutParams().height = SmartHomeApplication.width / 10;
			if (slideList.get(position).icon.contains("mnt/")) {
				textView.setImageBitmap(BitmapFactory.decodeFile(slideList.get(position).icon));
			} else {
				textView.setImageBitmap(IconLoader.loadIcon(mContext, slideList.get(position).icon));
			}
			return convertView;
		}

	}

	class RefreshConnReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as false, which shows the disconnected state.
			refreshConnState(intent.getBooleanExtra("connstate", false));

		}
	}

	/**
	 * Reloads staged readings from the DAO, then overwrites temperature and humidity on every
	 * entry whose netId matches the broadcast reading. The RHT thread applies the result at the
	 * end of its current pass.
	 */
	class RefreshRHTReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			RHT refreshedRHT = (RHT) intent.getSerializableExtra("rht");
			tmpList.clear();
			tmpList.addAll(dao.queryRHTToShow());
			synchronized (mContext) {
				for (RHT rht : tmpList) {
					if (rht.getNetId().equals(refreshedRHT.getNetId())) {
						rht.setTemperature(refreshedRHT.getTemperature());
						rht.setHumidity(refreshedRHT.getHumidity());
					}
				}
			}

		}
	}

}
