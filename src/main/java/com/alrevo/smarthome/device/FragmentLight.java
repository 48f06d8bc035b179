/*
 * Shows the visible LED devices of one device table in a list and keeps their on/off state in step
 * with status replies from the socket service. getListDate fills mdevList from the database in
 * onCreate, and the adapter shows it. State changes come from the refreshLED broadcast or from the
 * polling refreshState runnable, and both end in a what=4 message that redraws the list on the
 * handler's looper thread. Background runnables poll the service's buffers and report back through
 * handlers. The tag flag, set in onResume and cleared in onStop, bounds the state polling loop.
 */
package com.alrevo.smarthome.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.ONDevadapter;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.indev.FragmentIndevFormat;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.switchbind.FragmentSwitchBindPC;
import com.alrevo.smarthome.util.DialogUtil;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentLight extends BaseFragment {

	private String strtitle, strtab;
	/**
	 * Device picked by the last item click or long click; the bind runnables and bindHandler read
	 * it later, so it must be set before they run.
	 */
	ONDev ondev;
	SmartHomeDAO dao;
	Group group;
	List<ONDev> mdevList = new ArrayList<ONDev>();
	ONDevadapter mLadpter;
	private TextView total, header_title, refreshDevTv;;
	/**
	 * Loop condition of refreshState; true between onResume and onStop.
	 */
	boolean tag;
	Message msg;
	ActivityHome activity;
	FragmentSwitchBindPC fragmentSwitchBindPC;
	LoadingDialog2 myAlertDialog;
	Bundle bundle;
	String result;
	String hexResult;// 用于判断是否创建组
	private ImageView backButton;
	private ListView mlv_ondev;
	/**
	 * Call counter for getListDate, wrapped back to 0 once it reaches COUNT.
	 */
	private int sqlCount;
	private int COUNT = 3;
	private RefreshBroadcastReciver mBroadcastReciver;
	private RefreshLEDReciver refreshLEDReciver;
	private searchStopReceiver mSearchStopReciver;

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that constructs
	 * the fragment; messages from the polling runnables land here. It acts only while the selected
	 * device's type equals the KEY string.
	 */
	Handler bindHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ondev.getType().equals(getString(R.string.KEY))) {
				switch (msg.what) {
				// A group reply for this key was already seen, so the bind screen opens with a
				// Group built from the padded id and "8".
				case 1:
					fragmentSwitchBindPC = new FragmentSwitchBindPC();
					bundle = new Bundle();
					bundle.putSerializable(
							"group",
							new Group(HexUtil.padHex(ondev.getId()), "none",
									ondev.getId(), "A", "8"));
					fragmentSwitchBindPC.setArguments(bundle);
					mContext.replaceFragment(fragmentSwitchBindPC,
							"FragmentSwitchBindPC");
					break;
				case 2:
					// Inserts the group row only when none exists for this key id, so a repeated
					// success does not add a duplicate row.
					group = dao.queryGroupByKeyId(ondev.getId());
					if (group == null) {
						dao.insertGroup(HexUtil.padHex(ondev.getId()), "none",
								ondev.getId(), "A", "8");
					}
					ToastUtil.showLongToast(mContext, R.string.addgroupok);
					fragmentSwitchBindPC = new FragmentSwitchBindPC();
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"group",
							new Group(HexUtil.padHex(ondev.getId()), "none",
									ondev.getId(), "A", "8"));
					fragmentSwitchBindPC.setArguments(bundle);
					mContext.replaceFragment(fragmentSwitchBindPC,
							"FragmentSwitchBindPC");
		
					break;
				case 3:
					// The failure message can arrive after the fragment is detached; the isAdded
					// check skips the toast then.
					if (isAdded()) {
						ToastUtil.showLongToast(mContext, R.string.addgroupfail);
					}
					break;
				default:
					break;
				}
			}

		}
	};
	/**
	 * what=1 opens the loading dialog when a manual device search starts; what=2 comes from
	 * searchStopReceiver, closes that dialog if one was opened and shows the text in msg.obj.
	 */
	Handler refreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				myAlertDialog = new LoadingDialog2(mContext,
						getString(R.string.ptr_refreshing));
				myAlertDialog.show();
				break;
			case 2:
				if (myAlertDialog != null) {
					myAlertDialog.dismiss();
				}

				ToastUtil.showShortToast(mContext, (String) msg.obj);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * 更新按键状态UI的handle
	 */
	Handler refreshStateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Sent after mdevList switch states change; notifyDataSetChanged must run on the UI
			// thread, which is why the background loop routes through this handler.
			case 4:
				mLadpter.notifyDataSetChanged();
				break;

			}
		}

	};

	private Runnable initRunnable = new Runnable() {

		private LoadingDialog ring;

		@Override
		public void run() {
			// Only when the service flagged an automatic search: shows a loading dialog on the
			// main looper, then after 10000 ms dismisses it and clears the flag, so the next run
			// does nothing.
			if (SocketService.autoSearch == true) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						ring = LoadingDialog.newInstance(getActivity());
						ring.show(getFragmentManager(),
								getResources().getString(R.string.loadingdialog));
						ring.setText(getActivity(), getActivity().getString(R.string.refresh_device));
					}
				});
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (ring != null) {
							ring.dismiss();
						}
						SocketService.autoSearch = false;
					}
				}, 10000);
			}
		}
	};

	private Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {
			// Busy-polls both service buffers with no sleep. Finding the group reply for the
			// padded device id hands off to bindHandler with what=1 and ends. A "NO Existed" text
			// instead falls through to create the group.
			while (true) {
				hexResult = mContext.mSocketService.hexSb.toString();
				result = mContext.mSocketService.resultData.toString();
				if (hexResult.contains("47726F757020"
						+ HexUtil.padHex(ondev.getId()))) {
					msg = new Message();
					msg.what = 1;
					bindHandler.sendMessage(msg);
					return;
				}
				else if (result.contains("NO Existed")) {
					break;
				}
			}
			if (mContext.mSocketService != null) {
				// The command is the fixed prefix, the device's netId, "4141", the padded id and
				// the hex of "8". addGroupHandler then polls on its own thread for the outcome.
				mContext.mSocketService.sendCommand(HexUtil
						.toBytesCommand("5452414E5350" + ondev.getNetId()
								+ "4141" + HexUtil.padHex(ondev.getId())
								+ HexConverter.stringToHex("8")));
				new Thread(addGroupHandler).start();
			} else {
				ToastUtil.showLongToast(mContext, R.string.networkerr);
			}
		}

	};

	Runnable addGroupHandler = new Runnable() {

		@Override
		public void run() {

			// Polls until either the group reply for this id appears (what=2) or "Wrong Command"
			// shows in the text buffer (what=3). Exactly one message is sent per run.
			while (true) {
				if (mContext.mSocketService.hexSb.toString().contains(
						"47726F757020" + HexUtil.padHex(ondev.getId()))) {
					msg = new Message();
					msg.what = 2;
					bindHandler.sendMessage(msg);
					break;
				} else if (mContext.mSocketService.resultData.toString()
						.contains("Wrong Command")) {

					msg = new Message();
					msg.what = 3;
					bindHandler.sendMessage(msg);
					break;
				}
			}
		}

	};
	/**
	 * 刷新灯的状态
	 */

	private Runnable refreshState = new Runnable() {

		private String inputStr = "";
		private int index1;
		private String countStr;
		private int ledCount;
		private String stateHex;
		private String stateBinary;
		private Message msg;

		// Checks that the newest status frame holds all its state bytes: a 14-char marker, a
		// 2-hex-digit device count, then (count/8+1) bytes as 2 hex chars each. Example: count 0A
		// is 10, so 10/8+1 = 2 bytes and the frame needs start+16+4 chars. It is only called after
		// contains has found the marker.
		private boolean statusFrameComplete() {
			int start = inputStr.lastIndexOf("5F474554535441");
			if (inputStr.length() < start + 16) {
				return false;
			}
			int count = Integer.parseInt(inputStr.substring(start + 14, start + 16), 16);
			return inputStr.length() >= start + 16 + (count / 8 + 1) * 2;
		}

		@Override
		public void run() {
			while (tag) {
				if (activity.mSocketService != null) {
					// With encryptTag set, the raw buffer is passed through decodeFramesResult
					// before the marker search.
					if (SmartHomeApplication.encryptTag) {
						inputStr = HexUtil
								.decodeFramesResult(activity.mSocketService.hexSb
										.toString());
					} else {
						inputStr = activity.mSocketService.hexSb.toString();
					}

					if (inputStr != null && inputStr.contains("5F474554535441")
							&& statusFrameComplete()) {
						index1 = inputStr.lastIndexOf("5F474554535441");
						countStr = inputStr.substring(index1 + 14,
								index1 + 14 + 2);

						// Bytes needed to hold one bit per device; 16 devices give 16/8+1 = 3
						// bytes.
						ledCount = Integer.parseInt(countStr, 16) / 8 + 1;
						Log.d("count", ledCount + "");

						// 截取16进制的开关状态字符串
						stateHex = inputStr.substring(index1 + 16, index1 + 16
								+ ledCount * 2);
						// 转换成二进制的开关状态
						stateBinary = HexConverter
								.hexToReversedBinary(stateHex);

						Log.d("staetHex|Binary", stateHex + "|" + stateBinary);

						int totalCount = Integer.parseInt(countStr, 16);
						// Bit j is applied to list entry j only when the frame's device count
						// equals the list size. Otherwise the device search with "_GETDEV8" is
						// sent to bring the list and the hardware back in step.
						if (totalCount == mdevList.size()) {
							// 遍历设备列表 比对状态并赋值给对应位置的灯
							for (int j = 0; j < totalCount; j++) {
								mdevList.get(j).setSwitchstate(
										stateBinary.charAt(j) == '0' ? "false"
												: "true");
							}

							msg = Message.obtain();
							msg.what = 4;
							refreshStateHandler.sendMessage(msg);
						} else {
							// 设备数量不一致 走搜索设备命令
							mContext.mSocketService.searchOnLineDevs(3000,
									"_GETDEV8");
						}
					}
					// The 500 ms pause runs only when the service exists; with no service the loop
					// spins without sleeping.
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}
	};

	/**
	 * Both branches clear mdevList and load the visible rows whose type equals the LED string,
	 * sorted by name. The counter counts 1, 2, then resets to 0 on the third call.
	 */
	private void getListDate() {

		sqlCount++;
		if (sqlCount < COUNT) {
			mdevList.clear();
			mdevList.addAll(dao.queryAllDevIn(strtab
					+ " WHERE isvisible = 'true' AND type = "
					+ "'"
					+ activity.getResources()
							.getString(R.string.LED)
					+ "'" + " ORDER BY name ASC"));
		} else {
			sqlCount = 0;
			mdevList.clear();
			mdevList.addAll(dao.queryAllDevIn(strtab
					+ " WHERE isvisible = 'true' AND type = " + "'"
					+ activity.getResources().getString(R.string.LED) + "'"
					+ " ORDER BY name ASC"));
		}

	}

	/**
	 * 刷新屏幕上灯的开关状态
	 */
	final void refreshLED(String stateBinary) {
		if (stateBinary == null) {
			return;
		}
		// Each device's position is parsed as hex and is 1-based into stateBinary. Position "0A"
		// reads charAt(9). Positions of 0 or past the string's end leave that device unchanged.
		for (ONDev onDev : mdevList) {
			int position = Integer.parseInt(onDev.getPosition(), 16);
			if (position > 0 && position <= stateBinary.length()) {

				onDev.setSwitchstate(stateBinary.charAt(position - 1) == '0' ? "false"
						: "true");
			}
		}
		msg = Message.obtain();
		msg.what = 4;
		refreshStateHandler.sendMessage(msg);
	}

	/** 设置控件点击事件 **/
	private void setOnClick() {
		// A long press opens the format screen for that device with the table name, so the edit
		// applies to the same table; returning true keeps the short click from also firing.
		mlv_ondev.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				ondev = mdevList.get(position);
				FragmentIndevFormat fragmentIndevFormat = new FragmentIndevFormat();
				Bundle bundle = new Bundle();
				bundle.putSerializable("onDev", ondev);
				bundle.putString("title", getActivity().getString(R.string.DevFormat));
				bundle.putString("tabname", strtab);
				fragmentIndevFormat.setArguments(bundle);
				activity.replaceFragment(fragmentIndevFormat, getActivity()
						.getString(R.string.FragmentIndevFormat));
				return true;
			}
		});

		// Only non-LED types react: IRT opens the remote-binding screen with its name, id and mac.
		// KEY opens the switch-binding screen with a Group built from the netId, id, "A" and "5".
		// LED rows do nothing.
		mlv_ondev.setOnItemClickListener(new OnItemClickListener() {
			private ToggleButton tog;

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				ondev = mdevList.get(position);
				if (!ondev.getType().equals(mContext.getString(R.string.LED))) {
					if (ondev.getType().equals(mContext.getString(R.string.IRT))) {
						FragmentRCDevBindToIRT fragmentRCDevBindToIRT = new FragmentRCDevBindToIRT();
						Bundle bundle = new Bundle();
						bundle.putString("IRTNAME", ondev.getName());
						bundle.putInt("irtId", ondev.getId());
						bundle.putString("irtmac", ondev.getMac());
						bundle.putString("fromwhere", getString(R.string.FragmentOnDev));
						fragmentRCDevBindToIRT.setArguments(bundle);
						mContext.replaceFragment(fragmentRCDevBindToIRT, getActivity()
								.getString(R.string.FragmentRCDevBindToIRT));
					} else if (ondev.getType().equals(
							mContext.getString(R.string.KEY))) {
						fragmentSwitchBindPC = new FragmentSwitchBindPC();
						bundle = new Bundle();
						bundle.putSerializable("group", new Group(ondev.getNetId(),
								"none", ondev.getId(), "A", "5"));
						fragmentSwitchBindPC.setArguments(bundle);
						mContext.replaceFragment(fragmentSwitchBindPC,
								"FragmentSwitchBindPC");
					}
				}
			}

		});
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.onBackPressed();
			}
		});

	}

	@Override
	public void initViews() {
		super.initViews();
		total = (TextView) view.findViewById(R.id.total);
		// mdevList is already loaded by getListDate in onCreate, which runs before onCreateView,
		// so the count is right on first display.
		total.setText(String.valueOf(mdevList.size()));
		mlv_ondev = (ListView) view.findViewById(R.id.lv_ondev);
		refreshDevTv = (TextView) view.findViewById(R.id.refreshdevTv);
		refreshDevTv.setVisibility(View.VISIBLE);
		refreshDevTv.setOnClickListener(this);
		mLadpter = new ONDevadapter(activity, mdevList);
		mlv_ondev.setAdapter(mLadpter);
		header_title = (TextView) view.findViewById(R.id.header_title);
		header_title.setText(strtitle);
		backButton = (ImageView) view.findViewById(R.id.backButton);
		/** OnClick **/
		setOnClick();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast needs the host to be ActivityHome; any other host throws ClassCastException
		// here.
		this.activity = (ActivityHome) activity;
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.refreshdevTv:
			DialogUtil.showConfirmDialog(mContext, getString(R.string.refreshtip), new OnClickListener(){

				@Override
				public void onClick(View v) {
					DialogUtil.confirmDialog.dismiss();

					// 显示加载框并且执行重新加载设备
					Message msg = Message.obtain();
					msg.what = 1;
					refreshHandler.sendMessage(msg);
					new Thread() {
						public void run() {
							super.run();
							// versionTag 0 searches with "_GETDEV", any other value with
							// "_GETDEV4". The network call runs off the UI thread, and the dialog
							// opened by what=1 is closed later by searchStopReceiver.
							if (SmartHomeApplication.versionTag == 0) {
								mContext.mSocketService.searchOnLineDevs(3000,
										"_GETDEV");
							} else {
								mContext.mSocketService.searchOnLineDevs(3000,
										"_GETDEV4");
							}

						};
					}.start();
				}}, null);

			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs arguments holding "title" and "table"; strtab is placed straight into the SQL
		// built by getListDate.
		strtitle = getArguments().getString("title");
		strtab = getArguments().getString("table");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alrevo.smarthome.refreshFragmentOnDev");
		mBroadcastReciver = new RefreshBroadcastReciver();
		getActivity().registerReceiver(mBroadcastReciver, filter);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.alrevo.smarthome.stopSearch");
		mSearchStopReciver = new searchStopReceiver();
		getActivity().registerReceiver(mSearchStopReciver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("com.alrevo.smarthome.refreshLED");
		refreshLEDReciver = new RefreshLEDReciver();
		getActivity().registerReceiver(refreshLEDReciver, filter3);
		// Runs after the three receivers are registered, so a refresh broadcast sent at this point
		// reloads the list.
		getListDate();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_light_lv, container, false);
		activity = (ActivityHome) getActivity();
		initViews();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the same three receivers that onCreate registered.
		getActivity().unregisterReceiver(mBroadcastReciver);
		getActivity().unregisterReceiver(refreshLEDReciver);
		getActivity().unregisterReceiver(mSearchStopReciver);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends the status request so a fresh status frame arrives for refreshState to parse;
		// isShowingLED tells the service this screen is visible.
		if (mContext.mSocketService != null) {
			// 请求所有设备开关状态的命令
			mContext.mSocketService.sendCommand(HexUtil
					.toBytesCommand("5F474554535441"));
		}
		tag = true;
		SocketService.isShowingLED = true;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Ending tag stops the refreshState loop at its next check.
		tag = false;
		SocketService.isShowingLED = false;
	}

	/**
	 * 重新加载设备列表并刷新界面
	 */
	public void refreshData() {
		// Reloads from the database, then updates the count label and the adapter on the
		// receiver's thread.
		getListDate();
		total.setText(String.valueOf(mdevList.size()));
		mLadpter.notifyDataSetChanged();
	}

	private class RefreshBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshData();

		}
	}

	private class RefreshLEDReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra may be missing; refreshLED returns at once on null.
			String stateBinary = intent.getStringExtra("stateBinary");
			refreshLED(stateBinary);
		}
	}

	private class searchStopReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String message = intent.getStringExtra("message");

			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = message;
			refreshHandler.sendMessage(msg);

		}
	}

}
