/*
 * Shows a two-row menu that either uploads the local SQLite database to a remote service or
 * overwrites local tables with data downloaded from it. Upload first requests the gateway bindings
 * into deviceHandle, and UpLoaling runs only when the current gateway MAC is found with
 * allowAlterDevice set to "true". Download sends a GET for DeviceData, and devDataHandler passes
 * the body to GetResult, which rewrites a fixed list of tables on a background thread. The field
 * tag tells the shared handlers which kind of request a response belongs to. Showloading creates
 * loadingDialog, and each path dismisses it when its response or rewrite ends.
 */
package com.alrevo.smarthome.datasynchronization;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.logic.LoginLogic;
import com.alrevo.smarthome.logic.logicimpl.LoginLogicImpl;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.List;

public class FragmentDataSynchronization extends BaseFragment {

	private ListView mListView;
	/**
	 * strSource and strzhushi are parallel arrays indexed by list position: row 0 is upload and
	 * row 1 is download, matching the switch in onItemClick. Adding a row needs an entry in both
	 * arrays and a new case.
	 */
	int[] strSource = { R.string.Upload_Local,
			R.string.NetworkSynchronization };
	private Dialog mydialog;
	private SmartHomeDAO dao;
	private JSONArray tableRows;
	TextView tv_show;
	int[] strzhushi = { R.string.Upload_Local_annotation,
			R.string.Network_Syn_annotation }; // 注释
	// WEB返回结果处理
	private Handler mhandler = new Handler() {
		// Shows the raw response in tv_show, then branches on tag. An empty response dismisses the
		// loading dialog and broadcasts true through Send.
		public void handleMessage(Message message) {
			String strResult; // 返回的结果
			strResult = (String) message.obj;
			tv_show.setText(strResult);
			if (!StringUtils.isEmpty(strResult)) {
				// 连接成功 判断不同的标识做不同的处理方式
				switch (tag) {
				case UPLOAD:
					PostResult(strResult);
					loadingDialog.dismiss();
					break;
				case DOWNLOAD: // 更新本地数据
					try {
						GetResult(strResult);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			} else { // 没有取到有效数据，则弹出无法连接到服务器的提示
				loadingDialog.dismiss();
				Send(true);
				ToastUtil.showLongToast(getActivity(), R.string.getdate_failure);
			}
		};
	};
	private static final int UPLOAD = 1; // 更新本地数据库至服务器的请求标识
	private static final int DOWNLOAD = 2; // 更新服务器数据库至本地的请求标识
	/**
	 * Set right after a request is started and read by devDataHandler and mhandler when a response
	 * arrives, so it must hold the kind of the last request.
	 */
	int tag; // 标识是下载或是上传
	LoadingDialog loadingDialog;
	LoginLogic logic = LoginLogicImpl.getInstance();
	/**
	 * Shared by GetSqlAllTable, InsertSQL and the rewrite thread started in GetResult.
	 */
	SQLiteDatabase db = SmartHomeApplication.getInstance().smartHomeDB;
	/**
	 * Holds the gateway's table object between GetResult and the worker thread that reads it.
	 */
	JSONObject	locations;
	public FragmentDataSynchronization() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_home_config, null);
		initViews();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The DAO needs a Context, so it is built once an activity is attached, before getIrInfo
		// can query it.
		dao = new SmartHomeDAO(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Lists tables from sqlite_master and maps each kept table name to an array of row objects,
	 * reading every column with getString. For example, a table devin with two rows becomes
	 * {"devin":[{...},{...}]}. A JSONException ends the scan and returns the tables added so far.
	 */
	private JSONObject GetSqlAllTable() {
		Cursor tabcursor = db.rawQuery(
				"select name from sqlite_master where type='table' order by name", null);
		JSONObject Tables = new JSONObject();
		JSONObject tableobject = null;
		JSONArray tablearray = null;
		try {
			while (tabcursor.moveToNext()) {
				String tabName = tabcursor.getString(0);
				// contains("old") matches the substring anywhere, so a name such as "holder" is
				// skipped too.
				if(!"sqlite_sequence".equals(tabName) && !tabName.equals("android_metadata") && !tabName.contains("old")){					
					Cursor c = db.rawQuery("select * from " + tabName, null);
					tablearray = new JSONArray();
					while (c.moveToNext()) {
						tableobject = new JSONObject();
						for (int i = 0; i < c.getColumnCount(); i++) {
							String colName = c.getColumnName(i);
							String colvalue = c.getString(i);
							// A NULL column gives a null colvalue, and JSONObject.put with a null
							// value removes the key, so NULL columns are absent from the row
							// object.
							tableobject.put(colName, colvalue);
						}
						tablearray.put(tableobject);
					}
					Tables.put(tabName, tablearray);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Tables;
	}

	/**
	 * Replaces every row of tabname with the rows stored under that name in tables, copying only
	 * the keys listed in cols. If tabname is absent, tables.get throws before the delete runs, so
	 * the exception is logged and the table keeps its rows.
	 */
	final void InsertSQL(JSONObject tables, String tabname, String[] cols) {
		JSONObject restson = null;
		try {
			ContentValues values = new ContentValues();
			tableRows = (JSONArray) tables.get(tabname);
			if (tableRows != null) {
				// Deleting first makes the table match the server rows exactly instead of merging
				// with them.
				db.execSQL(" DELETE from " + tabname);
				for (int j = 0; j < tableRows.length(); j++) {
					// values is reused for each row, so clearing it stops a column from the
					// previous row leaking into a row that lacks that key.
					values.clear();
					for (int i = 0; i < cols.length; i++) {
						restson = (JSONObject) tableRows.get(j);
						// Missing or null keys are left out, so the column takes its default
						// value.
						if (!restson.isNull(cols[i])) {
							values.put(cols[i], restson.getString(cols[i]));
						}
					}
					// SQLiteDatabase.insert returns -1 on failure instead of throwing, so a
					// rejected row is skipped and the loop goes on.
					db.insert(tabname, null, values);
				}
			}
		} catch (JSONException e) {
			Log.e("fragmentDataSynchronization",
					"tabname:" + tabname + " " + e.toString());
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		title.setText(getString(R.string.DataSynchronization));
		mListView = (ListView) view.findViewById(R.id.homeconfigLv);
		tv_show = (TextView) view.findViewById(R.id.tv_show);

		mListView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Text is set only on a freshly inflated view, so a recycled convertView is
				// returned with the texts it was first built with.
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.ondev_item_next, null);
					TextView tv_ondevitemnext_tab = (TextView) convertView
							.findViewById(R.id.tv_ondevitemnext_tab);

					tv_ondevitemnext_tab.setText(getString(strSource[position]));
					TextView tv_ondevitemnext_type = (TextView) convertView
							.findViewById(R.id.tv_ondevitemnext_type);

					tv_ondevitemnext_type.setTextColor(getResources()
							.getColor(R.color.red));

					tv_ondevitemnext_type
							.setText(getString(strzhushi[position]));
				}
				return convertView;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public int getCount() {
				return strSource.length;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				switch (position) {
				case 0:
					// Upload does not start here: the binding list goes to deviceHandle, which
					// decides whether UpLoaling runs.
					new HttpTask()
							.execute(new TaskParameter[] { new TaskParameter(
									deviceHandle,
									"https://smarthome.example:11000/api/DeviceBinding",
									null, null, null, TaskParameter.TYPE_GET) });
					break;
				case 1:
					DownLoad();
					break;
				}
			}
		});
	}

	/**
	 * Receives the DeviceData responses for both directions: the POST from UpLoaling (tag UPLOAD)
	 * and the GET from DownLoad (tag DOWNLOAD).
	 */
	private Handler devDataHandler = new Handler() {
		public void handleMessage(Message message) {
			String strResult = (String) message.obj;
			tv_show.setText(strResult);
			if (!StringUtils.isEmpty(strResult)) {
				// 连接成功 判断不同的标识做不同的处理方式
				switch (tag) {
				case UPLOAD:
					ResultData result = new Gson().fromJson(strResult,
							ResultData.class);
					// Success requires ok to be exactly the string "true".
					if ("true".equals(result.getOk())) {
						ToastUtil.showLongToast(getActivity(),
								R.string.uploadcommdataok);
					} else {
						if(result != null)
						ToastUtil.showLongToast(getActivity(),
								getString(R.string.uploadcommdataerr)  +
								result.getMsg());
					}
					loadingDialog.dismiss();
					break;
				case DOWNLOAD: // 更新本地数据
					Log.d("Strlenth", "***" + strResult.length() + "***");
					try {
						GetResult(strResult);
					} catch (JSONException | ClassCastException e) {
						Log.e("JSONExeption", e.getMessage());
						loadingDialog.dismiss();
						ToastUtil.showLongToast(getActivity(), R.string.nodata);
					}
					break;
				}
			} else { // 没有取到有效数据，则弹出提示
				loadingDialog.dismiss();
				// Pairs with the Send(false) broadcast in DownLoad.
				Send(true);
				ToastUtil.showLongToast(getActivity(), R.string.nodata);
			}
		};
	};

	/**
	 * Handles the PUT of sensor devices from UpLoaling. An empty response leaves loadingDialog
	 * showing unless devDataHandler has already dismissed it.
	 */
	private Handler uploadIrHandler = new Handler() {
		public void handleMessage(Message message) {
			String strResult = (String) message.obj;
			if (!StringUtils.isEmpty(strResult)) {
				// 连接成功 判断不同的标识做不同的处理方式
				ResultData result = new Gson().fromJson(strResult,
						ResultData.class);
				if ("true".equals(result.getOk())) {
					ToastUtil.showLongToast(getActivity(), "红外感应器信息上传成功");
				} else {
					if (result != null)
						ToastUtil.showLongToast(getActivity(),
								"红外感应器信息上传失败" + result.getMsg());
				}
				loadingDialog.dismiss();
			}
		}
	};
	/**
	 * Expects a JSON array of GateWayInfo and looks for the entry whose id equals gateWayMAC,
	 * comparing case-sensitively. For example, [{id:"A1", allowAlterDevice:"true"}] with MAC "A1"
	 * runs UpLoaling, while "false" shows upload_noadmin. An empty list or no match shows
	 * nobingdinggatway.
	 */
	Handler deviceHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String results = (String) msg.obj; // result为String类型
			Gson gson = new Gson();
			List<GateWayInfo> request = gson.fromJson(results,
					new TypeToken<List<GateWayInfo>>() {
					}.getType());
			if (request == null || request.size() == 0) {
				ToastUtil.showLongToast(getActivity(), R.string.nobingdinggatway);
				// Affects only mydialog; the loadingDialog from Showloading is a separate object.
				dismissDialog();
				return;
			}
			String ip = SmartHomeApplication.gateWayMAC;
			for (int i = 0; i < request.size(); i++) {
				if (ip.equals(request.get(i).getId())) {
					if ("true".equals(request.get(i).getAllowAlterDevice())) {
						UpLoaling();
					} else {
						dismissDialog();
						ToastUtil.showLongToast(getActivity(),
								R.string.upload_noadmin);
					}
					return;
				}
			}
			ToastUtil.showLongToast(getActivity(), R.string.nobingdinggatway);
			dismissDialog();
		}
	};

	/**
	 * 上传数据库
	 */
	protected void UpLoaling() {
		// The payload is {UPPERCASED_MAC: {table: rows}}, while the query string carries the MAC
		// as stored.
		JSONObject json = new JSONObject();
		try {
			json.put(SmartHomeApplication.gateWayMAC.toUpperCase(), GetSqlAllTable());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new HttpTask()
				.execute(new TaskParameter[] { new TaskParameter(devDataHandler,
						"https://smarthome.example:11000/api/DeviceData?idCode="
								+ SmartHomeApplication.gateWayMAC, json, null, null,
						TaskParameter.TYPE_POST) });
		// Runs alongside the POST; each response goes to its own handler, and both can dismiss the
		// same loadingDialog.
		new HttpTask()
		.execute(new TaskParameter[] { new TaskParameter(uploadIrHandler,
				"https://smarthome.example:11000/api/DeviceMap", getIrInfo(), null, null,
				TaskParameter.TYPE_PUT) });
		tag = UPLOAD;
		Showloading(getActivity().getString(R.string.submitting));
	}

	/**
	 * Shows a LoadingDialog fragment whose text is msg followed by the pease_wait string.
	 * executePendingTransactions commits the show at once, so the dialog is attached before
	 * setText is called.
	 */
	private void Showloading(String msg) {
		loadingDialog = LoadingDialog.newInstance(getActivity());
		loadingDialog.show(getActivity().getSupportFragmentManager(),
				getResources().getString(R.string.loadingdialog));
		getActivity().getSupportFragmentManager().executePendingTransactions();
		loadingDialog.setText(getActivity(), msg
				+ getActivity().getString(R.string.pease_wait));

	}

	private JSONObject getIrInfo() {
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		// Each device of the queried type becomes {idCode, code (its MAC), name}, and the list is
		// wrapped as {idCode, source}.
		List<ONDev> data = dao.queryDevByType("\u7ea2\u5916\u611f\u5e94\u5668");
		for (ONDev model : data) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("idCode", SmartHomeApplication.gateWayMAC.toUpperCase());
				obj.put("code", model.getMac());
				obj.put("name", model.getName());
				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			json.put("idCode", SmartHomeApplication.gateWayMAC.toUpperCase());
			json.put("source", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 下载数据库
	 */
	protected void DownLoad() {
		// Broadcasts false before the request starts; Send(true) follows on an empty response or
		// after the rewrite.
		Send(false);
		String curip = SmartHomeApplication.gateWayMAC;
		new HttpTask()
				.execute(new TaskParameter[] { new TaskParameter(devDataHandler,
						"https://smarthome.example:11000/api/DeviceData?idCode=" + curip, null,
						null, null, TaskParameter.TYPE_GET) });
		tag = DOWNLOAD;
		Showloading("正在下载");
	}

	public void dismissDialog() {
		// Setting mydialog to null after dismissing makes later calls do nothing.
		if (mydialog != null && mydialog.isShowing()) {
			mydialog.dismiss();
			mydialog = null;
		}
	}

	/**
	 * Builds a dialog that touches outside it cannot cancel; a null or empty msg hides the text
	 * view. Replaces any previous mydialog reference.
	 */
	public void showLoading(String msg) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.loading_dialog, null);
		TextView loadingTv = (TextView) view.findViewById(R.id.loadingTv);
		if (msg != null && !msg.equals("")) {
			loadingTv.setVisibility(View.VISIBLE);
			loadingTv.setText(msg);
		} else {
			loadingTv.setVisibility(View.GONE);
		}
		mydialog = new Dialog(getActivity(), R.style.loadingDialog);
		mydialog.setContentView(view);
		mydialog.setCanceledOnTouchOutside(false);
		mydialog.show();
	}

	/**
	 * Expects a body such as {"AABB":{"devin":[...],...}} with gateWayMAC "AABB", and keeps the
	 * inner object in locations. A missing key, or one whose value is not an object, makes
	 * getJSONObject throw JSONException to the caller.
	 */
	protected void GetResult(String result) throws JSONException {
		loadingDialog.setText(getActivity(),
				getActivity().getString(R.string.parsing));
		JSONObject jsonbj = (JSONObject) new JSONTokener(result).nextValue();
		String curip = SmartHomeApplication.gateWayMAC;
		if (!jsonbj.isNull(curip)) {
			locations = jsonbj
					.getJSONObject(curip);
		} else {
			locations = jsonbj.getJSONObject(curip);
		}
		// Kept for the end of the thread: the fragment may be detached by then.
		final Activity activity = getActivity();
		// Deletes and inserts run on a named background thread instead of the main thread. Foreign
		// keys are off during the rewrite, so deleting and refilling tables in this order is not
		// rejected by constraints.
		new Thread(new Runnable() {
			public void run() {
				db.execSQL("PRAGMA foreign_keys = OFF;");
				InsertSQL(
						locations,
						"devin",
						new String[] { "password", "mac", "netId", "switchstate",
								"isvisible", "id", "name", "state", "type",
								"voltage", "temperature", "humidity", "position" });
				InsertSQL(
						locations,
						"area_category",
						new String[] { "id", "icon", "name", "state" });
				// systemSuite chooses which one of three scene, navigation and shortcut table sets
				// is rewritten; the other two sets are left as they were.
				if (SmartHomeApplication.systemSuite.equals("security")) {
					InsertSQL(
							locations,
							"SecuritySceneModel",
							new String[] { "id", "name", "icon", "mark" });
					InsertSQL(
							locations,
							"securitynavigation",
							new String[] { "id", "iconpath", "name" });
					InsertSQL(
							locations,
							"securityslideshortcut",
							new String[] { "id", "tablename", "name", "icon", "type",
									"position" });
				} else if(SmartHomeApplication.systemSuite.equals("multimedia")){
					InsertSQL(
							locations,
							"CinemaSceneModel",
							new String[] { "id", "name", "icon", "mark" });
					InsertSQL(
							locations,
							"cinemanavigation",
							new String[] { "id", "iconpath", "name" });
					InsertSQL(
							locations,
							"cinemaslideshortcut",
							new String[] { "id", "tablename", "name", "icon", "type",
									"position" });
				} else {
					InsertSQL(
							locations,
							"SceneModel",
							new String[] { "id", "name", "icon", "mark" });
					InsertSQL(
							locations,
							"navigation",
							new String[] { "id", "iconpath", "name" });
					InsertSQL(
							locations,
							"slideshortcut",
							new String[] { "id", "tablename", "name", "icon", "type",
									"position" });
				}
				
				InsertSQL(
						locations,
						"key_template",
						new String[] { "id", "rc_category", "name", "icon", "fix",
								"position", "keyInfo" });
				InsertSQL(locations, "fixshortcut",
						new String[] { "id", "tablename", "name", "icon", "type",
								"position" });
				InsertSQL(locations, "dev_region_relation",
						new String[] { "id", "regionid", "devid", "choosestate" });
				InsertSQL(
						locations,
						"scene_dev_relation",
						new String[] { "id", "sceneid", "devid", "choosestate" });
				InsertSQL(
						locations,
						"rc_area_relation",
						new String[] { "id", "rcid", "areaid" });
				InsertSQL(
						locations,
						"smh_group",
						new String[] { "id", "name", "keyId", "keyPort",
								"keyAmount" });
				InsertSQL(locations, "scenemodel_execute",
						new String[] { "id", "executionstep", "sdrid", "step",
								"devtype" });
				InsertSQL(locations, "dev_group_relation",
						new String[] { "devId", "groupId", "delay" });
				InsertSQL(locations, "correlation_dev",
						new String[] { "id", "time", "lightid", "lightstate" });
				InsertSQL(locations, "infrared_control_log",
						new String[] { "id", "log" });
				InsertSQL(locations, "RemoteMonitor",
						new String[] { "name", "port" });
				// Column names must match both the JSON keys and the SQLite column names exactly,
				// including case.
				InsertSQL(
						locations,
						"Monitor",
						new String[] { "id", "GateWay", "MacWiFi", "AppUpTime",
								"CableConnect", "AppVersion", "IP", "HardwareVersion",
								"DevName", "nSeq", "WebVersion", "DevId",
								"WiFiIPMethod", "P2P_TutkUID", "NetMask",
								"WifiConnect", "WiFiIP", "Port", "DNS0", "IPMethod",
								"MacEth0", "DNS1", "Version", "Ddns", "ConnetionState",
								"sid", "userName", "pwd" });
				InsertSQL(
						locations,
						"rcdev",
						new String[] { "id", "type", "name", "area", "description",
								"irt", "brand", "model" });
				InsertSQL(locations, "ir_monitor_relation",
						new String[] { "id", "irId", "monitorId" });
				InsertSQL(
						locations,
						"keys",
						new String[] { "id", "icon", "name", "position", "devId",
								"fix", "keyInfo", "keyValue", "createTime" });
				InsertSQL(
						locations,
						"MachineBrand",
						new String[] { "ID", "MachineType", "Brand", "Language",
								"BrandNumber", "Pinyin" });
				InsertSQL(locations, "Controller",
						new String[] { "ID", "BrandNumber", "SerialNumber" });
				// Turns foreign keys back on only after every table has been rewritten.
				db.execSQL("PRAGMA foreign_keys = ON;");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The static dismiss and the saved activity are used here instead of this
						// fragment's fields.
						LoadingDialog.LoadingDialogDismiss();
						Send(true);
						ToastUtil.showLongToast(activity, R.string.updated);
					}
				});
			}
		}, "updateSQLThread").start();
	}
	/**
	 * Shows submit_successful only when ok is exactly "true"; any other value shows
	 * submit_failure.
	 */
	protected void PostResult(String result) {
		ResultData resultdata=new Gson().fromJson(result, ResultData.class);
		if ("true".equals(resultdata.getOk())) {
			ToastUtil.showLongToast(getActivity(), R.string.submit_successful);
		} else {
			ToastUtil.showLongToast(getActivity(), R.string.submit_failure);
		}
	}

	/**
	 * Broadcasts the action with the IsUpSqlDate flag: false when a download begins, and true when
	 * it ends or gets an empty response.
	 */
	public void Send(boolean IsUpSqlDate) {
		Intent intent = new Intent();
		intent.setAction("com.alrevo.smarthome.updatasqlReceiver");
		intent.putExtra("IsUpSqlDate", IsUpSqlDate);
		SmartHomeApplication.getInstance().sendBroadcast(intent);
	}
}
