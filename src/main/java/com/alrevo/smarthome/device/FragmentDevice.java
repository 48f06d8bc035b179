/*
 * Lists devices from a local database table and offers a right-hand drawer that filters them by
 * type. The arguments give the title and the table. onAttach creates the DAO that onCreate uses to
 * build typeList and load the first devices, and initViews then binds both lists. Broadcast
 * receivers registered in onCreate and removed in onDestroy trigger reloads, LED state updates,
 * blinking and search messages, and they pass UI work to the Handler fields. The fields type,
 * typeList, mdevList and the adapters are package-visible because the listener, receiver and
 * handler classes read and change them directly.
 */
package com.alrevo.smarthome.device;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.ONDevadapter;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.indev.FragmentIndevFormat;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.switchbind.FragmentSwitchBindPC;
import com.alrevo.smarthome.util.DialogUtil;
import com.alrevo.smarthome.util.DialogUtil2;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentDevice extends BaseFragment{
	private TextView title;// 当前页面头标题
	private ImageView backButton;// 后退按钮
	ActivityHome activity;
	List<ONDev> mdevList = new ArrayList<ONDev>();
	/**
	 * These are the item ids for the device list's context menu; onContextItemSelected acts on
	 * SELECT and DELETE only.
	 */
	protected static final int CONTEXTMENU_SELECT = 0; // 上下文菜单选择
	protected static final int CONTEXTMENU_DELETE = 1;
	protected static final int CONTEXTMENU_QUIT = 2;
	SmartHomeDAO dao;
	private String strtitle;
	private String strtab;
	private ListView mlv_ondev;
	ONDev ondev;
	ONDevadapter mLadpter;
	FragmentSwitchBindPC fragmentSwitchBindPC;
	Bundle bundle;
	Group group;
	/**
	 * True between onResume and onStop.
	 */
	boolean tag;
	private TextView total;
	DrawerLayout mDrawerLayout;
	RelativeLayout mRlyoutDev;
	ArrayList<String> typeList = new ArrayList<String>();
	TextView devFilt;
	ListView mLV_right;
	FragmentDevice$MyRightAdapte mRadapte;
	/**
	 * Empty means no filter; otherwise it holds a SQL condition set by the drawer listener and
	 * placed after WHERE in getDevData.
	 */
	String type = "";
	LoadingDialog2 myAlertDialog;
	private View refreshDevTv;
	private TextView tv_save;
	private int COUNT = 0;
	private int sqlCount;
	
	@Override
	public void initViews() {
		super.initViews();
		tv_save = (TextView) view.findViewById(R.id.tv_right_title_);
		// The choose button that opens the type drawer is shown only when the title equals this
		// literal.
		if (strtitle.equals("在线设备")) {
			tv_save.setVisibility(View.VISIBLE);
			tv_save.setText(R.string.choose);
		}
		mDrawerLayout = (DrawerLayout) view
				.findViewById(R.id.drawer_layout_ondev);
		mRlyoutDev = (RelativeLayout) view
				.findViewById(R.id.right_drawer);
		devFilt = (TextView) view.findViewById(R.id.dev_filt);

		total = (TextView) view.findViewById(R.id.total);
		// mdevList was already filled in onCreate, so the count is correct before any refresh.
		total.setText(String.valueOf(mdevList.size()));
		refreshDevTv = view.findViewById(R.id.refreshdevTv);
		refreshDevTv.setVisibility(View.VISIBLE);
		refreshDevTv.setOnClickListener(this);
		mlv_ondev = (ListView) view.findViewById(R.id.lv_ondev);
		mLadpter = new ONDevadapter(activity, mdevList);
		mlv_ondev.setAdapter(mLadpter);

		title = (TextView) view.findViewById(R.id.header_title);
		title.setText(strtitle);

		backButton = (ImageView) view.findViewById(R.id.backButton);

		mLV_right = (ListView) view.findViewById(R.id.lv_ondev_right);
		mRadapte = new FragmentDevice$MyRightAdapte(this);
		mRadapte.notifyDataSetChanged();
		mLV_right.setAdapter(mRadapte);
		mLV_right.setItemsCanFocus(false);
		mLV_right.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setOnClick();
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ActivityHome) activity;
		// onAttach runs before onCreate, so dao exists by the time onCreate queries the types and
		// devices.
		dao = new SmartHomeDAO(activity);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.refreshdevTv:
			// A refresh asks for confirmation first, and the work is left to the two listener
			// objects built with this fragment.
			DialogUtil.showConfirmDialog(mContext, getString(R.string.refreshtip), new FragmentDevice$RefreshListener(this), new FragmentDevice$RefreshCancelListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int index = info.position;
		switch (item.getItemId()) {
		case CONTEXTMENU_SELECT:
			ondev = mdevList.get(index);
			FragmentIndevFormat ffe = new FragmentIndevFormat();
			Bundle b = new Bundle();
			b.putSerializable("onDev", ondev);
			b.putString("title", getActivity().getString(R.string.DevFormat));
			b.putString("tabname", strtab);
			ffe.setArguments(b);
			activity.replaceFragment(ffe, getActivity().getString(R.string.FragmentIndevFormat));
			break;
		case CONTEXTMENU_DELETE:
			
			// The chosen device is kept in ondev, a field that the confirmation listeners created
			// with this fragment can reach.
			ondev = mdevList.get(index);
			// IRC, KEY and RHT devices go through their own confirmation listeners; any other type
			// is deleted by id at once and the list is reloaded.
			if(ondev.getType().equals(getString(R.string.IRC))){
				
				DialogUtil.showConfirmDialog(getActivity(), ondev.getName() + getString(R.string.deleteircinfo), new FragmentDevice$IrcDeleteListener(this), new FragmentDevice$IrcDeleteCancelListener(this));
				
			}else if(ondev.getType().equals(getString(R.string.KEY))){
				
				DialogUtil2.showConfirmDialog(getActivity(), ondev.getName() + getString(R.string.deleteircinfo), new FragmentDevice$KeyDeleteListener(this), new FragmentDevice$KeyDeleteCancelListener(this));
				
			}else if(ondev.getType().equals(getString(R.string.RHT))){
				
				DialogUtil2.showConfirmDialog(getActivity(), ondev.getName() + getString(R.string.deleteircinfo), new FragmentDevice$RhtDeleteListener(this), new FragmentDevice$RhtDeleteCancelListener(this));
				
			}else{
				dao.deleteDevIn(ondev.getId());
				refreshData();
			}
			
			break;
		default:

			break;
		}
		// Returns true for every item, unknown ids included, so the menu event is always treated
		// as consumed.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments must carry title and table before creation, because strtitle is compared
		// in initViews and getDevData.
		strtitle = bundle.getString("title");
		strtab = bundle.getString("table");
		// Five receivers are registered on the host activity here, and onDestroy unregisters each
		// one through the same fields.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alrevo.smarthome.refreshFragmentOnDev");
		mBroadcastReciver = new FragmentDevice$RefreshBroadcastReciver(this);
		getActivity().registerReceiver(mBroadcastReciver, filter);
		
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("com.alrevo.smarthome.stopSearch");
		mSearchStopReciver = new FragmentDevice$searchStopReceiver(this);
		getActivity().registerReceiver(mSearchStopReciver, filter3);

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.alrevo.smarthome.refreshLED");
		refreshLEDReciver = new FragmentDevice$RefreshLEDReciver(this);
		getActivity().registerReceiver(refreshLEDReciver, filter1);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.alrevo.smarthome.keyawake");
		mKeyAwakeBR = new FragmentDevice$KeyAwakeBroadcastReciver(this);
		getActivity().registerReceiver(mKeyAwakeBR, filter2);
		
		IntentFilter filter4 = new IntentFilter();
		filter4.addAction("com.alrevo.smarthome.ircalarm");
		mAlarmReceiver = new FragmentDevice$AlarmBroadcastReciver(this);
		getActivity().registerReceiver(mAlarmReceiver, filter4);
		
		// typeList is filled before onCreateView so that the drawer adapter built in initViews
		// already has entries; index 0 is the no-filter entry that DrawerItemClickListener checks
		// for.
		typeList.clear();
		typeList.add("所有设备");
		typeList.addAll(dao.SelectDistinct("devin", "type"));

		getDevData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_ondev_lv, container, false);
		activity = (ActivityHome) getActivity();
		initViews();
		// The low-power check thread starts only while lowPowerTag is 0. checkPower always raises
		// it by at least one, so later view creations skip the check while that value stands.
		if (SmartHomeApplication.lowPowerTag == 0){
			new FragmentDevice$CheckPowerThread(this).start();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReciver);
		getActivity().unregisterReceiver(refreshLEDReciver);
		getActivity().unregisterReceiver(mKeyAwakeBR);
		getActivity().unregisterReceiver(mAlarmReceiver);
		getActivity().unregisterReceiver(mSearchStopReciver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The command is sent only if the socket service is bound; otherwise resuming just sets
		// the flags.
		if (mContext.mSocketService != null){
			mContext.mSocketService.sendCommand(HexUtil.toBytesCommand("5F474554535441"));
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
		tag = false;
		SocketService.isShowingLED = false;
	}

	/**
	 * Reloads mdevList in place with the current type filter; the adapter holds the same list, so
	 * it only needs notifying.
	 */
	public void refreshData() {
		getDevData();
		total.setText(String.valueOf(mdevList.size()));
		mLadpter.notifyDataSetChanged();
	}

	/**
	 * Collects the IRT, IRC and RHT devices whose voltage parses to 2.6 or below, labels each as
	 * type plus name, and posts the list as message 4 to bindHandler. Devices with a null voltage
	 * are skipped. lowPowerTag rises once per low device and once more at the end, so a run with
	 * two low devices adds 3.
	 */
	final void checkPower(){
		
		ArrayList<String> powerList = new ArrayList<String>();
		for (ONDev dev : mdevList) {
			if (dev.getType().contains(getString(R.string.IRT)) || dev.getType().contains(getString(R.string.IRC)) || dev.getType().contains(getString(R.string.RHT))) {
				if (dev.getVoltage() != null){
					if (Float.parseFloat(dev.getVoltage()) <= 2.6){
						String itemname = dev.getType() + dev.getName();
						powerList.add(itemname);
						SmartHomeApplication.lowPowerTag += 1;
					}
				}
			}
		}
		if (powerList.size() > 0){
			// 弹出提示
			Message msg = new Message();
			msg.what = 4;
			msg.obj = powerList;
			bindHandler.sendMessage(msg);
		}
		SmartHomeApplication.lowPowerTag += 1;

	}

	Handler bindHandler = new FragmentDevice$BindHandler(this);

	Handler refreshHandler = new FragmentDevice$RefreshHandler(this);

	private FragmentDevice$RefreshBroadcastReciver mBroadcastReciver;
	private FragmentDevice$KeyAwakeBroadcastReciver mKeyAwakeBR;
	private FragmentDevice$AlarmBroadcastReciver mAlarmReceiver;
	private FragmentDevice$searchStopReceiver mSearchStopReciver;

	Handler keyAwakeHandler = new FragmentDevice$KeyAwakeHandler(this);

	Message msg;

	/**
	 * A device's position is a hex, 1-based index into stateBinary. For example, position 0A gives
	 * 10 and reads charAt(9), where '0' sets the switch state to false and any other character
	 * sets it to true. Null, zero or out-of-range positions leave the device unchanged. Message 4
	 * then goes to refreshStateHandler so the list update runs on its thread.
	 */
	final void refreshLED(String stateBinary) {
		
		for (ONDev dev : mdevList) {
			if (dev.getPosition() != null && Integer.parseInt(dev.getPosition(),16) > 0 && stateBinary.length() >= Integer.parseInt(dev.getPosition(),16)){
				dev.setSwitchstate((stateBinary.charAt(Integer.parseInt(dev.getPosition(),16)-1)=='0')?"false":"true");
			}
		}
		
		msg = Message.obtain();
		msg.what = 4;
		refreshStateHandler.sendMessage(msg);
		
	}

	Handler refreshStateHandler = new FragmentDevice$RefreshStateHandler(this);
	private FragmentDevice$RefreshLEDReciver refreshLEDReciver;

	String result,hexResult;
	private Runnable searchRunnable = new FragmentDevice$SearchRunnable(this);

	Runnable addGroupHandler = new FragmentDevice$AddGroupRunnable(this);

	private Runnable initRunnable = new FragmentDevice$InitRunnable(this);

	private Runnable refreshState = new FragmentDevice$RefreshStateRunnable(this);

	/**
	 * Under the ondev title, every row of table strtab is loaded, filtered by type when a filter
	 * is set, with visible devices first and then ordered by type and name. Any other title loads
	 * only rows whose type is the LED string. strtab is placed directly before the WHERE and ORDER
	 * BY text, so it must be a bare table name.
	 */
	private void getDevData() {
		if (strtitle.equals(getString(R.string.ondev))) {
			mdevList.clear();
			if (StringUtils.isEmpty(type)) {
				mdevList.addAll(dao.queryAllDevIn(strtab + " ORDER BY isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED"));
			} else {
				mdevList.addAll(dao.queryAllDevIn(strtab + " WHERE "
						+ type
						+ " ORDER BY isvisible DESC, type ASC , name COLLATE LOCALIZED"));
			}
		} else {
			mdevList.clear();
			mdevList.addAll(dao.queryAllDevIn(strtab + " WHERE type = " + "'"
					+ activity.getResources().getString(R.string.LED) + "'"
					+ " ORDER BY isvisible DESC, name  COLLATE LOCALIZED "));
		}
	}

	private void setOnClick() {
		// Wires the list item clicks, the context menu, the back button, drawer taps and the
		// choose button; initViews calls this last because every view must already be found.
		mlv_ondev.setOnCreateContextMenuListener(new FragmentDevice$DevContextMenuListener(this));
		// listView子项点击事件
		mlv_ondev.setOnItemClickListener(new FragmentDevice$DevItemClickListener(this));
		backButton.setOnClickListener(new FragmentDevice$BackClickListener(this));
		mLV_right.setOnItemClickListener(new FragmentDevice$DrawerItemClickListener(this));
		tv_save.setOnClickListener(new FragmentDevice$OpenDrawerClickListener(this));
	}
}
