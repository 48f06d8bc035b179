/*
 * Shows the cameras stored in the local Monitor table as an expandable list, refreshes their
 * connection state from UDP search replies on the local network, and sends each camera's menu
 * actions through a password check before opening the viewer, wireless setup or port settings. The
 * UDP searcher and the HTTP tasks post to mhandler, which parses reply text into mjiexilist,
 * writes it to the table through UpdateSql and reloads data through getdate so the adapter
 * redraws. A group tap sets selectedMonitor and selectedMonitorPosition, which the menu, the
 * password dialog and both auth handlers read later, so that tap must come first. On the local
 * network, viewing takes a further /wifi.xml request whose reply chooses between the viewer and
 * wireless setup.
 */
package com.alrevo.smarthome.monitoring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.Xmlparse.DomParse;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.HttpTaskResultObject;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.task.TaskResult;
import com.alrevo.smarthome.util.DialogUtil2;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.util.UdpSearcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监控列表
 */
public class FragmentMonitorList extends BaseFragment {
	//数据库
	SmartHomeDAO dao;
	//数据库
	private SQLiteDatabase mdb;
	
	private ImageView iv_add;
	private TextView tv_refresh;
	ExpandableListView mlist;
	private List<Map<String, String>> data = new ArrayList<Map<String,String>>();
	private int resource = R.layout.monitor_item;
	/**
	 * Stays null until onCreateView fills it from the network mode, and is kept afterwards, so the
	 * row keys are fixed by the mode seen on the first view creation.
	 */
	private String[] from = null;
	/**
	 * Order must match groupHowd: name, address, state text, index image; getGroupView reads
	 * item[0] to item[3] by position.
	 */
	private int[] to =new int[]{R.id.tv_monitor_name,R.id.tv_monitor_ip,R.id.tv_monitor_state,R.id.iv_index};
	
	/**
	 * Seconds gap used in jiexiUDPdate: a head entry of mjiexilist whose AppUpTime second-of-day
	 * is more than 30 below a new reply's is dropped.
	 */
	private int lixiantime = 30;
	//远程是否连接
	private boolean RemoteState = false;
	
	private LoadingDialog loadingDialog;
	
	//密码输入框
	EditText et;
	// 展示监控列表
	FragmentMonitorList.MyExpandableadapter adapter;
	//线程
	private HttpTaskResultObject task;
	
	//无线配置请求码
	private static final int REQUEST_CODE_SEARCHWIRE = 1;
	//查看监控密码输入框
	Dialog dialog;
	//弹出菜单项
	Dialog menuDialog;
	//udp搜索
	private UdpSearcher udp;
	
	/**
	 * Password remembered for selectedMonitor, read in aurhPwd; null means none was saved for its
	 * P2P_TutkUID.
	 */
	private String monitorPwd;
	// 保存监控密码的SharedPreference对象
	private SharedPreferences monitorSP;
	// 保存监控密码的Editor对象
	SharedPreferences.Editor monitorSPEditor;
	private AlertDialog show;
	/**
	 * Mirrors the password dialog's checkbox; AuthHandler saves the typed password only while this
	 * is true and then resets it to false.
	 */
	boolean rememberPwd;
	
	LoadingDialog2 alertDialog;
	
	//选择的monitor
	MonitorInfo selectedMonitor;
	//选择的位置
	int selectedMonitorPosition;
	
	private CheckBox rememberPwdCB;
	
	private Button cancel;
	
	private Button submit;
	
	/**
	 * Parsed UDP replies, one map per DevId, kept across searches for the fragment's lifetime, so
	 * a camera that answered once stays here until the age rule in jiexiUDPdate drops it.
	 */
	ArrayList<Map<String,String>> mjiexilist = new ArrayList<Map<String,String>>();
	
	private View inputDialogView;
	private TextView titleTv;
	
	private int conut = 0;
	
	/**
	 * Index order is the contract with the switch in showMenu's item click: 0 view, 1 view over
	 * P2P, 2 password, 3 name, 4 wireless, 5 port, 6 delete.
	 */
	ArrayList<String> menuList = new ArrayList<String>();
	//无线网络还是远程 
	private String LoginTag = SmartHomeApplication.netWorkMode;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// dao and mdb are needed before onCreateView, because initViews may call getdate right
		// away.
		dao = new SmartHomeDAO(activity);
		mdb = SmartHomeDAO.getMDB(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuList.add("查看监控");
		menuList.add("查看监控(P2P)");
		menuList.add("修改密码");
		menuList.add("修改名称");
		menuList.add("无线设置");
		menuList.add("端口设置");
		menuList.add("删除监控");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// In remote mode rows show DevName and Ddns, and the state column reads the row's value
		// under an empty key.
		if("INTERNET".equals(SmartHomeApplication.netWorkMode))
		{
			
			if(from == null)
			{
				from = new String[]{"DevName","Ddns",""};	
			}
			// Makes initViews load stored cameras at once instead of showing the refresh button
			// and waiting for a search.
			RemoteState = true;
		}
		else
		{
			if(from == null)
			{
				from = new String[]{"DevName","WiFiIP","ConnetionState"};
			}
		}
		view = inflater.inflate(R.layout.fragment_selectmonitor, null);
		initViews();
		return view;
	}
	
	/**
	 * Takes two kinds of message: reply text (String) from UdpSearcher, and TaskResult from
	 * HttpTaskResultObject started by StartHttpTask.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj instanceof String) {
				String xml = (String) msg.obj;
				
				// An empty reply only adds a toast; ParseResult still runs so stored cameras are
				// marked disconnected and the list reloads.
				if (StringUtils.isEmpty(xml)) {
					ToastUtil.showLongToast(getActivity(),
							R.string.monitor_data_exception);
				}
				
				ParseResult(xml);
				// alertDialog is the searching dialog created in UDPbroadcast.
				alertDialog.dismiss();
			} else if (msg.obj instanceof TaskResult) {
				final TaskResult r = (TaskResult) msg.obj;
				switch (r.getType()) {
				
				case TaskParameter.TYPE_GET_USEDEFAULTCLIENT:
					// where is the group position that StartHttpTask was given as a string.
					int where = Integer.parseInt(r.getWhere());
					
					//判断是否连上无线
					boolean WifiConnect = IsSetupWifi(r);
					
					// The camera reports a wireless connection, so open the viewer; otherwise send
					// the user to wireless setup through action code 0.
					if(WifiConnect)
					{
						showMonitorView(where);
					}
					else
					{
						//未连上无线则去无线设置
						onChildChick(0, where);
					}
					((ActivityHome) getActivity()).dismissDialog();
					
					break;
				}
			}
		};
	};
	
	
	
	/**
	 * Reads the Router element of the /wifi.xml reply and returns true only when both Connected
	 * and Enable are present, not the text "null", and parse to numbers above 0; for example
	 * Connected 1 and Enable 0 gives false. A non-numeric value makes Integer.parseInt throw.
	 */
	private boolean IsSetupWifi(TaskResult result)
	{
		boolean WifiConnect = false;
		if (!StringUtils.isEmpty(result.getResult())) {
			// 结果中含有无线密码，只记录长度
			Log.d("currentwifi", "length " + result.getResult().length());
			String[] params = { "Success", "Ssid", "Password","AuthMode", "EncrypType",
					"Mac", "Channel", "Connected", "Enable" };
			
			Map<String, String> map = DomParse.getXmlContent2Map(
					result.getResult(), "Router", params);
			// 已连接且已启用才算连上wifi
			if (map.size() > 0) {
				WifiConnect = map.get(params[7]) != null && !map.get(params[7]).trim().equals("null")
						&& Integer.parseInt(map.get(params[7])) > 0
						&& map.get(params[8]) != null && !map.get(params[8]).trim().equals("null")
						&& Integer.parseInt(map.get(params[8])) > 0;
			}
		}
		
		return WifiConnect;
	}
	/**
	 * 监控适配器
	 */
	class MyExpandableadapter extends BaseExpandableListAdapter
	{
		private Context context;
		private List<Map<String, String>> data;
		private int groudLayoutId;
		private String[] key;
		private int[] item;
		//最近一次显示的子项所属的组
		int FatherItem;
		private boolean expanded;
		private int Imageposition;
		private int ChildItem;
		public MyExpandableadapter(Context context, List<Map<String, String>> data,
				int resource, String[] from, int[] to) {
			this.context = context;
			// Keeps the fragment's own list reference, so getdate refilling that list and calling
			// notifyDataSetChanged is enough to redraw.
			this.data = data;
			this.groudLayoutId = resource;
			this.key = from;
			this.item= to;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			FatherItem = groupPosition;
			MyExpandableadapter.childHowd childview;
			// Holder reuse: a recycled row keeps its looked-up views in the tag.
			if(convertView == null)
			{
				childview = new MyExpandableadapter.childHowd();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.selecte_exlv_item, null);
				childview.tv_wiresetting =(TextView)convertView.findViewById(R.id.tv_choose);
				childview.tv_select = (TextView)convertView.findViewById(R.id.tv_select);
				childview.tv_up = (TextView)convertView.findViewById(R.id.tv_up);
				childview.tv_delete = (TextView)convertView.findViewById(R.id.tv_delete);
				convertView.setTag(childview);
			}
			else
			{
				childview = (childHowd)convertView.getTag();
			}
			
			// Listeners are set again on every bind; codes 0 to 3 select wireless setup, port
			// settings, rename and delete in onChildChick.
			childview.tv_wiresetting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//1，去无线设置
					onChildChick(0, FatherItem);
				}
			});
			childview.tv_select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//2，端口设置
					onChildChick(1, FatherItem);
				}
			});
			childview.tv_up.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//3，修改名称
					onChildChick(2, FatherItem);					
				}
			});
			childview.tv_delete.setOnClickListener(new View.OnClickListener() {
				//4，删除
				@Override
				public void onClick(View v) {
					onChildChick(3, FatherItem);
				}
			});
			
			return convertView;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// Always one child, the action row, whatever the group.
			return 1;
		}
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
		@Override
		public int getGroupCount() {
			return data.size();
		}
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded,
				View convertView, ViewGroup parent) {
			expanded = isExpanded;
			Imageposition = groupPosition;
			MyExpandableadapter.groupHowd grouphwod;
			if(convertView == null)
			{
				grouphwod = new MyExpandableadapter.groupHowd();
				convertView = LayoutInflater.from(this.context).inflate(groudLayoutId, null);
				grouphwod.tv_name = (TextView)convertView.findViewById(item[0]);
				grouphwod.tv_ip = (TextView)convertView.findViewById(item[1]);
				grouphwod.tv_id = (TextView)convertView.findViewById(item[2]);
				grouphwod.iv_index = (ImageView)convertView.findViewById(item[3]);
				grouphwod.monitorPic =(ImageView)convertView.findViewById(R.id.iv_monitor_img);
				convertView.setTag(grouphwod);
			}
			else
			{
				grouphwod = (MyExpandableadapter.groupHowd) convertView.getTag();
			}
			@SuppressWarnings("unchecked")
			HashMap<String, String> hashMap = (HashMap<String, String>) data.get(groupPosition);
			grouphwod.tv_name.setText(hashMap.get(key[0]));
			// Shows the key[1] value, a colon and Port: a row with Ddns "H" and Port "80" shows
			// "H:80", and a missing Port appends "null".
			grouphwod.tv_ip.setText(hashMap.get(key[1])+":"+hashMap.get("Port"));
			grouphwod.tv_id.setText(hashMap.get(key[2]));
			// The camera picture, if any, is a file named by DevId under smarthome/picture/camera
			// in external storage.
			String pictureFolder = Environment.getExternalStorageDirectory().getPath()
					+ "/smarthome/picture/camera/";
			String adialogpath = pictureFolder+hashMap.get("DevId");
			File file = new File(adialogpath);
			// The picture is decoded only when its canonical path stays inside the picture folder,
			// so a DevId with ".." or separators cannot point at another file.
			if(file.exists() && isInsideFolder(new File(pictureFolder), file))
			{
				// First pass reads only the size into opts, with no pixels decoded, so the scale
				// can be picked before the real decode.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				Bitmap bitmap = BitmapFactory.decodeFile(adialogpath, opts);
				opts.inJustDecodeBounds = false;
	            // Scale so the height lands near 200 px: 1080 / 200 gives 5; heights under 200, or
	            // a failed size read, give 0 and fall back to 10.
	            int be = opts.outHeight / 200;
	            if (be <= 0)
	                be = 10;
	            opts.inSampleSize = be;
	            bitmap = BitmapFactory.decodeFile(adialogpath, opts);
				grouphwod.monitorPic.setImageBitmap(bitmap);
			}
			else
			{
				// No picture on disk, or one outside the folder, shows the launcher icon.
				grouphwod.monitorPic.setImageResource(R.drawable.ic_launcher);
			}
			
			return convertView;
		}
		@Override
		public boolean hasStableIds() {
			// Ids equal positions, so they stay stable only while the list isn't reordered.
			return true;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children aren't selectable; their actions come only from the button listeners.
			return false;
		}		
		class groupHowd
		{
			TextView tv_name;
			TextView tv_id;
			TextView tv_ip;
			ImageView iv_index;
			ImageView monitorPic;
		}
		class childHowd
		{
			TextView tv_wiresetting;
			TextView tv_select;
			TextView tv_up;
			TextView tv_delete;
		}
	}
	/**
	 * Appending the separator stops a sibling such as "camera2" from matching the prefix "camera";
	 * an IOException while resolving paths counts as outside.
	 */
	private boolean isInsideFolder(File folder, File file)
	{
		try
		{
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch(IOException e)
		{
			return false;
		}
	}
	/**
	 * Each call creates a new searcher posting to mhandler and a new loading dialog, which
	 * mhandler dismisses when the reply text arrives.
	 */
	final void UDPbroadcast()
	{
		udp = new UdpSearcher(mhandler);
		udp.startSearch();
		
		alertDialog = new LoadingDialog2(getActivity(), this.getString(R.string.searching));
		alertDialog.show();

	}
	//根据位置生成监控信息
	final MonitorInfo ClickCamere(int selected)
	{

		// Builds a MonitorInfo from the data row at position without touching selectedMonitor;
		// absent keys become null fields. The argument order must match getAllMonitors and the
		// MonitorInfo constructor, and no password is carried.
		HashMap<String, String> monitorinfo = (HashMap<String, String>) data.get(selected);

		return new MonitorInfo(
				monitorinfo.get("GateWay"),
				monitorinfo.get("MacWiFi"),
				monitorinfo.get("AppUpTime"),
				monitorinfo.get("CableConnect"),
				monitorinfo.get("AppVersion"),
				monitorinfo.get("IP"),
				monitorinfo.get("HardwareVersion"),
				monitorinfo.get("DevName"),
				monitorinfo.get("nSeq"),
				monitorinfo.get("WebVersion"),
				monitorinfo.get("DevId"),
				monitorinfo.get("WiFiIPMethod"),
				monitorinfo.get("P2P_TutkUID"),
				monitorinfo.get("NetMask"),
				monitorinfo.get("WifiConnect"),
				monitorinfo.get("WiFiIP"),
				monitorinfo.get("Port"),
				monitorinfo.get("DNS0"),
				monitorinfo.get("IPMethod"),
				monitorinfo.get("MacEth0"),
				monitorinfo.get("DNS1"),
				monitorinfo.get("Version"),
				monitorinfo.get("Ddns"));
		
	}
	
	/**
	 * Toggles the group at position according to the state passed in.
	 */
	private void IndexClick(int position,boolean isExpanded)
	{
		if(isExpanded)
		{
			mlist.collapseGroup(position);
		}
		else
		{
			mlist.expandGroup(position);		
		}
	}
	/**
	 * 端口设置
	 * @param info
	 */
	final void PortSetting(MonitorInfo info)
	{
		// Runs only inside ActivityHome; the same FragmentModifiMonitor serves rename, and only
		// the title string differs.
		if(getActivity() instanceof ActivityHome)
		{
			FragmentModifiMonitor f = new FragmentModifiMonitor();
			Bundle b = new Bundle();
			b.putSerializable("monitor", info);
			b.putString("title", getString(R.string.portset));
			f.setArguments(b);
			((ActivityHome) getActivity()).replaceFragment(f, getActivity().getString(R.string.fragmentmodifimonitor));
		}
	}
	
	//开始请求线程
	final void StartHttpTask(StringBuffer url,String where, int type)
	{
		// Keeps at most one HttpTaskResultObject: a new call cancels the running one first, so a
		// slow earlier reply does not reach mhandler after a newer request. type selects the case
		// in mhandler.
		if(task == null)
		{
			task = new HttpTaskResultObject();
		}
		else
		{
			task.cancel(true);
			task = null;
			task = new HttpTaskResultObject();
		}
		
		task.execute(new TaskParameter(mhandler, url.toString(), null,
				null, where, type));
	}
	/**
	 * 修改摄像机名称
	 * @param info
	 */
	final void UpdateMonitor(MonitorInfo info)
	{
		// Same screen as PortSetting, opened with the rename title.
		if(getActivity() instanceof ActivityHome)
		{
			FragmentModifiMonitor f = new FragmentModifiMonitor();
			Bundle b = new Bundle();
			b.putSerializable("monitor", info);
			b.putString("title", getString(R.string.modifyname));
			f.setArguments(b);
			((ActivityHome) getActivity()).replaceFragment(f, getActivity().getString(R.string.fragmentmodifimonitor));
		}
	}
	/**
	 * 更新到相应的数据表
	 */
	private void UpdateSql(ArrayList<Map<String,String>> map)
	{
		if(map != null)
		{
			for(Map<String,String> m :map)
			{
				update("Monitor", "DevId = ?", m);
			}
		}
		
		ArrayList<Map<String,String>> selmaps = dao.SelectMonitor("");
		
		//不在搜索结果中的监控标记为未连接
		for(int i = 0; i < selmaps.size(); i++)
		{
			Map<String,String> selmap = selmaps.get(i);
			
			if(map == null || map.size() <= 0 )
			{
				ContentValues values = new ContentValues();
				values.put("ConnetionState", "false");
				mdb.update("Monitor", values, "DevId = ?", new String[]{selmap.get("DevId")});
			}
			else
			{
				// Stops at the first DevId match; the row is marked false only when the last index
				// is reached with no match.
				for(int j =0; j < map.size(); j++)
				{
					Map<String,String> m = map.get(j);
					if(selmap.get("DevId").equals(m.get("DevId")))
					{
						break;
					}
					else
					{
						if(j >= map.size() - 1)
						{
							ContentValues values = new ContentValues();
							values.put("ConnetionState", "false");
							mdb.update("Monitor", values, "DevId = ?", new String[]{selmap.get("DevId")});
						}
					}
				}
			}
		}
	}
	//前去授权
	final void aurhPwd(int position)
	{
		//记录密码
		monitorSP = mContext.getSharedPreferences("monitorPwd", 0);
		monitorPwd = monitorSP.getString(selectedMonitor.getP2P_TutkUID(), null);
		
		if(monitorPwd != null)
		{
			//去授权
			mContext.showDialog(getString(R.string.logining));
			StringBuffer url = ((ActivityHome) getActivity()).GetWebsite(selectedMonitor, "/ftp.xml", monitorPwd);
			
			// A fresh HttpTask, not the task field, so onStop does not cancel this check.
			HttpTask task = new HttpTask();
			
			AuthRecordPwdHandler h = new AuthRecordPwdHandler(position,monitorPwd);
			task.execute(new TaskParameter(h, url.toString(), null, null, null, TaskParameter.TYPE_GET));
		}
		else
		{
			//先从新补录密码
			AuthHandler authh = new AuthHandler(position);
			showInputPWD(authh);
		}
	}
	//点击后执行的操作
	final void onChildChick(int arg2,int position)
	{
		final MonitorInfo info = ClickCamere(position);
		switch (arg2) {
		case 0:
			//0,去无线设置  	
			Intent intent = new Intent(getActivity(),WireSetupActivity.class);
			if(selectedMonitor != null && info.getDevId() != null && info.getDevId().equals(selectedMonitor.getDevId()))
			{
				info.setPwd(selectedMonitor.getPwd());
			}
			intent.putExtra("monitorinfo", info);
			startActivity(intent);
			break;
		case 1:
			//1,端口设置
			PortSetting(info);
			break;
		case 2:
			//2,修改名字
			UpdateMonitor(info);					
			break;
		case 3:
			//3,删除 
			DialogUtil2.showConfirmDialog(getActivity(),this.getActivity().getString(R.string.sure_del_camera),
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								delectMonitor(info);	
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			break;
		default:
			break;
		}
		
	}
	//删除摄像机
final void delectMonitor(MonitorInfo info)
{
	//从数据库中删除
	String s = "delete from Monitor where " +
			"DevId = ?";
	mdb.execSQL(s, new Object[]{info.getDevId()});
	ToastUtil.showLongToast(getActivity(), R.string.delete_successful);
	//重新在数据库中获取数据
	getdate();
}
	private void onClick()
	{
		//刷新
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//UDP广播搜索
				UDPbroadcast();
			}
		});
		//增加
		iv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentRemoteMonitor f = new FragmentRemoteMonitor();
				Bundle b = new Bundle();
				b.putString("title", getActivity().getString(R.string.add_remote_monitor));
				f.setArguments(b);
				((ActivityHome) getActivity()).replaceFragment(f, getActivity().getString(R.string.fragmentremotemonitor));
			}
		});

		// Returning true consumes the tap, so groups never expand from a tap; the tap records the
		// camera for the menu and the auth handlers, then shows the menu.
		mlist.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				selectedMonitorPosition = groupPosition;
				selectedMonitor = ClickCamere(selectedMonitorPosition);
				showMenu(menuList, groupPosition);
				return true;
			}
		});

		mlist.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, keeping at most one open, which FatherItem in the
				// adapter relies on.
				for(int i = 0; i < adapter.getGroupCount();i++)
				{
					if(groupPosition != i)
					{
						mlist.collapseGroup(i);
					}
				}
			}
		});
	}

	// 解析UDP搜索结果
	protected void ParseResult(String xml) {
		
		if (!StringUtils.isEmpty(xml)) {
			jiexiUDPdate(xml);
		}
		UpdateSql(mjiexilist);
		getdate();
	}
	/**
	 * 解析获得的数据
	 */
	private  ArrayList<Map<String,String>> jiexiUDPdate(String str)
	{
		String[] str1 = str.split("IPCamReply");
		
	
		for(String s :str1)
		{
			// Empty parts, such as the one before the first marker, are skipped.
			if(s.length() != 0 || !s.equals(""))
			{
				if(!s.equals(null))
				{
					s = s.trim();
					String[] str2 = s.split("\r\n");
					Map<String, String> min = null;
					min =  new HashMap<String, String>(str2.length);
					for(String str3 :str2)
					{
						str3 = str3.trim();
						String[] str4 = str3.split(":");
						System.out.println(""+str4.length);
						// A line with no colon stores its key with a null value.
						if(str4.length == 1)
						{
							System.out.println(str4[0].trim()+":"+""+"null");
							min.put(str4[0].trim(), null);
						}
						else if(str4.length == 2)
						{
							System.out.println(str4[0].trim()+str4[1].trim());
							min.put(str4[0].trim(), str4[1].trim());
						}
						else if(str4.length > 2)
						{
							StringBuffer sb = new StringBuffer();
							for(int i = 1; i < str4.length; i++)
							{
								sb.append(str4[i]);
								if( i < str4.length - 1)
								{
									sb.append(":");
								}
							}
							min.put(str4[0].trim(),sb.toString().trim());
						}
					}
					if(min != null)
					{
						//解析时间
						String Devid = min.get("DevId");
						String Timestart = min.get("AppUpTime");
						long startTime = praseTimeStr2Long(Timestart);
						// Merging: each pass first drops the head entry when it is more than
						// lixiantime seconds older than the new reply (head 100 and new 140 gives
						// 40 > 30, dropped), and stops if the list empties. An entry with the same
						// DevId is replaced by moving the new map to the end; reaching the last
						// index with no match appends it.
						if(mjiexilist.size() > 0)
						{
							for(int j =0; j < mjiexilist.size(); j++)
							{
								long TestTime = praseTimeStr2Long(mjiexilist.get(0).get("AppUpTime"));
								if(startTime-TestTime > lixiantime )
								{
									mjiexilist.remove(0);
									if(mjiexilist.size() <= 0)
									{
										break;
									}
								}
								if(mjiexilist.size() > j)
								{
									if(Devid.equals(mjiexilist.get(j).get("DevId")))
									{
										mjiexilist.remove(j);
										mjiexilist.add(min);
										break;
									}
									else if(j >= mjiexilist.size() - 1)
									{
										mjiexilist.add(min);
										continue;
									}
								}
							}
						}
						else
						{
							mjiexilist.add(min);
						}
					}
				}
			}
		}
		return mjiexilist;
	}
	/**
	 * Reads fixed character positions of a "yyyy?MM?dd?HH?mm?ss" layout and returns only the
	 * second of the day: time 12:30:15 gives 12*3600 + 30*60 + 15 = 45015. Shorter text throws
	 * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	 */
	private long praseTimeStr2Long(String str)
	{
		int year = Integer.parseInt(str.substring(0, 4));
		int month = Integer.parseInt(str.substring(5, 7));
		int day = Integer.parseInt(str.substring(8, 10));
		int hour = Integer.parseInt(str.substring(11, 13));
		int min = Integer.parseInt(str.substring(14, 16));
		int sec = Integer.parseInt(str.substring(17, 19));
		return hour*3600+min*60+sec;
	}
	//输入密码
	final void showInputPWD(final Handler handler)
	{
		inputDialogView = LayoutInflater.from(mContext).inflate(R.layout.inputpwddialog, null);
		
		titleTv = (TextView) inputDialogView.findViewById(R.id.titleTv);
		titleTv.setText(selectedMonitor.getDevName()+"\n请输入摄像头密码");
		
		et = (EditText) inputDialogView.findViewById(R.id.inputPWDET);
		et.setHint("");
		
		rememberPwdCB = (CheckBox) inputDialogView.findViewById(R.id.rememberPwdCB);
		
		// Only records the choice; the password is saved after a successful check in AuthHandler.
		rememberPwdCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					rememberPwd = true;
				}
				else
				{
					rememberPwd = false;
				}
			}
		});
		submit = (Button) inputDialogView.findViewById(R.id.submitBt);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.showDialog(getActivity().getString(R.string.authing_monitor_pwd));
				StringBuffer url = ((ActivityHome) getActivity()).GetWebsite(selectedMonitor, "/ftp.xml", et.getText().toString());
				HttpTask t = new HttpTask();
				t.execute(new TaskParameter(handler, url.toString(), null, null, null, TaskParameter.TYPE_GET));
			}
		});
		cancel = (Button) inputDialogView.findViewById(R.id.cancelBt);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(mContext, R.style.ListDialog);
		dialog.setContentView(inputDialogView);
		// A touch outside doesn't close it; the cancel button does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		
		
		
	}
	
	//展示菜单
	final void showMenu(final List<String> list,final int position)
	{
		View view = mContext.getLayoutInflater().inflate(R.layout.menu_view,null);
		TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
		titleTv.setText("监控操作");
		
		ListView lv = (ListView) view.findViewById(R.id.camera_lv);
		
		lv.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				String item = list.get(position);
				ViewHolder h = null;
				if(convertView == null)
				{
					h = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item, null);
					h.itemTextView = (TextView) convertView.findViewById(R.id.cameraName);
					convertView.setTag(h);
				}
				else
				{
					h = (ViewHolder) convertView.getTag();
				}
				h.itemTextView.setText(item);
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return list.size();
			}
		});
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch(position)
				{
				case 0:
					//查看监控
					SmartHomeApplication.isMonitorP2P = false;
					aurhPwd(1);
					break;
				case 1:
					//通过P2P方式查看监控
					SmartHomeApplication.isMonitorP2P = true;
					aurhPwd(1);
					break;
				case 2:
					//修改密码
					ModiMonitorPwd m = new ModiMonitorPwd();
					Bundle bundle = new Bundle();
					bundle.putSerializable("monitor", selectedMonitor);
					m.setArguments(bundle);
					((ActivityHome) getActivity()).replaceFragment(m, "modiMonitorPwd");
					break;
				case 3:
					//修改名称
					UpdateMonitor(selectedMonitor);	
					break;
				case 4:
					//无线设置
					aurhPwd(2);
					
					break;
				case 5:
					//端口设置
					aurhPwd(3);
					break;
				case 6:
					//删除监控
					DialogUtil2.showConfirmDialog(getActivity(),getActivity().getString(R.string.sure_del_camera),
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										delectMonitor(selectedMonitor);	
									}
								}, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
					break;
				default:
					break;
				}
				// The menu closes after any choice; dialogs the choice opened stay up.
				if(menuDialog != null)
				{
					menuDialog.dismiss();
				}
			}
		});
		
		menuDialog = new Dialog(mContext, R.style.ListDialog);
		menuDialog.setContentView(view);
		menuDialog.show();
	}
	
	/**
	 * Toggles the expansion of the group it was built with.
	 */
	class ImageListener implements View.OnClickListener
	{
		private int groupPosition;
		public ImageListener(int groupPosition)
		{
			this.groupPosition = groupPosition;
		}
		@Override
		public void onClick(View v) {
			if(mlist.isGroupExpanded(groupPosition))
			{
				mlist.collapseGroup(groupPosition);
			}
			else
			{
				mlist.expandGroup(groupPosition);
			}
		}
	}
	//从数据库中得到数据并更新数据源
	private void getdate()
	{
		//得到数据
		ArrayList<Map<String,String>> maps = dao.SelectMonitor("");
		data.clear();
		data.addAll(maps);
		
		adapter.notifyDataSetChanged();
		
	}
	/**
	 * Upserts one parsed reply keyed by DevId and always marks it ConnetionState "true"; Where
	 * must have a single "?" for the DevId. Any exception is printed and swallowed, so a failed
	 * write leaves the row as it was.
	 */
	private void update(String Table,String Where,Map<String, String> map)
	{
		ContentValues cv = new ContentValues();
		cv.put("GateWay", map.get("GateWay"));
		cv.put("MacWiFi", map.get("MacWiFi"));
		cv.put("AppUpTime", map.get("AppUpTime"));
		cv.put("CableConnect", map.get("CableConnect"));
		cv.put("AppVersion", map.get("AppVersion"));
		cv.put("IP", map.get("IP"));
		cv.put("HardwareVersion", map.get("HardwareVersion"));
		cv.put("nSeq", map.get("nSeq"));
		cv.put("WebVersion", map.get("WebVersion"));
		cv.put("DevId", map.get("DevId"));
		cv.put("WiFiIPMethod", map.get("WiFiIPMethod"));
		cv.put("P2P_TutkUID", map.get("P2P_TutkUID"));
		cv.put("NetMask", map.get("NetMask"));
		cv.put("WifiConnect", map.get("WifiConnect"));
		cv.put("WiFiIP", map.get("WiFiIP"));
		cv.put("Port", map.get("Port"));
		cv.put("DNS0", map.get("DNS0"));
		cv.put("IPMethod", map.get("IPMethod"));
		cv.put("MacEth0", map.get("MacEth0"));
		cv.put("DNS1", map.get("DNS1"));
		cv.put("Version", map.get("Version"));
		cv.put("Ddns", map.get("Ddns"));
		cv.put("ConnetionState", "true");
		
		String[] id = new String[]{map.get("DevId")};
		
		try
		{
			Cursor cursor = mdb.query(Table, null, Where, id, null, null, null);
			// A row already exists for this DevId.
			if(cursor.moveToNext())
			{
				mdb.update(Table, cv, Where, id);
			}
			else
			{
				// A camera found for the first time is listed under the name it reports; a name
				// given in the app later stays, as later searches leave it.
				cv.put("DevName", map.get("DevName"));
				mdb.insert(Table, null, cv);
			}
			if(cursor !=null)
			{
				cursor.close();
				cursor = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//展示所有摄像机界面
	final void showMonitorView(int position)
	{
		//1,点击
		ClickCamere(position);
		//2,获取摄像机列表
		ArrayList<MonitorInfo> infos = getAllMonitors(data);
		
		//3,跳转去查看监控
		Intent ms = new Intent();
		ms.putExtra("monitorinfo", selectedMonitor);
		ms.putExtra("monitors", infos);
		ms.setAction("example.app.MonitorActivity");
		startActivity(ms);
		((ActivityHome) getActivity()).dismissDialog();
	}
	
	/**
	 * Uses the same constructor order as ClickCamere, one MonitorInfo per row in list order.
	 */
	private ArrayList<MonitorInfo> getAllMonitors(List<Map<String, String>> infos)
	{
		ArrayList<MonitorInfo> monitors = new ArrayList<MonitorInfo>();
		
		for(Map<String, String> monitorinfo : infos)
		{
			
			MonitorInfo m = new MonitorInfo(
					monitorinfo.get("GateWay"),
					monitorinfo.get("MacWiFi"),
					monitorinfo.get("AppUpTime"),
					monitorinfo.get("CableConnect"),
					monitorinfo.get("AppVersion"),
					monitorinfo.get("IP"),
					monitorinfo.get("HardwareVersion"),
					monitorinfo.get("DevName"),
					monitorinfo.get("nSeq"),
					monitorinfo.get("WebVersion"),
					monitorinfo.get("DevId"),
					monitorinfo.get("WiFiIPMethod"),
					monitorinfo.get("P2P_TutkUID"),
					monitorinfo.get("NetMask"),
					monitorinfo.get("WifiConnect"),
					monitorinfo.get("WiFiIP"),
					monitorinfo.get("Port"),
					monitorinfo.get("DNS0"),
					monitorinfo.get("IPMethod"),
					monitorinfo.get("MacEth0"),
					monitorinfo.get("DNS1"),
					monitorinfo.get("Version"),
					monitorinfo.get("Ddns"));
			monitors.add(m);
		}
		
		return monitors;		
	}
	
	class ViewHolder{
		TextView itemTextView;
	}
	/**
	 * Handles the /ftp.xml reply for a typed password. null shows the no-response toast, and
	 * "<Success>1</Success>" counts as success: the password is saved if asked, then methodCode (1
	 * view, 2 wireless, 3 port) picks the next step. "<Success>0</Success>" shows the
	 * wrong-password toast; other text only closes the progress dialog.
	 */
	class AuthHandler extends Handler
	{
		private int methodCode;
		public AuthHandler(int methodCode)
		{
			super();
			this.methodCode = methodCode;
		}

		public int getMethodCode() {
			return methodCode;
		}

		public void setMethodCode(int methodCode) {
			this.methodCode = methodCode;
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			// Closes the progress dialog opened by the submit button.
			mContext.dismissDialog();
			
			String result = (String) msg.obj;
			
			if( result == null)
			{
				ToastUtil.showLongToast(mContext, R.string.monitor_nrp);
				return;
			}
			else
			{
				if(result.contains("<Success>1</Success>"))
				{
					//认证成功
					if(rememberPwd)
					{
						// Saved under the camera's P2P_TutkUID, the key aurhPwd looks up, and in
						// the table through the DAO.
						monitorSPEditor = mContext.getSharedPreferences("monitorPwd", 0).edit();
						monitorSPEditor.putString(selectedMonitor.getP2P_TutkUID(), et.getText().toString());
						monitorSPEditor.commit();
						rememberPwd = false;
						//	在这里可以更新数据库中的密码
						dao.updateMonitorPwd(selectedMonitor.getDevId(), et.getText().toString());
					}
					
					switch(methodCode)
					{
					case 1:
						((ActivityHome) getActivity()).showDialog("请稍候...");
						selectedMonitor.setPwd(et.getText().toString());
						
						// Reads the current network mode, not the field set in onCreateView.
						boolean RemoteState = SmartHomeApplication.netWorkMode.equals("INTERNET");
						if(RemoteState)
						{
							//直接连接监控  
							showMonitorView(selectedMonitorPosition);
						}
						else
						{
							//方式2：如果是局域网
							StringBuffer url = ((ActivityHome) getActivity()).GetWebsite(selectedMonitor, "/wifi.xml", selectedMonitor.getPwd());
							// On the local network, /wifi.xml is fetched first; mhandler's
							// TYPE_GET_USEDEFAULTCLIENT case then opens the viewer or wireless
							// setup.
							StartHttpTask(url, selectedMonitorPosition+"", TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
						}
						
						// The password dialog closes only after success.
						if(dialog != null)
						{
							dialog.dismiss();
						}
						break;
					case 2:
						//1，设置密码
						selectedMonitor.setPwd(et.getText().toString());
						//2，进入无线连接状态
						Intent intent = new Intent(getActivity(),WireSetupActivity.class);
						intent.putExtra("monitorinfo", selectedMonitor);
						startActivity(intent);
						if(dialog != null)
						{
							dialog.dismiss();
						}
						break;
					case 3:
						//1，设置密码
						selectedMonitor.setPwd(et.getText().toString());
						//2，端口设置
						PortSetting(selectedMonitor);
						if(dialog != null)
						{
							dialog.dismiss();
						}
						break;
					default:
						break;
					}
				}
				else if(result.contains("<Success>0</Success>"))
				{
					//认证失败,
					ToastUtil.showLongToast(mContext, getString(R.string.pwde));
				}
			}	
		}
	}
	
	/**
	 * Same flow as AuthHandler, but for a remembered password, so nothing is saved and no dialog
	 * needs closing. A "<Success>0</Success>" reply opens the password dialog with action code 1,
	 * viewing.
	 */
	class AuthRecordPwdHandler extends Handler
	{
		private int methodCode;
		private String recordPwd;
		public AuthRecordPwdHandler(int methodCode,String pwd)
		{
			super();
			this.methodCode = methodCode;
			this.recordPwd = pwd;
		}

		public int getMethodCode() {
			return methodCode;
		}

		public void setMethodCode(int methodCode) {
			this.methodCode = methodCode;
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);

			mContext.dismissDialog();
			
			String result = (String) msg.obj;
			
			if( result == null)
			{
				ToastUtil.showLongToast(mContext, R.string.monitor_nrp);
				return;
			}
			else
			{
				if(result.contains("<Success>1</Success>"))
				{
					//认证成功
					switch(methodCode)
					{
					case 1:
						ActivityHome home = (ActivityHome)getActivity();
						// The reply can arrive after the fragment has left its activity, so the
						// activity is checked before use.
						if(home != null)
						{
							home.showDialog("请稍候...");
						}
						
						selectedMonitor.setPwd(recordPwd);
						boolean RemoteState = SmartHomeApplication.netWorkMode.equals("INTERNET");
						if(RemoteState)
						{
							//直接连接监控  
							showMonitorView(selectedMonitorPosition);
						}
						else
						{
							ActivityHome home2 = (ActivityHome)getActivity();
							if(home2 != null)
							{
								//方式2：如果是局域网
								StringBuffer url = ((ActivityHome) getActivity()).GetWebsite(selectedMonitor, "/wifi.xml", selectedMonitor.getPwd());
								// The wifi request starts only when a URL was built.
								if(url != null)
								{
									StartHttpTask(url, selectedMonitorPosition+"", TaskParameter.TYPE_GET_USEDEFAULTCLIENT);
								}
							}
						}
						break;
					case 2:
						//1，设置密码
						selectedMonitor.setPwd(recordPwd);
						//2，进入无线连接状态
						Intent intent = new Intent(getActivity(),WireSetupActivity.class);
						intent.putExtra("monitorinfo", selectedMonitor);
						startActivity(intent);
						break;
					case 3:
						selectedMonitor.setPwd(recordPwd);
						//2，进入设置
						PortSetting(selectedMonitor);
						break;
					default:
						break;
					}
				}
				else if(result.contains("<Success>0</Success>"))
				{
					//认证失败,去编辑密码
					ToastUtil.showLongToast(mContext, getString(R.string.pwde));
					AuthHandler handler = new AuthHandler(1);
					showInputPWD(handler);
				}
			}	
		}
	}
	
	@Override
	public void initViews() {
		super.initViews();
		this.title.setText(R.string.title_monitor);
		iv_add = (ImageView) view.findViewById(R.id.iv_title_add);
		tv_refresh = (TextView) view.findViewById(R.id.tv_right_title_);
		
		mlist = (ExpandableListView) view.findViewById(R.id.irtList);
		
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// Puts the group indicator in the rightmost 70 pixels of the screen width.
		mlist.setIndicatorBounds(screenWidth-70, screenWidth);
		adapter =new MyExpandableadapter(getActivity(), data,
				resource, from, to);
		mlist.setAdapter(adapter);
		if(!RemoteState)
		{
			tv_refresh.setText(R.string.refresh);
			tv_refresh.setVisibility(View.VISIBLE);
		}
		else
		{
			getdate();
		}
		onClick();
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from started activities change nothing here.
		getActivity();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Each start in local mode runs a new search, so returning from the viewer or wireless
		// setup refreshes connection states.
		if (!"INTERNET".equals(SmartHomeApplication.netWorkMode)) {
			UDPbroadcast();
		}
		Log.e("onstart", " "+SmartHomeApplication.netWorkMode);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Stops the search and cancels the shared HTTP task; HttpTask password checks run on.
		if(udp!= null)
		{
			udp.stopSearch();
		}
		if(task != null){
			task.cancel(true);
			task = null;
		}
	}
}
