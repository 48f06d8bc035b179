/*
 * Lists the devices of one area, or every device when opened with fromwhere "bind", as DevInArea
 * rows in a ListView backed by DevListAdapter. onAttach loads the DAO and device categories, then
 * onCreateView reads the arguments, builds the views and calls searchDevice, which refills mList
 * from the database and refreshes the adapter. In area mode a row click opens a settings screen
 * chosen by device type; in bind mode it toggles the row's checkbox and adds or removes that
 * device's link to the area. onResume sends two state queries through SocketService, and the
 * replies come back as EventBus events whose hex frames update row states and the stored state.
 */
package com.alrevo.smarthome.area;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.DevListAdapter;
import com.alrevo.smarthome.component.FragmentSwitchBindPC;
import com.alrevo.smarthome.customwidgets.XRTextView;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.DevInArea;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.entity.RCDev;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.irc.FragmentIRCsetting;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.rcdev.RcDevActivity;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDevList extends Fragment{

	private static final String TAG = FragmentDevList.class.getSimpleName();
	private AreaActivity mContext;
	private View view;
	private String titleText;//区域名称作为标题
	/**
	 * Shared application database, written directly by IsClick for the rc_area_relation rows of
	 * remote devices.
	 */
	public SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
	private String fromwhere;//区分入口
	private ListView mDevList;
	/**
	 * The rows on screen; the adapter holds this same instance, so searchDevice clears and refills
	 * it in place and the state parsers change its entries directly.
	 */
	private List<DevInArea> mList = new ArrayList<DevInArea>();
	private DevListAdapter devListAdapter;
	/**
	 * Scratch lists that searchDevice clears and reloads before copying their contents into mList.
	 */
	private List<RCDev> mRcDevList = new ArrayList<RCDev>();
	private List<ONDev> mONDevList = new ArrayList<ONDev>();
	private DevInArea devInArea;
	/**
	 * Device categories, indexed by an RCDev's type value when building remote-device rows.
	 */
	private List<RCDevCategory> mCategotyList;
	private SmartHomeDAO dao;
	/**
	 * Stays -1 when no area matches the title; database writes and the per-area remote-device
	 * query are skipped in that case.
	 */
	private long areaId = -1L;
	private String areaName;
	private XRTextView helpText;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AreaActivity, since replaceFragment is called on it; any other host
		// fails this cast.
		this.mContext = (AreaActivity) activity;
		dao = new SmartHomeDAO(mContext);
		mCategotyList = dao.queryAllDevCategories();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so events keep arriving while the
		// fragment exists, not only while it is visible.
		EventBus.getDefault().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_dev_list, null);

		// Order matters: initData sets titleText and fromwhere, which initViews reads, and
		// searchDevice needs helpText and the adapter that initViews creates.
		initData();
        initViews();
		searchDevice();
		
		return view;
	}
	private void initData() {
		// Both "title" and "fromwhere" must be in the arguments; a missing fromwhere makes the
		// equals checks in initViews and searchDevice throw.
		titleText = this.getArguments().getString("title");
		fromwhere = this.getArguments().getString("fromwhere");
		// The area is found by its name; if none matches, areaId stays -1 and areaName stays null.
		AreaInfo item = AreaInfoDbUtil.findByName(titleText);
		if (item != null) {
			this.areaId = item.getId();
			this.areaName = item.getName();
		}
	}
	public void initViews(){
		view.findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});
		((TextView) view.findViewById(R.id.title_name)).setText(titleText);
		helpText = (XRTextView) view.findViewById(R.id.dev_list_tip);
		if(mList.size()==0){
			helpText.setVisibility(View.VISIBLE);
			helpText.setText(getString(R.string.nodev));
		}else {
			helpText.setVisibility(View.GONE);
		}

		view.findViewById(R.id.img_title_function).setVisibility(View.GONE);
        // The edit action appears only in area mode and opens a new instance of this fragment for
        // the same title with fromwhere "bind".
        if (fromwhere.equals(getString(R.string.FragmentArea))) {
        	TextView title_function = (TextView) view.findViewById(R.id.title_function);
        	title_function.setText(getString(R.string.edit));
        	title_function.setVisibility(View.VISIBLE);
        	title_function.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FragmentDevList f3=new FragmentDevList();
					Bundle b3=new Bundle();
					b3.putString("title", titleText);
					b3.putString("fromwhere", "bind");
					f3.setArguments(b3);
					mContext.replaceFragment(f3, "FragmentDevList");
				}
			});
        	
		}

		mDevList = (ListView) view.findViewById(R.id.dev_list_lv);
		//按类型重新排序，可见高于隐藏
		List<DevInArea> listHelp = new ArrayList<DevInArea>();
		List<String> nameListHelp = new ArrayList<String>();
		nameListHelp.add(getString(R.string.LED));
		nameListHelp.add(getString(R.string.KEY));
		nameListHelp.add(getString(R.string.IRT));
		nameListHelp.add(getString(R.string.IRC));
		List<DevInArea> listHelpHidden = new ArrayList<DevInArea>();//隐藏设备固定在最末
		// On a first creation mList is still empty here, so this sort has an effect only when the
		// view is rebuilt with earlier rows. Rows whose type matches none of the four names are
		// not copied back. Example: [visible IRC, hidden LED, visible LED] becomes [visible LED,
		// visible IRC, hidden LED].
		for(int i = 0;i<nameListHelp.size();i++){
			for(int j = 0;j<mList.size();j++){
				if(mList.get(j).getType().equals(nameListHelp.get(i))){
					if("false".equals(mList.get(j).getIsvisible())){
						listHelpHidden.add(mList.get(j));
					}else {
						listHelp.add(mList.get(j));
					}
				}
			}
		}
		listHelp.addAll(listHelpHidden);
		mList.clear();
		mList.addAll(listHelp);
		// The area id is narrowed to int for the adapter.
		devListAdapter = new DevListAdapter(mContext, titleText, (int)areaId, mList, this.fromwhere);
		mDevList.setAdapter(devListAdapter);
		mDevList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private DevInArea devInArea2;
			private Bundle bundle;
			private CheckBox mtb;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (fromwhere.equals(getString(R.string.FragmentArea))) {
					if (mList.get(position).getType().equals(getString(R.string.rcdev))) {
						
						bundle = new Bundle();
						devInArea2 = mList.get(position);
						bundle.putString("devArea", titleText);
						bundle.putLong("devId",  devInArea2.getId());
						// Brand and model objects are looked up from the row's stored ids; the
						// category name below is picked by the app language.
						bundle.putSerializable("brand", dao.getMachineBrand(devInArea2.getBrand()));
						bundle.putSerializable("model", dao.getMahineModel(devInArea2.getModel()));
						bundle.putInt("devType",  devInArea2.getTypeId() );
						bundle.putString("devMac", devInArea2.getIrt() );
						bundle.putString("devName", devInArea2.getName() );
						bundle.putString("fromwhere", "FragmentHome");
						bundle.putString("sdrid", "none");
						String typeName="";
						if (SmartHomeApplication.language.equals("zh")) {
							typeName=mCategotyList.get(devInArea2.getTypeId()).name;
						}else {
							typeName=mCategotyList.get(devInArea2.getTypeId()).name_en;
						}
						bundle.putString("typeName", typeName);
						Intent intent = new Intent(getActivity(), RcDevActivity.class);
						intent.putExtra("direct", bundle);
						startActivity(intent);
					}else{
						if(mList.get(position).getType().equals(mContext.getString(R.string.IRT))){
							FragmentRCDevBindToIRT fragmentRCDevBindToIRT = new FragmentRCDevBindToIRT();
							Bundle b = new Bundle();
							b.putString("IRTNAME", mList.get(position).getName());
							b.putLong("irtId", mList.get(position).getId());
							b.putString("irtmac", mList.get(position).getDevmac());
							b.putString("fromwhere",getString(R.string.FragmentOnDev));
							fragmentRCDevBindToIRT.setArguments(b);
							mContext.replaceFragment(fragmentRCDevBindToIRT,getActivity().getString(R.string.FragmentRCDevBindToIRT));		
						}else{
							if(mList.get(position).getType().equals(mContext.getString(R.string.KEY))){
								FragmentSwitchBindPC fragmentSwitchBindPC = new FragmentSwitchBindPC();
								bundle = new Bundle();
								Group switchItem = new Group(mList.get(position).getNetId(),"none",mList.get(position).getId(),"A", "5");
								bundle.putSerializable("group", switchItem);
								fragmentSwitchBindPC.setArguments(bundle);
								mContext.replaceFragment(fragmentSwitchBindPC, "FragmentSwitchBindPC");	
							}else{
								if(mContext.getString(R.string.IRC).equals(mList.get(position).getType())){
									ONDev ondev = new ONDev();
									ondev.setId(mList.get(position).getId());
									ondev.setMac(mList.get(position).getDevmac());
									ondev.setName(mList.get(position).getName());
									ondev.setNetId(mList.get(position).getNetId());
									FragmentIRCsetting newInstance;
									if (StringUtils.isEmpty(mList.get(position).getName())) {
										newInstance = FragmentIRCsetting.newInstance(ondev);
									}else {
										newInstance = FragmentIRCsetting.newInstance(ondev);
									}
									mContext.replaceFragment(newInstance, "FragmentIRCsetting");
								}else{
									if(mList.get(position).getType().equals("电源控制器")){                 
								        
									}
								}
							}
						}
					}

				}else if (fromwhere.equals("bind")) {

					// In bind mode the checkbox is read from the clicked row's view, and IsClick
					// flips it and writes the matching database change.
					mtb = (CheckBox) view.findViewById(R.id.check_tick);
					Log.e("listview 监听", mtb.isChecked()+"");
					IsClick(mtb, position);
				}
			}
		});


	}
 /**
  * Toggles the checkbox and mirrors the new state into storage. For remote-device rows the link is
  * a rc_area_relation row keyed by the row's devmac and this.areaId, skipped when areaId is -1.
  * Other devices use AreaDevInfoDbUtil. Deletion uses the row's own area name from the local
  * variable, while saving uses the field areaName read from the database.
  */
 public void IsClick(CheckBox tb,int position){
	 // For remote-device rows devmac holds the device's irt value, so that value is what is stored
	 // as rcid.
	 String rcdevid = mList.get(position).getDevmac();
	 int areaid = mList.get(position).getAreaId();
	 String areaName = mList.get(position).getAreaName();
		if (tb.isChecked()) {
			tb.setChecked(false);
			if (mList.get(position).getType().equals( getString(R.string.rcdev) )) {
				
				if (this.areaId != -1) {
					// Only this area's relation of the remote device is removed.
					mDB.execSQL("DELETE FROM rc_area_relation WHERE rcid = ? AND areaid = ?", new Object[]{rcdevid, this.areaId});
				}
			}else {
				
				AreaDevInfoDbUtil.deleteByDevIdAreaName(areaName,rcdevid);
			}
				
			
		}else {
			tb.setChecked(true);
			if (mList.get(position).getType().equals( getString(R.string.rcdev) )) {
				
				if (this.areaId != -1) {
					
					mDB.execSQL("INSERT INTO rc_area_relation(rcid,areaid) VALUES(?,?)", new Object[]{rcdevid, this.areaId});
				
				}
				
			}else {
				AreaDevRelationInfo areaDevRelationInfo = new AreaDevRelationInfo();
				areaDevRelationInfo.setGwId(SmartHomeApplication.gateWayMAC);
				areaDevRelationInfo.setAreaName(this.areaName);
				areaDevRelationInfo.setDevId(rcdevid);
				AreaDevInfoDbUtil.save(areaDevRelationInfo);
			}
		}

 }
 /**
  * Public hook to reload the rows from storage and redraw the list.
  */
 public void refreshData(){
	 searchDevice();
 }

	@Override
	public void onResume() {
		super.onResume();
		// One query is sent immediately and a second after 100 ms on a new Timer thread. Their
		// replies come back as "GW_DATA" events.
		searchSourceState();
		//fragment可见时，延时在子线程查询设备状态
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				searchSocketState();
			}
		},100);
	}
	
	public void searchSourceState(){
		// parseSourceState recognizes the reply by searching for this same hex text.
		SocketService.sendOnceCommand(FormatUtil.formatCMD("5F474554535441"));
	}

	private void searchSocketState(){
		// The frame is a fixed hex prefix, the gateway MAC converted to hex text, and a fixed
		// suffix, all turned into bytes. Replies framed by the same start and end markers are read
		// by parseNewProtoState.
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes("F0F1F2F307020B02"+HexUtil.string2HexString(SmartHomeApplication.gateWayMAC)+"510010ff02ffffffffffffffff000000000000F4F5F6F7"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Area mode loads the area's remote devices by id, then its other devices by area name. Bind
	 * mode loads every remote device and every smart component. Either way the adapter and the
	 * empty-list hint are then updated.
	 */
	private void searchDevice() {

		if (this.fromwhere.equals(getString(R.string.FragmentArea))) {
			this.mList.clear();
			this.mRcDevList.clear();
			this.mONDevList.clear();
			if (this.areaId != -1) {
				this.mRcDevList.addAll(dao.queryRCDevByArea((int) this.areaId));
			}
			for (RCDev rc : mRcDevList) {
				// getString needs an attached fragment, so while detached, remote-device rows are
				// left out entirely.
				if(isAdded()){
					this.devInArea = new DevInArea();
					this.devInArea.setId(rc.id);
					this.devInArea.setTypeId(mCategotyList.get(rc.type).id);
					this.devInArea.setType(getString(R.string.rcdev));
					// Example: customname "Living" with category name "TV" gives "Living(TV"
					// followed by the rcdev string and ")".
					this.devInArea.setShowName(rc.customname+"("
					+((mCategotyList.get(rc.type).name)+getString(R.string.rcdev))+")");

					this.devInArea.setName(rc.customname);
					
					this.devInArea.setAreaName(titleText);
					this.devInArea.setAreaId((int) this.areaId);
					this.devInArea.setIrt(rc.irt);
					this.devInArea.setBrand(rc.brand);
					this.devInArea.setModel(rc.model);
					// devmac is set to irt so that IsClick reads one field for every row type.
					this.devInArea.setDevmac(rc.irt);;
					mList.add(devInArea);
				}
			}
			this.mONDevList.addAll(dao.queryDevsByAreaId(this.areaName));
			for (ONDev on : mONDevList) {
				this.devInArea = new DevInArea();
				this.devInArea.setId(on.getId());
				// Every non-remote device gets type id 1; only remote devices carry a real
				// category id.
				this.devInArea.setTypeId(1);
				this.devInArea.setType(on.getType());
				this.devInArea.setName(on.getName());
				this.devInArea.setShowName(on.getName());
				this.devInArea.setNetId(on.getNetId());
				this.devInArea.setState(on.getSwitchstate());
				this.devInArea.setAreaName(titleText);
				this.devInArea.setAreaId((int) this.areaId);
				this.devInArea.setVersion(on.getVersion());
				this.devInArea.setPosition(on.getPosition());
				this.devInArea.setDevmac(on.getMac());
				// Visibility is copied only in area mode; bind-mode rows leave it unset.
				this.devInArea.setIsvisible(on.getIsvisible());
				mList.add(devInArea);
			}
			
		}else if (this.fromwhere.equals("bind")) {
			this.mList.clear();
			this.mRcDevList.clear();
			this.mONDevList.clear();
			this.mRcDevList.addAll(dao.queryAllRCDev());
			for (RCDev rc : mRcDevList) {
				this.devInArea = new DevInArea();
				this.devInArea.setId(rc.id);
				this.devInArea.setTypeId(mCategotyList.get(rc.type).id);
				this.devInArea.setType(getString(R.string.rcdev));
				this.devInArea.setShowName(rc.customname+"("+((mCategotyList.get(rc.type).name)+getString(R.string.rcdev))+")");
				this.devInArea.setName(rc.customname);
				// In bind mode remote rows keep their own stored area id and the area name "none",
				// while the other rows take this fragment's title and area id.
				this.devInArea.setAreaName("none");
				this.devInArea.setAreaId(rc.areaId);
				this.devInArea.setIrt(rc.irt);
				this.devInArea.setBrand(rc.brand);
				this.devInArea.setModel(rc.model);
				this.devInArea.setDevmac(rc.irt);;
				mList.add(devInArea);
			}
			// Visible components come first (isvisible DESC), then rows are ordered by type and
			// name with localized collation.
			this.mONDevList.addAll(SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findAllOrder("isvisible DESC, type COLLATE LOCALIZED, name COLLATE LOCALIZED")));
			for (ONDev on : mONDevList) {
				this.devInArea = new DevInArea();
				this.devInArea.setId(on.getId());
				this.devInArea.setTypeId(1);
				this.devInArea.setType(on.getType());
				this.devInArea.setName(on.getName());
				this.devInArea.setShowName(on.getName());
				this.devInArea.setNetId(on.getNetId());
				this.devInArea.setState(on.getSwitchstate());
				this.devInArea.setAreaName(titleText);
				this.devInArea.setAreaId((int) this.areaId);
				this.devInArea.setVersion(on.getVersion());
				this.devInArea.setPosition(on.getPosition());
				this.devInArea.setDevmac(on.getMac());
				mList.add(devInArea);
			}
		}
		if (devListAdapter!=null) {
			
			// The adapter receives the refilled list and the current mode before redrawing.
			devListAdapter.refreshLv(mList,fromwhere);
			devListAdapter.notifyDataSetChanged();
		}
		// helpText comes from initViews, so this must run after the view is built; getString is
		// guarded because it needs an attached fragment.
		if(mList.size()==0){
			helpText.setVisibility(View.VISIBLE);
			if(isAdded()){
				helpText.setText(getString(R.string.nodev));
			}
		}else {
			helpText.setVisibility(View.GONE);
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		// A gateway message goes through both parsers, because either reply format may arrive
		// under this flag; the other two flags only redraw the list.
		if (event.getFlag().equals("GW_DATA")) {
			String msg = event.getMsg();

			parseNewProtoState(msg);
			parseSourceState(msg);

		}else if(event.getFlag().equals("TIME_REFRESH")){
			devListAdapter.notifyDataSetChanged();
		}else if(event.getFlag().equals("OVER_TIME")){
			devListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 资源状态解析
	 * @param msg
	 */
	public void parseSourceState(String msg){
		try{
			String tempStr;
			String fFrame;

			// When the encryption flag is set, the message is first decoded to hex text; otherwise
			// it is used as received.
			if (SmartHomeApplication.encryptTag) {
				tempStr = FormatUtil.formatDecodedResult2Hex(msg.toString());
			} else {
				tempStr = msg.toString();
			}
			if (tempStr != null && tempStr.contains("5F474554535441")) {
				// Parsing starts at the last occurrence of the reply marker, so an earlier reply
				// in the same message is ignored.
				fFrame = tempStr.substring(tempStr.lastIndexOf("5F474554535441"),tempStr.length());

				if(fFrame.length()>=16){
					//每8个资源对应一个字节
					int count = Integer.parseInt(fFrame.substring(14,16),16)/8;

					Log.d("count",(count+1)+"");
					String frame;

					if (fFrame.length() >= 16 + ((count+1)*2)) {
					 	frame = fFrame.substring(16, 16 + ((count+1)*2));
					}else{
					  	frame = fFrame.substring(16,fFrame.length());
						//不足补0
						for (int j = 0;j<(16 + ((count+1)*2)-fFrame.length())/2;j++){
							frame += "00";
						}
					}
					String finalFrame;
					// The hex frame becomes a bit string, and each row's hex position is a 1-based
					// index into it; position "0A" reads the character at index 9.
					finalFrame = HexUtil.formatStateBinary(frame);

					for (DevInArea area:mList){
						// Rows with no position, a position of zero, or a position beyond the bit
						// string are not updated.
						if(area.getPosition()!=null&&Integer.parseInt(area.getPosition(),16)>0){
							if(finalFrame.length()>=Integer.parseInt(area.getPosition(),16)){
								String rs = "";
								if (finalFrame.charAt(Integer.parseInt(area.getPosition(),16) - 1) == '0') {
									rs = "false";
								} else {
									rs = "true";
								}

								if ("false".equals(area.getIsvisible())) {//隐藏情况下无论什么状态都显示为false
									area.setState("false");
								}else {//显示状态
									area.setState(rs);
								}
								// The database gets the raw bit value, even when a hidden row's
								// displayed state is forced to false.
								SmartComponentInfoDbUtil.updateState(area.getDevmac(),Boolean.parseBoolean(rs));
							}
						}
					}
					devListAdapter.notifyDataSetChanged();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseNewProtoState(String msg){
		try{
			if(StringUtils.isEmpty(msg)) return;
			// The payload lies between the first start marker and the first end marker; its device
			// type is at characters 4-6 and its inner frame starts at character 46.
			String fFream = msg.substring(msg.indexOf("F0F1F2F3")+8,msg.indexOf("F4F5F6F7"));
			String handaddr = fFream.substring(2,4);
			String devtype = fFream.substring(4,6);
			String devmac = fFream.substring(8,40);

			String pforframe = fFream.substring(44,46);
			String frame = fFream.substring(46,fFream.length());

			String pth = frame.substring(0,2);
			String ATtype = frame.substring(2,4);
			//智能类的状态
			if(devtype.equals("0A") && ATtype.equals("02")){
				String tempmac = frame.substring(4,20);
				String state = frame.substring(20,22);
				String net = frame.substring(22,24);
				for (DevInArea area:mList) {
					if(area.getDevmac().equals(tempmac)){
						if(state.equals("01")){
							area.setState("true");
							SmartComponentInfoDbUtil.updateStateVisible(area.getDevmac(),true,true);
						}else{
							area.setState("false");
							SmartComponentInfoDbUtil.updateStateVisible(area.getDevmac(),false,true);
						}
						devListAdapter.notifyDataSetChanged();
						// Only the first row with a matching MAC is updated before returning; the
						// 0B and 0C branches below repeat this logic for their device types.
						return;
					}
				}
			}
			//LED灯状态
			if(devtype.equals("0B") && ATtype.equals("02")){
				String tempmac = frame.substring(4,20);
				String state = frame.substring(20,22);
				for (DevInArea area:mList) {
					if(area.getDevmac().equals(tempmac)){
						if(state.equals("01")){
							area.setState("true");
							SmartComponentInfoDbUtil.updateStateVisible(area.getDevmac(),true,true);
						}else{
							area.setState("false");
							SmartComponentInfoDbUtil.updateStateVisible(area.getDevmac(),false,true);
						}
						devListAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
			//红外转发器状态反馈
			if(devtype.equals("0C") && ATtype.equals("02")){
				String tempmac = frame.substring(4,20);
				String state = frame.substring(20,22);
				for (DevInArea area:mList) {
					if(area.getDevmac().equals(tempmac)){
						if(state.equals("01")){
							area.setState("true");
							SmartComponentInfoDbUtil.updateStateVisible(area.getDevmac(),true,true);
						}else{
							area.setState("false");
							SmartComponentInfoDbUtil.updateStateVisible(area.getDevmac(),false,true);
						}
						devListAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}catch (Exception e) {
			e.getStackTrace();
		}
	}


}
