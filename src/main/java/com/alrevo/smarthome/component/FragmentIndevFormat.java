/*
 * Shows and edits the settings of one device passed in the arguments as an ONDev: the header shows
 * its type, MAC and editable name, and a list shows a region row plus, depending on type, an
 * alarm-switch row and a linked-device row. Pressing save stores changes locally through
 * saveFormater; for IRC devices it first sends the new name over HTTP and saves only when mHandler
 * gets an ok reply. The alarm toggle sends a socket command to the gateway, and the reply comes
 * back as an EventBus "GW_DATA" event that parseIRCState turns into a database and monDev update.
 * The fragment is registered with EventBus in onCreate and unregistered in onDestroy. monDev and
 * mlist1 are the shared state that every method reads or rebuilds.
 */
package com.alrevo.smarthome.component;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.bean.DeviceInfo;
import com.alrevo.smarthome.db.CorrelationDevInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.CorrelationDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.irc.FragmentIRCToLight;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentIndevFormat extends BaseFragment{
	/**
	 * Flag of the EventBusEvent posted after a save, so subscribers elsewhere can reload their
	 * device lists.
	 */
	public static final String REFRESH_LIST  = "REFRESH_LIST";
	
	private View view_function;
	private ImageView backButton;
	private TextView tv_right_title;
	private TextView txt_title;
	private ListView mLv2;
	private MyAdapter mMyAdapter;
	/**
	 * Row models for the ListView: each map has "textname", optional "value" and "switch", and
	 * "type", where "5" picks the plain row layout and "6" the alarm toggle row. MyAdapter holds
	 * this same list object, so clearing and refilling it and then calling notifyDataSetChanged
	 * redraws the list.
	 */
	private ArrayList<HashMap<String, String>> mlist1;
	private HashMap<String, String> mData1;
	private SmartHomeDAO mDB;
	/**
	 * The device MAC, used as the key for the region query, the component lookup and the region
	 * screen.
	 */
	private String mdevId;
	private ONDev monDev;
	private TextView txt_lx;
	private TextView txt_bs;
	private EditText edt_mc;
	private String strtitle;
	private String mtabname;
	private SharedPreferences sp;
	private String time;
	/**
	 * Stays null when the host activity is not a DeviceActivity.
	 */
	private DeviceActivity activity;
	private String reName;

	/**
	 * Set only by FragmentIndevFormatUI and written to the database by the next saveFormater, and
	 * only if it is not empty.
	 */
	private String newPassword;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getActivity() instanceof DeviceActivity){
			activity=(DeviceActivity)getActivity();
		}
		// Registration lasts until onDestroy, so gateway replies and timeouts reach
		// onMainToggleEvent even while another fragment is on top.
		EventBus.getDefault().register(this);
		// Created once here, before any view exists, so the adapter and AddListData keep sharing
		// this instance when the view is rebuilt.
		mlist1 = new ArrayList<HashMap<String, String>>();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// AddListData queries this DAO during onCreateView, so it has to exist before the view is
		// built.
		mDB = new SmartHomeDAO(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_devformat, null);
		sp = getActivity().getSharedPreferences("region",
				Activity.MODE_PRIVATE);
		init(view);
		// Must run after init, because it writes into the header views and view_function, and
		// before the adapter is set, so the first draw already has the rows.
		getListDate();
		setOnClick();
		mMyAdapter = new MyAdapter((DeviceActivity) getActivity(), mlist1);
		mLv2.setAdapter(mMyAdapter);
		return view;
	}

	private void init(View v) {
		this.view_function=v.findViewById(R.id.rel_devformat_function);
		// Turns the title bar's right-hand text into the save button; its click handler is set in
		// setOnClick.
		v.findViewById(R.id.img_title_function).setVisibility(View.GONE);
		backButton = (ImageView) v.findViewById(R.id.title_back);
		txt_title = (TextView) v.findViewById(R.id.title_name);
		tv_right_title = (TextView) v.findViewById(R.id.title_function);
		tv_right_title.setVisibility(View.VISIBLE);
		tv_right_title.setText(getResources().getString(R.string.save));
		mLv2 = (ListView) v.findViewById(R.id.lv_indevformat2);

		txt_lx = (TextView) v.findViewById(R.id.txt_lx);
		txt_bs = (TextView) v.findViewById(R.id.txt_bs);
		edt_mc = (EditText) v.findViewById(R.id.edt_mc);
	}

	private void getListDate() {
		// The caller must supply arguments holding "onDev"; without them the calls below throw.
		Bundle bundle = getArguments();
		mtabname = bundle.getString("tabname");
		monDev = (ONDev) bundle.getSerializable("onDev");
		// Door devices get no function panel; every other type shows it.
		if(monDev.getType().equals(getString(R.string.DOOR))){
			view_function.setVisibility(View.GONE);
		}else{
			view_function.setVisibility(View.VISIBLE);
		}
		AddListData(monDev);
		strtitle = getArguments().getString("title");
		txt_title.setText(strtitle);

	}

	/**
	 * Rebuilds the rows from the device. An IRC device gives region (type 5), alarm switch (type
	 * 6) and linked device (type 5) at positions 0, 1, 2; KEY and IRT give region and linked
	 * device at 0, 1; any other type gives only the region row. This is why the click handler
	 * checks the linked-device label at both positions 1 and 2.
	 */
	private void AddListData(ONDev onDev) {
		mlist1.clear();
		mdevId = onDev.getMac();
		mData1 = new HashMap<String, String>();
		txt_lx.setText(onDev.getType().trim());
		txt_bs.setText(onDev.getMac().trim());
		edt_mc.setText(onDev.getName().trim());

		mData1 = new HashMap<String, String>();
		// The region row shows the "show" string when the DAO returns at least one region for this
		// MAC, and "unshow" otherwise.
		if (mDB.SelectRegionToDev(mdevId).size() > 0) {
			mData1.put("value",getString(R.string.show));// 所在区域
		} else {
			mData1.put("value",getString(R.string.unshow));// 所在区域
		}
		mData1.put("textname", getActivity().getString(R.string.devformat_region));
		mData1.put("type", "5");
		mlist1.add(mData1);
		
		if (getString(R.string.IRC).equals(onDev.getType())) {
			mData1 = new HashMap<String, String>();
			mData1.put("textname", getActivity().getString(R.string.alarm_message_switch));//设置报警通知
			mData1.put("value", getActivity().getString(R.string.whether_receive_massage));
			// Stored for completeness, but getView reads the toggle state from monDev rather than
			// from this entry.
			mData1.put("switch", monDev.getSwitchstate());
			mData1.put("type", "6");
			mlist1.add(mData1);
		}

		if (getString(R.string.KEY).equals(onDev.getType())
				|| getString(R.string.IRT).equals(onDev.getType())||
				getString(R.string.IRC).equals(onDev.getType())
				) {
			mData1 = new HashMap<String, String>();
			mData1.put("textname", getString(R.string.contextdevice));
			mData1.put("type", "5");
			mlist1.add(mData1);
		}
	}

	/**
	 * Redraws after monDev was changed in memory; nothing is written to the database here.
	 */
	private void Update(ONDev onDev) {
		AddListData(onDev);
		mMyAdapter.notifyDataSetChanged();

	}
	
	private void setOnClick() {
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		tv_right_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception while saving is only printed, so the screen stays open with no
				// message.
				try {
					if (monDev.getType().equals(getString(R.string.IRC))) {
						String name = edt_mc.getText().toString();
						if(TextUtils.isEmpty(name)){
							ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.name_not_null));
						}else{
							// Renaming an IRC device needs the server, so in LAN mode it stops
							// here and nothing is saved locally either.
							if(SmartHomeApplication.netWorkMode.equals("LAN")){
								ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.this_function_is_not_used_in_LAN));
								return;
							}
							// The request body carries the gateway MAC twice, as the body's idCode
							// and the item's idCode, plus one mapping from this device's MAC to
							// its new name.
							DeviceInfo info = new DeviceInfo();
							info.setIdCode(SmartHomeApplication.gateWayMAC);
							List<DeviceInfo.DTODeviceMap> items = new ArrayList<DeviceInfo.DTODeviceMap>();
							DeviceInfo.DTODeviceMap dto = new DeviceInfo.DTODeviceMap();
							dto.setIdCode(SmartHomeApplication.gateWayMAC);
							dto.setCode(monDev.getMac());
							dto.setName(name);
							items.add(dto);
							info.setItems(items);
							httpSaveInfo(info);
						}
					}else{
						saveFormater();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		mLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				switch (position) {
				// Opens the region screen with this row's label and current value, the category
				// string exactly as passed (with its leading space) and the device MAC.
				case 0:
					// 区域
					FragmentRegionSet regionSet = FragmentRegionSet.newInstance(sp,
							mlist1.get(position).get("textname"),
							mlist1.get(position).get("value"),
							" area_category", mdevId);
					activity.replaceFragment(regionSet,getActivity().getString(R.string.fragmentregionitem));
					break;
				case 1:
					if (getString(R.string.contextdevice).equals(
							mMyAdapter.getItem(position).get("textname"))) {
						IsContextDev();
					}
					break;
				case 2:
					if (getString(R.string.contextdevice).equals(
							mMyAdapter.getItem(position).get("textname"))) {
						IsContextDev();
					}
					break;

				default:
					break;
				}

			}

			// Linked devices can be edited when the device is visible ("true") or when
			// checkIsSleepDev accepts its type; otherwise an offline toast is shown and nothing
			// opens.
			private void IsContextDev() {
				boolean flag = false;
				if(!monDev.getIsvisible().equals("true")){
					if(!checkIsSleepDev(monDev.getType())){
						ToastUtil.showLong(mContext, getString(R.string.this_device_is_offline));
						flag = false;
					}else{
						flag = true;
					}
				}else{
					flag = true;
				}
				if(flag){
					if (getString(R.string.KEY).equals(monDev.getType())) {
						Fragment fragment = new FragmentSwitchBindPC();
						Bundle args = new Bundle();
						// KEY devices open the binding screen with a group made from the net id,
						// "none", the device id, "A" and "5".
						Group group = new Group(monDev.getNetId(),
								"none", monDev.getId(), "A", "5");
						args.putSerializable("group", group);
						fragment.setArguments(args);
						mContext.replaceFragment(fragment, "FragmentSwitchBindPC");
					} else if (getString(R.string.IRT).equals(monDev.getType())) {
						Fragment fragment = new FragmentRCDevBindToIRT();
						Bundle args = new Bundle();
						args.putString("IRTNAME", monDev.getName());
						args.putInt("irtId", monDev.getId());
						args.putString("irtmac", monDev.getMac());
						args.putString("fromwhere", getActivity().getString(R.string.FragmentIndevFormat));
						args.putString("startPage",getActivity().getString(R.string.FragmentIRTList));
						fragment.setArguments(args);
						mContext.replaceFragment(fragment, getActivity().getString(R.string.FragmentRCDevBindToIRT));
					} else if (getString(R.string.IRC).equals(monDev.getType())) {
						
						
						// For IRC the delay is taken from the first existing link record and
						// defaults to "5" when there is none, and the link table is rebuilt with
						// that delay before the light screen opens.
						List<CorrelationDevInfo> list = CorrelationDevInfoDbUtil.findByDevId(monDev.getId());
						if(list.size()>0){
							time = list.get(0).getTime();
						}else{
							time = "5";
						}
						updateSql(monDev.getId(), time);
						FragmentIRCToLight fgIRCToLight = new FragmentIRCToLight();
						Bundle bundle = new Bundle();
						Group group = new Group(monDev.getNetId(), "none", monDev.getId(), "A", "30");
						bundle.putSerializable("group", group);
						fgIRCToLight.setArguments(bundle);
						activity.replaceFragment(fgIRCToLight, getActivity().getString(R.string.fragmentirctolight));
					}
				}
			}

		});
	}
	/**
	 * Rewrites the link records of devId so there is exactly one per component of the given type.
	 * Example: components with ids 3 and 7, and an old link to 7 with state S, give saved rows (3,
	 * default state) and (7, S), both with the given time; old links to ids that are no longer
	 * components are dropped.
	 */
	public void updateSql(int devId,String time){
		// The old records are read before the delete below, so their light states can be carried
		// over.
		List<CorrelationDevInfo> list = CorrelationDevInfoDbUtil.findByDevId(devId);
		ArrayList<CorrelationDevInfo> arraylist = new ArrayList<CorrelationDevInfo>();
		
		for (SmartComponentInfo smartComponentInfo : SmartComponentInfoDbUtil.findByType("电源控制器")) {
			CorrelationDevInfo corre = new CorrelationDevInfo();
			corre.setLightid(smartComponentInfo.getId().intValue());
			arraylist.add(corre);
		}
		// Every old row is deleted before the saves, so re-saving does not duplicate links.
		CorrelationDevInfoDbUtil.deleteByDevId(devId);
		if(list.size()>0){
			for (int j = 0; j < list.size(); j++) {
				for (int i = 0; i < arraylist.size(); i++) {
					if(list.get(j).getLightid()==arraylist.get(i).getLightid()){
						// The old record replaces the placeholder at the same index, which keeps
						// component order and keeps its saved light state.
						arraylist.remove(i);
						arraylist.add(i, list.get(j));
						break;
					}
				}
			}
		}
	
		for (int i = 0; i < arraylist.size(); i++) {
			CorrelationDevInfo dto = new CorrelationDevInfo();
			dto.setGwId(SmartHomeApplication.gateWayMAC);
			dto.setDevid(devId);
			dto.setLightid(arraylist.get(i).getLightid());
			dto.setTime(time);
			dto.setLightstate(arraylist.get(i).getLightstate());
			CorrelationDevInfoDbUtil.save(dto);
		}
	
	}

	public class MyAdapter extends BaseAdapter {

		private DeviceActivity mContext;
		private ArrayList<HashMap<String, String>> mlist;

		public MyAdapter(DeviceActivity context,
				ArrayList<HashMap<String, String>> list) {
			mContext = context;
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public HashMap<String, String> getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Shared across getView calls, so they only ever refer to the row drawn last.
		 */
		private EditText ed_password;
		private TextView tv1;
		private TextView tv2;
		private ImageView iv1;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			// Only types 5 and 6 are inflated; any other value returns convertView as it came in.
			int viewtype = Integer.parseInt(mlist.get(position).get("type"));
			switch (viewtype) {
			case 5:
				// A fresh view is inflated on every call, so recycled views are never reused.
				convertView = inflater.inflate(R.layout.indev_item_in, null);
				tv1 = (TextView) convertView.findViewById(R.id.tv_indev_item_devname);
				tv1.setText(mlist.get(position).get("textname"));
				tv2 = (TextView) convertView.findViewById(R.id.tv_indev_item_devstate);
				convertView.findViewById(R.id.tv_indev_item_devtype).setVisibility(View.GONE);
				tv2.setText(mlist.get(position).get("value"));
				break;
			case 6:
				convertView = inflater.inflate(R.layout.alarm_message_switch, null);
				ToggleButton togglebutton = (ToggleButton) convertView.findViewById(R.id.tbtn_witch);
				// Any state other than "true" or "false" leaves the toggle at its layout default.
				if("true".equals(monDev.getSwitchstate())){
					togglebutton.setChecked(true);
				}else if("false".equals(monDev.getSwitchstate())){
					togglebutton.setChecked(false);
				}
				// The listener is attached after setChecked, so setting the initial state does not
				// send a command.
				togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							// "01" turns the alarm on and "00" turns it off; the loading dialog
							// stays until the gateway reply or an "OVER_TIME" event closes it.
							changeState("01");
						}else{
							changeState("00");
						}
						ShowLoading(mContext.getString(R.string.isprocessing));
						
					}
				});
				TextView textname = (TextView) convertView.findViewById(R.id.tv_name);
				textname.setText(mlist.get(position).get("textname"));

				TextView value = (TextView) convertView.findViewById(R.id.tv_type);
				value.setText(mlist.get(position).get("value"));

				break;

			default:
				break;
			}
			return convertView;
		}
	}
	private void httpSaveInfo(DeviceInfo info) {
		ShowLoading(getResources().getString(R.string.saveing));
		// The reply is delivered to mHandler with what = 1, which is the only case mHandler
		// handles.
		String url = HTTPConstant.USER_HOST + "api/DeviceMap";
		HttpParameter hParameter = new HttpParameter(mHandler, url, info,
				1, 3);
		HttpTask httpTask = new HttpTask(hParameter);
		httpTask.execute();
	}

	/**
	 * The dialog is closed before anything else, so it goes away on every reply, empty or not; an
	 * empty result shows the generic exception toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			dismissDialog();
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLong(mContext,
						getResources().getString(R.string.exception));
				return;
			}
			switch (msg.what) {
			case 1:
				Gson gson = null;
				ResultData entity = null;
				try {
					// Only fields marked with @Expose are read; a parse failure leaves entity null
					// and returns without a message.
					gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
					entity = gson.fromJson(result, ResultData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (entity == null) {
					return;
				}
				// The local save happens only when the server reports ok as "true", so a rejected
				// rename leaves the database unchanged.
				if (entity.getOk().equals("true")) {
					saveFormater();
				}
				break;
			}
		}
	};
	/**
	 * Needs the device to exist in the component table under mdevId and at least one back stack
	 * entry. The switch state is parsed from monDev, so any value other than "true" is stored as
	 * false, and the state is always set to true. After saving and broadcasting REFRESH_LIST, it
	 * rebuilds the rows from the stored record and pops the top back stack entry inclusively (flag
	 * 1).
	 */
	protected void saveFormater() {

		SmartComponentInfo info = SmartComponentInfoDbUtil.findByMac(mdevId);
		if(!StringUtils.isEmpty(newPassword)){
			info.setPassword(newPassword);
		}
		
		reName = edt_mc.getText().toString();
		if(!StringUtils.isEmpty(reName)){
			info.setName(reName);
		}

		info.setSwitchstate(Boolean.parseBoolean(monDev.getSwitchstate()));
		info.setState(true);
		info.save();
		ToastUtil.showLong(activity, R.string.saved);
		EventBus.getDefault().post(new EventBusEvent(REFRESH_LIST));
		
		ONDev onDev = SmartComponentInfoDbUtil
				.smart2Ondev(SmartComponentInfoDbUtil.findByMac(mdevId));
		AddListData(onDev);
		mMyAdapter.notifyDataSetChanged();
		
		int backstack = mContext.getSupportFragmentManager().getBackStackEntryCount();
		mContext.getSupportFragmentManager().popBackStack(mContext.getSupportFragmentManager().getBackStackEntryAt(backstack-1).getId(), 1);
	}

	/**
	 * The command is a fixed hex prefix followed by the device net id and the two-digit state. In
	 * encrypted mode it is passed through FormatUtil.formatCMD; otherwise the hex is turned
	 * straight into bytes.
	 */
	private void changeState(String state){
		if(SmartHomeApplication.encryptTag){
			SocketService.sendOnceCommand(FormatUtil.formatCMD("5452414E5350495243"+ monDev.getNetId()+state));
		}else{
			byte[] buffer= HexUtil.HexString2Bytes("5452414E5350495243"+ monDev.getNetId()+state);
			SocketService.sendOnceCommand(buffer);
		}
	}
	
	/**
	 * Called from other screens after a rename or password change; it only updates monDev and the
	 * rows, and the database changes on the next save.
	 */
	public void FragmentIndevFormatUI(String reNameOrPassword, String newName) {
		//修改名字 或 密码
		if("password".equals(reNameOrPassword)){
			newPassword = newName;
			monDev.setPassword(newName);
		}
		if("name".equals(reNameOrPassword)){
			reName = newName;
			monDev.setName(newName);
		}
		Update(monDev);
		Log.e("Fragment", "FragmentIndevFormatUI 刷新数据");
		
		
	}
	

	/**
	 * Runs on the main thread. "OVER_TIME" redraws the list, and because getView reads monDev, the
	 * toggle springs back to the last confirmed state.
	 */
	@Subscribe(threadMode=ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event){
		if(event.getFlag().equals("GW_DATA")){
			parseIRCState(event.getMsg());
		}else if(event.getFlag().equals("TIME_REFRESH")){
			mMyAdapter.notifyDataSetChanged();
		}else if(event.getFlag().equals("OVER_TIME")){
			dismissDialog();
			ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.request_over_time));
			mMyAdapter.notifyDataSetChanged();
		}
	}
	
	//解析网关返回的报警开关状态
		public void parseIRCState(String message) {
			// Expects a hex reply whose characters 0–4 equal the device MAC, 4–6 are "F1" and 8–10
			// hold the state. For example, with MAC "1A2B", a reply starting "1A2BF1", then two
			// characters, then "01", shows the "set" toast and stores true. Replies that are too
			// short throw, and the exception is caught and printed.
			String data="";
			try {
					if(SmartHomeApplication.encryptTag){
						data = FormatUtil.formatDecodedResult2Hex(message.toString());
					}else{
						data = message.toString();
					}
					
					if (data == null) {
						return;
					}
					if (data.substring(0, 4).equals(
							monDev.getMac()) && data.substring(4, 6).equals("F1")) {
						String stat = data.substring(8, 10);
						if(stat!=null&&stat.equals("00")){
							ToastUtil.showLong(getActivity(), R.string.unsetsecok);
						}else if(stat!=null&&stat.equals("01")){
							ToastUtil.showLong(getActivity(), R.string.setsecok);
						}
						dismissDialog();
						// Runs for any matching reply, so a state other than "00" or "01" is
						// stored as false with no toast.
						SmartComponentInfoDbUtil.updateStateSwitchState(data.substring(0, 4),"01".equals(stat), true);
						monDev.setSwitchstate(String.valueOf("01".equals(stat)));
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	@Override
	public void onDestroy() {
		// Asks the host to refresh the device list fragment before this fragment stops receiving
		// events.
		activity.RefreshOtheFragmentUI("", activity.getResources().getString(R.string.fragmentindev));
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Returns true for IRC, KEY, SMD and RHT types, compared with their resource strings;
	 * IsContextDev lets these through even when they are not visible.
	 */
	public boolean checkIsSleepDev(String deviceType){
		String[] stringArray = {mContext.getResourcesString(R.string.IRC),mContext.getResourcesString(R.string.KEY),
				mContext.getResourcesString(R.string.SMD),
				mContext.getResourcesString(R.string.RHT)
		};
		for (int i = 0; i < stringArray.length; i++) {
			if(stringArray[i].equals(deviceType)){
				return true;
			}
		}
		return false;
	}
}
