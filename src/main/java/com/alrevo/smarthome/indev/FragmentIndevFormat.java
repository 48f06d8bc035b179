/*
 * Shows an editing screen for one device, which arrives in the fragment arguments as a serialized
 * ONDev. The screen has two lists of rows, built from the device's fields and from database
 * lookups, and a save action. Save writes the changed name or password and the switch state to the
 * device table, reloads the row and pops the back stack. Each row is a map with "textname",
 * "value" and "type" keys, and one adapter class picks the row layout by "type". For IRC devices,
 * a toggle sends an on/off command through the activity's socket service, and a background
 * runnable checks the result and reports through a handler. onAttach must run before onCreate,
 * because the rows are built in onCreate from mDB queries.
 */
package com.alrevo.smarthome.indev;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.irc.FragmentIRCToLight;
import com.alrevo.smarthome.rcbind.FragmentRCDevBindToIRT;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.switchbind.FragmentSwitchBindPC;
import com.alrevo.smarthome.util.AppConstants;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/***************
 * 作用：进入列表后，编辑设备格式
 ****************/
@SuppressLint("ValidFragment")
public class FragmentIndevFormat extends BaseFragment {

	/**
	 * mLv1 shows mlist (type, MAC, name); mLv2 shows mlist1 (region, the optional alarm switch and
	 * the optional context-device row).
	 */
	private ListView mLv1;
	private ListView mLv2;
	private ImageView backButton;

	/**
	 * Holds the region row first, then the IRC alarm-switch row if present, then the
	 * context-device row if present; the mLv2 click handler relies on this order.
	 */
	ArrayList<HashMap<String, String>> mlist1;
	private ArrayList<HashMap<String, String>> mlist; // 存放数据集合 设备的类型
															// MAC名字，
	private TextView tv_right_title;
	/**
	 * madapter backs mLv1 and myBaadapter backs mLv2; both are created in onCreateView, so Update
	 * must not run before the view exists.
	 */
	private MyBaadapter madapter;
	private HashMap<String, String> mData1;
	private String strtitle;

	/**
	 * 下面几个变量：传值用，为了知道当前哪个控件要修改内容
	 */
	private String mtitle;
	private String mstrid;
	int mdevId;

	/**
	 * newPassword and reName are set only through FragmentIndevFormatUI; SaveFormater writes each
	 * one only when it is non-empty.
	 */
	private String newPassword, reName, newgroup, newfeature, FragmentNameTag;

	/** 数据库，用来更新数据 */
	SmartHomeDAO mDB;
	/** Activity 引用 可以直接调用其中的方法 */
	ActivityHome activity;
	/**
	 * The device being edited: FragmentIndevFormatUI changes it on the UI thread, and
	 * checkIrcState changes its switch state from a background thread.
	 */
	ONDev monDev;
	MyBaadapter myBaadapter;
	String mtabname;
	SharedPreferences sp;// 区域配置文件

	/**
	 * Filled in IsContextDev from the first SelectCprrelationDev result for the device, or "5"
	 * when there is none.
	 */
	String time;

	/**
	 * 初始化空间
	 */
	private void init(ViewGroup v) {

		// Runs after inflation in onCreateView; strtitle has already been set by getListDate
		// during onCreate.
		backButton = (ImageView) v.findViewById(R.id.backButton);
		((TextView) v.findViewById(R.id.header_title)).setText(strtitle);
		tv_right_title=(TextView)v.findViewById(R.id.tv_right_title_);
		tv_right_title.setVisibility(View.VISIBLE);
		// The right-hand title acts as the save button; setOnClick wires it to SaveFormater.
		tv_right_title.setText(getResources().getString(R.string.save));

		mLv1 = (ListView) v.findViewById(R.id.lv_indevformat1);
		mLv2 = (ListView) v.findViewById(R.id.lv_indevformat2);

	}

	/** 获取上个界面传递过来的数据 */
	private void getListDate() {
		// The arguments must be present with "tabname", "title", "onDev" and the fragment-name
		// tag; a missing bundle fails here with a NullPointerException.
		Bundle b = getArguments();
		mtabname = b.getString("tabname");
		mtitle = b.getString("title");

		monDev = (ONDev) b.getSerializable("onDev");

		FragmentNameTag = b.getString(AppConstants.fragmentNameTag);
		// Builds both row lists at once, which needs mDB from onAttach.
		AddListData(monDev);
		strtitle = getArguments().getString("title");

	}

	/**
	 * 添加数据到listView上。两个listView
	 */
	private void AddListData(ONDev onDev) 
	{
		//当编辑格式数据后，保存数据会出现数据重复保存的问题。
		mlist.clear();
		// Clears the lists in place rather than replacing them, because the adapters hold these
		// same list objects; refilling them and calling notifyDataSetChanged is enough to refresh
		// both views.
		mlist1.clear();
		
		mdevId = onDev.getId();// 首先获取 当前设备ID是多少
		mstrid = String.valueOf(mdevId);

		mData1 = new HashMap<String, String>();

		mData1.put("value", onDev.getType());// 设备类型
		mData1.put("textname", getActivity().getString(R.string.devformat_devtype));
		// "type" selects the layout in MyBaadapter.getView: 1 and 2 show a grey read-only value, 3
		// a black value, 5 a clickable item, and 6 the alarm toggle.
		mData1.put("type", "1");
		mlist.add(mData1);

		mData1 = new HashMap<String, String>();
		mData1.put("value", onDev.getMac()); // 设备MAC
		mData1.put("textname", getActivity().getString(R.string.devformat_id));
		mData1.put("type", "2");
		mlist.add(mData1);

		mData1 = new HashMap<String, String>();
		mData1.put("value", onDev.getName()); // 设备名字
		mData1.put("textname", getActivity().getString(R.string.devformat_name));
		mData1.put("type", "3");
		// The name row sits at position 2 of mlist, which is the position the mLv1 click handler
		// opens the rename dialog for.
		mlist.add(mData1);
		Log.e("onDev 设备信息 ： ", onDev.toString());
		mData1 = new HashMap<String, String>();
		
//如果隶属的有区域，显示已设置			
		if(mDB.SelectRegionToDev(mdevId+" AND choosestate='true' ").size()>0)
		{                                                                                 
			// The query argument is the id with an extra condition appended, for example id 7
			// gives "7 AND choosestate='true' "; any matching region row shows the "show" text,
			// otherwise "unshow".
			mData1.put("value",getString(R.string.show));
		}else
		{
		mData1.put("value",getString(R.string.unshow));
		}

		mData1.put("textname",getActivity().getString(R.string.devformat_region));// 区域
		mData1.put("type", "5");
		// The region row is always at index 0 of mlist1, matching case 0 of the mLv2 click
		// handler.
		mlist1.add(mData1);

		if(getString(R.string.IRC).equals(onDev.getType()))
		{
			mData1 = new HashMap<String, String>();
			mData1.put("textname",
					getActivity().getString(R.string.alarm_message_switch));
			mData1.put("value",
					getActivity().getString(R.string.whether_receive_massage));
			// Stored for completeness; getView's type 6 case reads the state from monDev instead.
			mData1.put("switch", monDev.getSwitchstate());
			mData1.put("type", "6");
			mlist1.add(mData1);
		}
		
		// The context-device row has no "value" key and is shown as type 5. For IRC it lands at
		// index 2, after the switch row, and for KEY or IRT at index 1, so the click handler
		// checks both positions.
		if(getString(R.string.KEY).equals(onDev.getType())||getString(R.string.IRT).equals(onDev.getType())||getString(R.string.IRC).equals(onDev.getType()))
		{
			mData1 = new HashMap<String, String>();
			mData1.put("textname", getString(R.string.contextdevice));
			mData1.put("type", "5");
			mlist1.add(mData1);	
		}

	}

	/** 刷新数据 */
	private void Update(ONDev onDev) {
		// Rebuilds the rows from the given device, then refreshes both adapters.
		AddListData(onDev);
		myBaadapter.notifyDataSetChanged();
		madapter.notifyDataSetChanged();

	}

	/** 刷新数据内容，参数：key 要修改的项，value 新值 */
	public void FragmentIndevFormatUI(String key, String value) {
		// Any key other than "password" or "name" changes nothing but still refreshes the lists.
		if ("password".equals(key)) {
			newPassword = value;
			monDev.setPassword(value);
		}
		if ("name".equals(key)) {
			reName = value;
			monDev.setName(value);
		}

		Update(monDev);
		Log.e("Fragment", "FragmentIndevFormatUI 刷新数据");
	}

	/** 保存设置好的数据到数据库 */
	protected void SaveFormater() {
		
		ContentValues cv = new ContentValues();
		// Only changed fields go into the update; switchstate and state = "true" are written on
		// every save.
		if (!StringUtils.isEmpty(newPassword)) {
			cv.put("password", newPassword);
		}

		if (!StringUtils.isEmpty(reName)) {
			cv.put("name", reName);
		}
		
		cv.put("switchstate", monDev.getSwitchstate());	
		cv.put("state", "true");
		// The device id is bound as a parameter of the " id = ? " clause.
		String[] whereArgs = { String.valueOf(mdevId) };
		SmartHomeApplication.getInstance().smartHomeDB.update(mtabname, cv, " id = ? ", whereArgs);
		ToastUtil.showLongToast(activity, R.string.saved);
		
		Log.e("按下保存", mDB.queryAllDevIn(
				mtabname+" where id = "+mdevId).toString());
	
		// Re-reads the saved row by id so the lists show what the table now holds, not just the
		// in-memory object.
		AddListData(mDB.queryAllDevIn(
				mtabname+" where id = "+mdevId).get(0));
		madapter.notifyDataSetChanged();
		myBaadapter.notifyDataSetChanged();

		// Pops the last back stack entry by its id, inclusive, to leave this screen after saving.
		int count=mContext.getSupportFragmentManager().getBackStackEntryCount();
		mContext.getSupportFragmentManager().popBackStack(mContext.getSupportFragmentManager().getBackStackEntryAt(count-1).getId(),FragmentManager.POP_BACK_STACK_INCLUSIVE);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here, before onCreate, because getListDate queries it while building the rows.
		mDB = new SmartHomeDAO(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity stays null when the host is not ActivityHome, and the region click and
		// onDestroy then dereference it.
		if (getActivity() instanceof ActivityHome) {
			this.activity = (ActivityHome) getActivity();
		}

		mlist = new ArrayList<HashMap<String, String>>();
		mlist1 = new ArrayList<HashMap<String, String>>();
		getListDate();
		// One loading dialog is shared by the toggle listener, which shows it, and
		// IRCONOFFHandler, which dismisses it.
		myAlertDialog = new LoadingDialog2(this.getActivity(),
				getString(R.string.isprocessing));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup index = (ViewGroup) inflater.inflate(
				R.layout.fragment_devformat, null);
		// The "region" preferences are passed to FragmentRegionSet when the region row is clicked.
		sp=this.getActivity().getSharedPreferences("region", Activity.MODE_PRIVATE);
		init(index);
		setOnClick();

		// Both adapters receive the host cast to ActivityHome, and they use it for inflation and
		// for the socket service.
		madapter = new MyBaadapter((ActivityHome) getActivity(), mlist);
		mLv1.setAdapter(madapter);
		myBaadapter = new MyBaadapter((ActivityHome) getActivity(), mlist1);
		mLv2.setAdapter(myBaadapter);
		return index;
	}

	/**
	 * A ListView subclass whose touch interception defers to ListView unchanged.
	 */
	class mylistview extends ListView {

		public mylistview(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			return super.onInterceptTouchEvent(event);
		}
	}

	/**
	 * Serves both lists; each call to getView inflates a fresh row for the row's type and does not
	 * reuse convertView.
	 */
	public class MyBaadapter extends BaseAdapter {
		ActivityHome mContext;

		private ArrayList<HashMap<String, String>> mlist;
		private EditText ed_password;
		private TextView tv1, tv2;
		private ImageView iv1;

		public MyBaadapter(ActivityHome mainActivity, ArrayList mlist) {
			mContext = mainActivity;
			this.mlist = mlist;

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
			// Every row reports id 0, so the click handlers work from position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// For a type outside the switch, the returned view is whatever convertView was passed
			// in.
			View mView = convertView;
			LayoutInflater inflater = mContext.getLayoutInflater();

			// Every row map must carry a numeric "type", or parseInt throws.
			int type = Integer.parseInt(mlist.get(position).get("type"));

			switch (type) {
			case 1:
				mView = inflater.inflate(R.layout.devin_format_item1, null);// 以第一样式为主。显示type类型
				tv1 = (TextView) mView.findViewById(R.id.tv_format1_type);
				tv1.setText(mlist.get(position).get("textname"));

				tv2 = (TextView) mView.findViewById(R.id.tv_format1_value);
				tv2.setTextColor(FragmentIndevFormat.this.getResources().getColor(R.color.grey));
				tv2.setText(mlist.get(position).get("value"));

				break;
			case 2:
				mView = inflater.inflate(R.layout.devin_format_item1, null);// 以第一样式为主。显示type类型
				tv1 = (TextView) mView.findViewById(R.id.tv_format1_type);
				tv1.setText(mlist.get(position).get("textname"));

				tv2 = (TextView) mView.findViewById(R.id.tv_format1_value);
				tv2.setTextColor(FragmentIndevFormat.this.getResources().getColor(R.color.grey));
				tv2.setText(mlist.get(position).get("value"));
				break;

			case 3:
				mView = inflater.inflate(R.layout.devin_format_item1, null);// 以第一样式为主。显示type类型
				tv1 = (TextView) mView.findViewById(R.id.tv_format1_type);
				tv1.setText(mlist.get(position).get("textname"));

				tv2 = (TextView) mView.findViewById(R.id.tv_format1_value);
				tv2.setTextColor(FragmentIndevFormat.this.getResources().getColor(R.color.black)); // 可以修改，为黑色
				tv2.setText(mlist.get(position).get("value"));//设备名称，从数据库读取的。
			
				break;

			case 5:
				mView = inflater.inflate(R.layout.indev_item_in, null);
				tv1 = (TextView) mView.findViewById(R.id.tv_indev_item_devname);
				tv1.setText(mlist.get(position).get("textname"));

				tv2 = (TextView) mView.findViewById(R.id.tv_indev_item_devstate);
				mView.findViewById(R.id.tv_indev_item_devtype).setVisibility(View.GONE);
				tv2.setText(mlist.get(position).get("value"));
				break;

			case 6:
				mView = inflater.inflate(R.layout.alarm_message_switch, null);
				final ToggleButton tbtn = (ToggleButton) mView
						.findViewById(R.id.tbtn_witch);

		// The state may be stored as "true"/"false" or "01"/"00"; any other value leaves the
		// toggle at its layout default.
		if ("true".equals(monDev.getSwitchstate()) || "01".equals(monDev.getSwitchstate()))// 如果已开启
				{
					tbtn.setChecked(true);
				} else if ("false".equals(monDev.getSwitchstate()) || "00".equals(monDev.getSwitchstate())) {
					tbtn.setChecked(false);
		
				}
		// The listener is attached after setChecked, so setting the initial state does not send a
		// command.
		tbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// 向红外离灯器发送开启命令
							if (SmartHomeApplication.encryptTag) {
								// The command is a fixed hex prefix plus the device netId plus
								// "01" for on or "00" for off. encryptTag chooses
								// HexUtil.toBytesCommand over HexConverter.hexToBytes for the byte
								// conversion.
								String str = "5452414E5350495243"
										+ monDev.getNetId() + "01";
								mContext.mSocketService
										.sendCommand(HexUtil
												.toBytesCommand(str));
							} else {
								String str = "5452414E5350495243"
										+ monDev.getNetId() + "01";
								mContext.mSocketService
										.sendCommand(HexConverter
												.hexToBytes(str));
							}

						} else {
							if (SmartHomeApplication.encryptTag) {
								String str = "5452414E5350495243"
										+ monDev.getNetId() + "00";
								mContext.mSocketService
										.sendCommand(HexUtil
												.toBytesCommand(str));
							} else {
								String str = "5452414E5350495243"
										+ monDev.getNetId() + "00";
								mContext.mSocketService
										.sendCommand(HexConverter
												.hexToBytes(str));
							}

						}
						// Shown before the check thread starts; each of the handler's three
						// outcomes dismisses it.
						myAlertDialog.show();
						// 开启一个线程判断红外离灯器开启状态
						new Thread(checkIrcState).start();
					}
		});
																			
				TextView tv_name = (TextView) mView
						.findViewById(R.id.tv_name);
				tv_name.setText(mlist.get(position).get("textname"));
				TextView tv_type = (TextView) mView.findViewById(R.id.tv_type);
				tv_type.setText(mlist.get(position).get("value"));
				break;

			default:
				break;
			}
			return mView;

		}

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
				SaveFormater();
				
			}
		});
		
		
		// Only position 2, the name row, reacts; the rename dialog is given the table name, a
		// title and the device id.
		mLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 2:// 设备名称
					RenameDialogFragment
							.newInstance(
									mtabname,
									getActivity().getString(
											R.string.UpdevName), mdevId).show(
									getFragmentManager(), "RenameDialogFragment");
					break;
				default:
					break;
				}
			}
		});
		mLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int count=mlist1.size()-1;
				switch (position) {
				case 0:// 区域
					// Passes the preferences, the row label, the current shown/unshown text, a
					// category string and the device id to the region screen.
					FragmentRegionSet mRegionSet=FragmentRegionSet.newInstance(sp,mlist1.get(position).get("textname"), mlist1.get(position).get("value"), " area_category", String.valueOf(mdevId));
					activity.replaceFragment(mRegionSet, getActivity().getString(R.string.fragmentregionitem));
					break;
				case 1:// 前往列表传达页面
					// Positions 1 and 2 both compare the label with the context-device text,
					// because that row's index depends on whether the IRC switch row comes before
					// it.
					String devMac= myBaadapter.getItem(position).get("textname");
					   if (getString(R.string.contextdevice).equals(devMac)) 
		               {
				            IsContextDev();
	              }
					break;
					
				case 2:
					String devMac1= myBaadapter.getItem(position).get("textname");
					   if (getString(R.string.contextdevice).equals(devMac1)) 
		               {
				            IsContextDev();
	              }
					break;
				default:
					break;
				}
			}

				// Opens the binding screen for the device type: KEY and IRC both pass a Group
				// built from the netId and id, differing in its last argument ("5" versus "30")
				// and in the target fragment, while IRT passes name, id, MAC and page names
				// instead.
				private void IsContextDev() {
					if(getString(R.string.KEY).equals(monDev.getType()))
	                   {
						Fragment fragment=new FragmentSwitchBindPC();
	   					Bundle bundle = new Bundle();
	   					bundle.putSerializable("group", new Group(monDev.getNetId(),"none",monDev.getId(),"A","5"));
	   					fragment.setArguments(bundle);
	   					mContext.replaceFragment(fragment,"FragmentSwitchBindPC");
	                   }
					
					else if(getString(R.string.IRT).equals(monDev.getType()))
	                   {
						Fragment fragmentrcdevbindirt=new FragmentRCDevBindToIRT();
						Bundle bundle1=new Bundle();
						bundle1.putString("IRTNAME", monDev.getName());
						bundle1.putInt("irtId",monDev.getId());
						bundle1.putString("irtmac",monDev.getMac());
						bundle1.putString("fromwhere",getActivity().getString(R.string.FragmentIndevFormat));
						bundle1.putString("startPage",  getActivity().getString(R.string.FragmentIRTList));
						fragmentrcdevbindirt.setArguments(bundle1);
						mContext.replaceFragment(fragmentrcdevbindirt, getActivity().getString(R.string.FragmentRCDevBindToIRT));
	                   }
					
					else if (getString(R.string.IRC).equals(monDev.getType())) {
						// Writes back either the stored time for this device or the default "5"
						// before the IRC screen opens.
						if (mDB.SelectCprrelationDev(monDev.getId()+""+"").size()>0) {
							time=mDB.SelectCprrelationDev(monDev.getId()+""+"").get(0).getTime();
						}else
						{
							time="5";
						}
					mDB.UadateSql(monDev.getId()+""+"", time); 
					Fragment ircLight = new FragmentIRCToLight();
					Bundle bundle = new Bundle();
					bundle.putSerializable("group",
							new Group(monDev.getNetId(), "none", monDev.getId(), "A", "30"));
					ircLight.setArguments(bundle);
					activity.replaceFragment(ircLight, getActivity().getString(R.string.fragmentirctolight));
			}
				}
		});

	}

	LoadingDialog2 myAlertDialog;
	

	/**
	 * The Handler is built with no looper argument, so it runs on the looper of the thread that
	 * creates the fragment. what 1 means the device reported off, 2 on, and 3 any other answer.
	 */
	Handler IRCONOFFHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showLongToast(getActivity(), R.string.unsetsecok);
				myAlertDialog.dismiss();
				break;
			case 2:
				ToastUtil.showLongToast(getActivity(), R.string.setsecok);
				myAlertDialog.dismiss();
				break;
			case 3:
				ToastUtil.showLongToast(getActivity(), R.string.nsp);
				myAlertDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	Runnable checkIrcState = new Runnable() {
		// Replaced with Message.obtain() before each send; the initial instance is never sent.
		Message msg = new Message();

		@Override
		public void run() {
			try {
				// Waits two seconds so the device can answer the toggle command before its state
				// is queried.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Log.e("IRCSTATE", monDev.getNetId());

			Log.e("IRCSTATE",
					mContext.mSocketService.checkIRCOnOff(monDev.getNetId()));

			// checkIRCOnOff is called again for each comparison, so the logged value and the
			// tested values come from separate calls.
			if (mContext.mSocketService.checkIRCOnOff(monDev.getNetId())
					.equals("off")) {
				// Updates the in-memory state only; SaveFormater later writes monDev's switch
				// state to the table.
				monDev.setSwitchstate((String.valueOf("false")));
				msg = Message.obtain();
				msg.what = 1;
				IRCONOFFHandler.sendMessage(msg);
			} else if (mContext.mSocketService.checkIRCOnOff(
					monDev.getNetId()).equals("on")) {
				monDev.setSwitchstate((String.valueOf("true")));
				msg = Message.obtain();
				msg.what = 2;
				IRCONOFFHandler.sendMessage(msg);
			} else {
				msg = Message.obtain();
				msg.what = 3;
				IRCONOFFHandler.sendMessage(msg);
			}
		}
	};
	
	@Override
	public void onDestroy() 
	{
		// Asks the host to refresh the device-list fragment as this screen goes away; this needs
		// activity to be non-null.
		activity.RefreshOtheFragmentUI("",activity.getResources().getString(R.string.fragmentindev));
		super.onDestroy();
		
		
	}

}
