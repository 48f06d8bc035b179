/*
 * Lists cameras found on the local network, or stored for remote access, and keeps the Monitor
 * table's connection states in step with UDP discovery replies. In local mode, onStart starts a
 * UdpSearcher whose replies arrive on mhandler. ParseResult then parses them into mjiexilist,
 * upserts each device through update, and has UpdateSql mark every stored device absent from that
 * list as offline. Finally getdate reloads the table into the list the adapter shows. In INTERNET
 * mode no search runs and initViews loads the list straight from the database.
 */
package com.alrevo.smarthome.monitoring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.util.UdpSearcher;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMonitor extends BaseFragment {

	private UdpSearcher udp;
	private ImageView iv_add;
	private TextView tv_refresh;
	private ListView mlist;
	private SmartHomeDAO dao;
	private LoadingDialog loadingDialog;
	private SQLiteDatabase mdb;
	/**
	 * Rows backing the adapter; the adapter keeps this same list, so getdate refills it in place
	 * rather than reassigning it.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private int resource = R.layout.monitor_item;
	/**
	 * Row keys shown in each item, chosen in onCreate by network mode; onCreate runs before
	 * onCreateView, so they are set when initViews builds the adapter.
	 */
	private String[] from = null;
	private int[] to = { R.id.tv_monitor_name, R.id.tv_monitor_state };
	/**
	 * Window in seconds used by jiexiUDPdate: a cached reply whose AppUpTime trails the newest
	 * reply by more than this is dropped from the head of mjiexilist.
	 */
	private int lixiantime = 30;
	LoadingDialog2 alertDialog;
	private AlertDialog show;
	/**
	 * An empty result still goes through ParseResult, so stored devices absent from mjiexilist get
	 * marked offline; alertDialog, created in UDPbroadcast, is dismissed in either case.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			String strjson = (String) msg.obj;

			if (StringUtils.isEmpty(strjson)) {
				ToastUtil.showLongToast(getActivity(), getActivity().getString(R.string.monitor_data_exception));
			}
			ParseResult(strjson);

			alertDialog.dismiss();
		}
	};
	private boolean RemoteState = false;
	private int conut = 0;
	/**
	 * Devices seen in recent replies, kept across searches; ParseResult hands it to UpdateSql as
	 * the online set.
	 */
	ArrayList<Map<String, String>> mjiexilist = new ArrayList<Map<String, String>>();

	/**
	 * The cast needs the DAO to return HashMap rows; any key missing from the row becomes null in
	 * the MonitorInfo.
	 */
	final MonitorInfo ClickCamere(int position) {
		HashMap<String, String> date;

		date = (HashMap<String, String>) data.get(position);

		return new MonitorInfo(date.get("GateWay"),
				date.get("MacWiFi"), date.get("AppUpTime"),
				date.get("CableConnect"), date.get("AppVersion"),
				date.get("IP"), date.get("HardwareVersion"),
				date.get("DevName"), date.get("nSeq"), date.get("WebVersion"),
				date.get("DevId"), date.get("WiFiIPMethod"),
				date.get("P2P_TutkUID"), date.get("NetMask"),
				date.get("WifiConnect"), date.get("WiFiIP"), date.get("Port"),
				date.get("DNS0"), date.get("IPMethod"), date.get("MacEth0"),
				date.get("DNS1"), date.get("Version"), date.get("Ddns"));
	}

	final void UDPbroadcast() {
		udp = new UdpSearcher(mhandler);
		udp.startSearch();
		alertDialog = new LoadingDialog2(getActivity(),
				getString(R.string.searching));
		alertDialog.show();
	}

	/**
	 * Upserts each parsed device as online, then sets ConnetionState to false for every stored
	 * monitor whose DevId is absent from mlist; a null or empty mlist marks every stored monitor
	 * offline.
	 */
	private void UpdateSql(ArrayList<Map<String, String>> mlist) {
		if (mlist != null) {

			for (Map<String, String> jiexilist : mlist) {
				update("Monitor", "DevId = ?", jiexilist);
			}
		}

		// 修改不在线的数据库数据
		ArrayList<Map<String, String>> monitor = dao
				.SelectMonitor("");
		for (int i = 0; i < monitor.size(); i++) {
			Map<String, String> data = monitor.get(i);
			if (mlist != null && mlist.size() > 0) {

				// The offline update fires only when the scan reaches the last index without a
				// match: with three parsed devices, a stored DevId matching none is updated at j =
				// 2.
				for (int j = 0; j < mlist.size(); j++) {
					Map<String, String> map = mlist.get(j);
					if (data.get("DevId").equals(
							map.get("DevId"))) {
						break;
					} else {
						if (j >= mlist.size() - 1) {

							ContentValues cv = new ContentValues();
							cv.put("ConnetionState", "false");

							mdb.update("Monitor", cv,
									"DevId = ?",
									new String[] { data.get("DevId") });
						}
					}
				}
			} else {
				ContentValues cv = new ContentValues();
				cv.put("ConnetionState", "false");

				mdb.update("Monitor", cv,
						"DevId = ?",
						new String[] { data.get("DevId") });
			}
		}

	}

	private void getdate() {
		ArrayList<Map<String, String>> monitor = dao
				.SelectMonitor("");
		data.clear();
		data.addAll(monitor);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Splits the reply on IPCamReply, parses each chunk's CRLF-separated lines into a map, merges
	 * that map into mjiexilist and returns that shared list rather than a new one.
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList<Map<String, String>> jiexiUDPdate(String reulst) {

		String[] monitor = reulst.split("IPCamReply");
		for (String values : monitor) {
			if (values.length() == 0 || values.equals("") || values == null) {

				continue;
			}
			String[] lines = values.trim().split("\r\n");
			Map<String, String> map = new HashMap<String, String>(lines.length);
			for (String line : lines) {
				// Every colon splits, so longer splits are rejoined below: "MacWiFi: aa:bb:cc"
				// stores MacWiFi = "aa:bb:cc"; a line with no colon stores its key with a null
				// value.
				String[] keyValue = line.trim().split(":");
				System.out.println(keyValue.length + "");
				if (keyValue.length == 1) {
					System.out.println(keyValue[0].trim() + ":null");

					map.put(keyValue[0].trim(), null);
				} else if (keyValue.length == 2) {
					System.out.println(keyValue[0].trim() + keyValue[1].trim());

					map.put(keyValue[0].trim(), keyValue[1].trim());
				} else if (keyValue.length > 2) {
					StringBuffer sb = new StringBuffer();
					for (int i = 1; i < keyValue.length; i++) {
						sb.append(keyValue[i]);
						if (i < keyValue.length - 1)
							sb.append(":");
					}
					map.put(keyValue[0].trim(), sb.toString().trim());
				}
			}

			if (map != null) {

				int size = mjiexilist.size();
				String DevId = map.get("DevId");
				long nexttime = 0;

				// praseTime reduces AppUpTime to seconds of the day, so these comparisons ignore
				// the calendar part; a reply without AppUpTime makes it throw.
				long nowtime = praseTime(map.get("AppUpTime"));
				if (mjiexilist.size() > 0) {
					// Each pass first drops entry 0 when the new reply is more than lixiantime
					// newer (45045 against 45000 is 45 seconds, over 30, so it goes). A matching
					// DevId at i is then moved to the end as the new map, and reaching the last
					// index with no match appends it.
					for (int i = 0; i < mjiexilist.size(); i++) {
						nexttime = praseTime(mjiexilist.get(0).get(
								"AppUpTime"));
						if (nowtime - nexttime > lixiantime) {
							mjiexilist.remove(0);
							if (mjiexilist.size() > 0) {

							} else {
								break;
							}
						}
						if (mjiexilist.size() > i) {
							if (DevId.equals(mjiexilist.get(i).get(
									"DevId"))) {
								mjiexilist.remove(i);
								mjiexilist.add(map);
								break;
							} else {
								if (i >= mjiexilist.size() - 1) {

									mjiexilist.add(map);

								}
							}
						} else {
							continue;
						}
					}
				} else {
					mjiexilist.add(map);
				}
			}
		}
		return mjiexilist;
	}

	private void onClick() {
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_right_title_:
					UDPbroadcast();
					break;

				case R.id.iv_title_add: {
					FragmentRemoteMonitor remotemonitor = new FragmentRemoteMonitor();
					Bundle bundle = new Bundle();
					bundle.putString("title",
							getString(R.string.add_remote_monitor));
					remotemonitor.setArguments(bundle);
					((ActivityHome) getActivity()).replaceFragment(
							remotemonitor, getActivity().getString(
									R.string.fragmentremotemonitor));
				}
					break;
				}
			}

		};
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("monitorinfo", ClickCamere(position));
				intent.setAction("example.smarthome.MonitorActivity");
				startActivity(intent);
			}

		});
		mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int position, long id) {

				MonitorInfo monitor = ClickCamere(position);

				if (getActivity() instanceof ActivityHome) {

					FragmentModifiMonitor modifiMonitor = new FragmentModifiMonitor();
					Bundle bundle = new Bundle();
					bundle.putSerializable("monitor", monitor);
					bundle.putString("title", monitor.getDevName());
					modifiMonitor.setArguments(bundle);
					((ActivityHome) getActivity()).replaceFragment(
							modifiMonitor,
							getActivity().getString(
									R.string.fragmentmodifimonitor));

				}
				// Returning true consumes the long press so the item click listener does not also
				// fire.
				return true;
			}
		});

		tv_refresh.setOnClickListener(click);
		iv_add.setOnClickListener(click);
	}

	/**
	 * Parses fixed positions of a 19-character timestamp, but only hour, minute and second feed
	 * the result: 12:30:45 gives 12*3600 + 30*60 + 45 = 45045. A shorter or non-numeric string
	 * throws.
	 */
	private long praseTime(String time) {
		int year = Integer.parseInt(time.substring(0, 4));
		int month = Integer.parseInt(time.substring(5, 7));
		int day = Integer.parseInt(time.substring(8, 10));
		int hour = Integer.parseInt(time.substring(11, 13));
		int min = Integer.parseInt(time.substring(14, 16));
		int sec = Integer.parseInt(time.substring(17, 19));

		return hour * 3600 + min * 60 + sec;

	}

	/**
	 * Every reply field goes into a row marked ConnetionState true; whereClause must hold one
	 * placeholder, bound to the map's DevId, and decides between update and insert.
	 */
	private void update(String table, String whereClause, Map<String, String> c) {
		ContentValues cv = new ContentValues();
		cv.put("GateWay", c.get("GateWay"));
		cv.put("MacWiFi", c.get("MacWiFi"));

		cv.put("AppUpTime",
				c.get("AppUpTime"));

		cv.put("CableConnect",
				c.get("CableConnect"));
		cv.put("AppVersion",
				c.get("AppVersion"));
		cv.put("IP", c.get("IP"));
		cv.put("HardwareVersion",
				c.get("HardwareVersion"));
		cv.put("nSeq", c.get("nSeq"));
		cv.put("WebVersion",
				c.get("WebVersion"));
		cv.put("DevId", c.get("DevId"));
		cv.put("WiFiIPMethod",
				c.get("WiFiIPMethod"));
		cv.put("P2P_TutkUID",
				c.get("P2P_TutkUID"));
		cv.put("NetMask", c.get("NetMask"));
		cv.put("WifiConnect",
				c.get("WifiConnect"));
		cv.put("WiFiIP", c.get("WiFiIP"));
		cv.put("Port", c.get("Port"));
		cv.put("DNS0", c.get("DNS0"));
		cv.put("IPMethod", c.get("IPMethod"));
		cv.put("MacEth0", c.get("MacEth0"));
		cv.put("DNS1", c.get("DNS1"));
		cv.put("Version", c.get("Version"));
		cv.put("Ddns", c.get("Ddns"));

		cv.put("ConnetionState", "true");

		String[] whereArgs = { c.get("DevId") };
		// 判断是否存在此条记录
		Cursor cursor = mdb.query(table, null,
				whereClause,
				whereArgs, null, null,
				null);

		if (cursor.moveToNext()) {
			mdb.update(table, cv, whereClause, whereArgs);
		} else {
			mdb.insert(table, null, cv);
		}
		cursor.close();
	}

	/**
	 * UpdateSql receives mjiexilist, which already holds the parse result; an empty string skips
	 * parsing but still refreshes the stored states and the list.
	 */
	protected void ParseResult(String strResult) {
		if (!StringUtils.isEmpty(strResult)) {

			ArrayList<Map<String, String>> monitor = jiexiUDPdate(strResult);
		}

		UpdateSql(mjiexilist);
		getdate();
	}

	@Override
	public void initViews() {
		super.initViews();
		title.setText(R.string.title_monitor);
		iv_add = (ImageView) view.findViewById(R.id.iv_title_add);
		tv_refresh = (TextView) view.findViewById(R.id.tv_right_title_);
		mlist = (ListView) view.findViewById(R.id.irtList);

		adapter = new SimpleAdapter(getActivity(), data, resource, from, to);
		mlist.setAdapter(adapter);
		// Remote mode runs no search, so stored rows show at once; local mode waits for onStart's
		// search and offers the refresh action.
		if (RemoteState) {
			getdate();
		} else {

			tv_refresh.setText("刷新");
			tv_refresh.setVisibility(View.VISIBLE);
		}
		onClick();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		mdb = SmartHomeDAO.getMDB(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// netWorkMode must be non-null here; any value other than INTERNET counts as local mode.
		if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
			if (from == null) {
				from = new String[] { "DevName",
						"Port" };
			}

			RemoteState = true;

		} else {
			if (from == null) {
				from = new String[] { "DevName",
						"ConnetionState" };
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_selectmonitor, null);

		initViews();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// In local mode a new search starts each time the fragment starts; onStop stops it.
		if (!SmartHomeApplication.netWorkMode.equals("INTERNET")) {
			UDPbroadcast();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// 关闭UDP链接
		if (udp != null) {
			udp.stopSearch();
		}
	}
}
