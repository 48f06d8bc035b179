/*
 * Lists the devices of one area and, in edit mode, lists every remote control and LED so the user
 * can link them to that area or unlink them. onAttach creates the DAO and loads the category list.
 * onCreate then reads the "title" and "fromwhere" arguments, resolves areaId from the title, posts
 * the first getData to the UI thread, and registers two receivers that onDestroy unregisters.
 * getData rebuilds mList from remote and LED queries and gives it to the adapter. refreshLED
 * rewrites row states from a bit string. The save button flips fromwhere between the home and area
 * strings and reloads, and in area mode a row tap writes relation rows through IsClick.
 */
package com.alrevo.smarthome.afg;

import android.app.Activity;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.DevInAreaAdapter;
import com.alrevo.smarthome.customwidgets.XRTextView;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.DevInArea;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.entity.RCDev;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.rcdev.FragmentRCPanel;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.util.HexUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentDevList extends BaseFragment {
	/**
	 * 业务数据层
	 */
	SmartHomeDAO dao;
	/**
	 * 列表-适配器
	 */
	DevInAreaAdapter devListAdapter;
	ListView mDevList;
	/**
	 * Rows shown by the list: getData clears and refills this same list, and both the item
	 * handlers and refreshLED index it by list position.
	 */
	List<DevInArea> mList = new ArrayList<DevInArea>();
	/**
	 * Scratch lists cleared and refilled by each getData and used only to build mList.
	 */
	private List<RCDev> mRcDevList = new ArrayList<RCDev>();
	private List<ONDev> mONDevList = new ArrayList<ONDev>();
	/**
	 * Indexed by a remote's type and by a row's typeId, so those values must be valid positions in
	 * the order queryAllDevCategories returns.
	 */
	List<RCDevCategory> mCategotyList;
	private List<AreaCategory> mAreaList;
	private DevInArea devInArea;
	XRTextView helpText;
	/**
	 *  区域id
	 */
	int areaId = -1;
	/**
	 * 区域名
	 */
	String titleText;
	private FragmentDevList$RefreshBroadcastReciver mBroadcastReciver;
	private int selectedDevId;
	private int selectedAreaId;
	private List<AreaCategory> areaList = new ArrayList<AreaCategory>();
	private FragmentDevList$RefreshLEDReciver refreshLEDReciver;
	/**
	 * 来源
	 */
	String fromwhere;
	ActivityHome mContext;
    public SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
    /**
     * 更新UI，刷新设备列表
     */
	private Handler refreshUIHandler = new Handler(){

		// The no-argument Handler binds to the looper of the thread that constructs the fragment,
		// so work posted to it runs on that thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 10111 pushes mList into the adapter and shows or hides the no-device tip, the same
			// steps that end getData.
			case 10111:
				if (devListAdapter!=null) {
					devListAdapter.setData(mList, fromwhere);
				}
				if (mList.size()==0) {
					helpText.setVisibility(View.VISIBLE);
					helpText.setText(getString(R.string.nodev));
				}else{
					helpText.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	/**
	 * 刷新灯的开关状态
	 */
	private Handler refreshStateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent by refreshLED after it changes row states in place; notifyDataSetChanged makes
			// the list redraw them.
			case 4:
				devListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Flipped by each long press and passed to the replacement adapter.
	 */
	boolean showDelete;
	private Message message;
	/**
	 * 切换编辑模式
	 */
	private TextView save;
	private String region;
	
	/**
	 * 业务数据层获取数据
	 */
	final void getData(){
		// getString needs an attached fragment, so nothing is loaded while the fragment is
		// detached.
		if(isAdded()){
			new Message();			
			// Home mode lists the remotes and LEDs of areaId. Area mode lists all remotes and all
			// LEDs so that any of them can be linked.
			if(fromwhere.equals(getString(R.string.FragmentHome))){
				//获取某区域的设备信息
				mList.clear();
				mRcDevList.clear();
				mONDevList.clear();
				// While areaId is still -1, no remotes are queried, but the LED query below still
				// runs with -1.
				if(areaId!=-1){
					mRcDevList.addAll(dao.queryRCDevByArea(areaId));
				}
				for(RCDev dev : mRcDevList){
					// The category at index dev.type supplies typeId and a name suffix: for
					// example, customname "A" with category name "TV" is shown as "A(TV遥控器)".
					devInArea = new DevInArea(dev.id, mCategotyList.get(dev.type).id,"遥控器",
							dev.customname+"("+mCategotyList.get(dev.type).name+"遥控器"+")",dev.customname,titleText, areaId,dev.irt);
					devInArea.brand = dev.brand;
					devInArea.model = dev.model;
					devInArea.devmac = dev.irt;
					mList.add(devInArea);
				}
				
				// LED rows get typeId 1 and keep their net id, switch state and hex position,
				// which refreshLED reads.
				mONDevList.addAll(dao.queryDevByArea(getString(R.string.LED), areaId));
				for(ONDev dev : mONDevList){
					devInArea = new DevInArea(dev.getId(), 1,dev.getType(),dev.getName(),dev.getName(), dev.getNetId(),
							dev.getSwitchstate(),titleText, areaId);
					devInArea.position = dev.getPosition();
					devInArea.devmac = dev.getMac();
					mList.add(devInArea);
				}
			}else if(fromwhere.equals(getString(R.string.FragmentArea))){
				mList.clear();
				mRcDevList.clear();
				mONDevList.clear();
				mRcDevList.addAll(dao.queryAllRCDev());
				for(RCDev dev : mRcDevList){
					devInArea = new DevInArea(dev.id, mCategotyList.get(dev.type).id,"遥控器",
							dev.customname+"("+mCategotyList.get(dev.type).name+"遥控器"+")",dev.customname,"none", dev.areaId,dev.irt);
					devInArea.brand = dev.brand;
					devInArea.model = dev.model;
					devInArea.devmac = dev.irt;
					mList.add(devInArea);
				}
				
				mONDevList.addAll(dao.queryDevByType(getString(R.string.LED)));
				for(ONDev dev : mONDevList){
					devInArea = new DevInArea(dev.getId(), 1,dev.getType(),dev.getName(),dev.getName(), dev.getNetId(),
							dev.getSwitchstate(),titleText, areaId);
					devInArea.position = dev.getPosition();
					devInArea.devmac = dev.getMac();
					mList.add(devInArea);
				}
			}
			// The adapter exists only after initViews has run.
			if(devListAdapter!=null)
				devListAdapter.setData(mList, fromwhere);
			// helpText is null until initViews has run, which the getData call posted from
			// onCreate can precede.
			if(helpText!=null){
				if(mList.size()==0){
					helpText.setVisibility(View.VISIBLE);
					helpText.setText(getString(R.string.nodev));
				}else{
					helpText.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 更新所属区域的所有照明灯的开关状态
	 * @param stateBinary
	 */
	final void refreshLED(String stateBinary){
		// position is a hex string giving a 1-based index into stateBinary. For example, "0A" is
		// 10, so charAt(9) decides the state: '0' gives "false" and any other character gives
		// "true". Rows with no position, position 0, or a position beyond the string's length keep
		// their state.
		for(DevInArea devInArea : mList){
			int position;
			if(devInArea.position!=null&&Integer.parseInt(devInArea.position, 16)>0&&stateBinary.length()>=Integer.parseInt(devInArea.position, 16)){
				position = Integer.parseInt(devInArea.position, 16);
				if(stateBinary.charAt(position-1)=='0'){
					devInArea.state = "false";
				}else{
					devInArea.state = "true";
				}
			}
		}
		// The redraw goes through refreshStateHandler with what 4 instead of touching the adapter
		// here.
		message = Message.obtain();
		message.what=4;
		refreshStateHandler.sendMessage(message);
	}

	/**
	 * Flips the row's checkbox and writes the matching relation: unchecking deletes the row,
	 * checking inserts one. Remote controls are written only when areaId is known. A remote delete
	 * matches on rcid and this fragment's areaId. An LED delete uses the entry's own areaId, while an
	 * insert uses this fragment's areaId.
	 */
	public void IsClick(ToggleButton mtb, int position) {
		selectedDevId=mList.get(position).id;
		selectedAreaId=mList.get(position).areaId;
		// The toggle's state before the tap decides the action: a checked row is linked, so it is
		// unchecked and its relation is deleted.
		if (mtb.isChecked()) {
			mtb.setChecked(false);
			if(mList.get(position).type.equals("遥控器")){
				if(areaId!=-1)
				mDB.execSQL("DELETE FROM rc_area_relation WHERE rcid = ? AND areaid = ?", new Object[]{selectedDevId, areaId});
			}else{
				mDB.execSQL("DELETE FROM dev_region_relation WHERE devid=" + String.valueOf(selectedDevId) + " AND regionid=" + selectedAreaId);
			}
		} else {
			mtb.setChecked(true);
			if(mList.get(position).type.equals("遥控器")){
				if(areaId!=-1)
				mDB.execSQL("INSERT INTO rc_area_relation(rcid,areaid) VALUES(" + String.valueOf(selectedDevId) + "," + String.valueOf(areaId) + ")");	
			}else{
				// No check for an existing row is made, so what happens on a duplicate link
				// depends on the table.
				mDB.execSQL("INSERT INTO dev_region_relation (regionid,devid) VALUES(" + areaId + "," + String.valueOf(selectedDevId) + ")");
			}			
		}
	}
	
	@Override
	public void initViews() {
		super.initViews();
		title.setText(titleText);
		helpText = (XRTextView) view.findViewById(R.id.dev_list_tip);
		// Shows the no-device tip while mList is empty; getData repeats this check after every
		// load.
		if (mList.size()==0) {
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(getString(R.string.nodev));
		}else{
			helpText.setVisibility(View.GONE);
		}
		
		save = (TextView) view.findViewById(R.id.saveTv);
		// The label shows the mode: "edit" in home mode and "OK" in area mode. onClick flips both.
		if (fromwhere.equals(getString(R.string.FragmentHome))) {
			save.setText(getString(R.string.edit));
		}else if(fromwhere.equals(getString(R.string.FragmentArea))){
			save.setText("OK");
		}
		save.setOnClickListener(this);
		mDevList = (ListView) view.findViewById(R.id.dev_list_lv);
		// The adapter receives mList itself and starts with delete mode off.
		devListAdapter = new DevInAreaAdapter(mContext, titleText, areaId, mList, false,fromwhere);
		devListAdapter.notifyDataSetChanged();
		mDevList.setAdapter(devListAdapter);
		mDevList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			ToggleButton mtb;
			FragmentRCPanel fragmentRCPanel;
			DevInArea devInArea;
			Bundle bundle;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In home mode, tapping a remote opens its control panel and tapping a "电源控制器" row
				// does nothing. In area mode, a tap toggles the row's link.
				if (fromwhere.equals(getString(R.string.FragmentHome))) {
					if(mList.get(position).type.equals("遥控器")){
						fragmentRCPanel = new FragmentRCPanel();
						bundle = new Bundle();
						devInArea = mList.get(position);
						bundle.putString("devArea", titleText);
						bundle.putInt("devId",devInArea.id);
						// Brand and model are looked up through the DAO and passed as serializable
						// extras, next to the row's id, typeId, irt and name.
						bundle.putSerializable("brand",dao.getMachineBrand(devInArea.brand));
						bundle.putSerializable("model",dao.getMahineModel(devInArea.model));
						bundle.putInt("devType",devInArea.typeId);
						bundle.putString("devMac", devInArea.irt);
						bundle.putString("devName", devInArea.name);
						bundle.putString("fromwhere", "FragmentHome");
						bundle.putString("sdrid", "none");
						bundle.putString("typeName", mCategotyList.get(devInArea.typeId).name);
						fragmentRCPanel.setArguments(bundle);
						mContext.replaceFragment(fragmentRCPanel, getString(R.string.FragmentRCPanel));						
					}else if(mList.get(position).type.equals("电源控制器")){

					}	
				} else if (fromwhere.equals(getString(R.string.FragmentArea))) {
					// view here is the tapped row, so this finds that row's own toggle.
					mtb = (ToggleButton) view.findViewById(R.id.check_tick);
					Log.e("listview 监听", mtb.isChecked()+"");
					IsClick(mtb, position);
				}
			}
		});
		mDevList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
				if (!showDelete) {
					showDelete = true;
				} else {
					showDelete = false;
				}
				// Building a new adapter keeps devListAdapter pointing at the adapter now shown,
				// which getData and refreshLED use.
				devListAdapter = new DevInAreaAdapter(mContext, titleText, areaId, mList, showDelete,fromwhere);
				devListAdapter.notifyDataSetChanged();
				mDevList.setAdapter(devListAdapter);

				return true;
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ActivityHome, or the cast throws ClassCastException.
		mContext = (ActivityHome) activity;
		dao = new SmartHomeDAO(mContext);
		mAreaList=dao.queryAllAreaCategories();
		// Loaded once per attach; getData and the item click index this list by type, so they
		// depend on onAttach having run.
		mCategotyList = dao.queryAllDevCategories();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.saveTv:
			// Switching mode only changes fromwhere and reloads. The item-click listener reads
			// fromwhere on each tap, so taps follow the new mode right away.
			if (fromwhere.equals(getString(R.string.FragmentHome))) {
				fromwhere=getString(R.string.FragmentArea);
				refreshData();
				save.setText("OK");
			}else if (fromwhere.equals(getString(R.string.FragmentArea))) {
				fromwhere=getString(R.string.FragmentHome);
				//获取某区域的设备信息
				refreshData();
				save.setText(getString(R.string.edit));
			}

			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments carrying "title" and "fromwhere"; fromwhere is compared with equals
		// later, so a missing value throws NullPointerException there.
		titleText = getArguments().getString("title");
		fromwhere = getArguments().getString("fromwhere");
		// dao already exists because onAttach runs before onCreate. areaId comes from the first
		// area whose name matches the title.
		areaList = dao.queryAreaByName(titleText);
		if (areaList.size() > 0) {
			areaId = areaList.get(0).id;
		}
		// The first load is posted to the UI thread, and getData tolerates views that do not
		// exist yet.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
					refreshUIHandler.post(new Runnable() {
						@Override
						public void run() {
							getData();
						}
					});
			}
		}).start();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alrevo.smarthome.refreshFragmentOnDev");
		mBroadcastReciver = new FragmentDevList$RefreshBroadcastReciver(this);
		// Both receivers are registered on the host activity and stay active until onDestroy, not
		// just while the view exists.
		mContext.registerReceiver(mBroadcastReciver, intentFilter);
		
		IntentFilter intentFilter_led = new IntentFilter();
		intentFilter_led.addAction("com.alrevo.smarthome.refreshLED");
		refreshLEDReciver = new FragmentDevList$RefreshLEDReciver(this);
		FragmentDevList.this.getActivity().registerReceiver(refreshLEDReciver, intentFilter_led);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout root's layout_ parameters are not applied from a
		// container.
		view = inflater.inflate(R.layout.fragment_dev_list, null);
		initViews();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the two registrations in onCreate. Each instance registers once and
		// unregisters once.
		mContext.unregisterReceiver(mBroadcastReciver);
		mContext.unregisterReceiver(refreshLEDReciver);
	}
	
	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}
	
	@Override
	public void onPause() {

		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Sends a fixed command through the socket service each time the fragment resumes, and
		// skips it while the service is not bound.
		if (mContext.mSocketService != null) {
			mContext.mSocketService
			.sendCommand(HexUtil.toBytesCommand("5F474554535441"));
		}
	}
	@Override
	public void onStart() {

		super.onStart();
	}
	@Override
	public void onStop() {

		super.onStop();
	}
	/**
	 * 业务数据层获取数据
	 */	
	public void refreshData(){
		// Called by the refresh receiver and by the mode switch in onClick.
		getData();
	}
	
}
