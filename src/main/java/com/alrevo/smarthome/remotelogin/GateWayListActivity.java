package com.alrevo.smarthome.remotelogin;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.CryptoUtil;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.util.DialogUtil;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.util.PasswordFormatter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.entity.ConnectionInfo;
import com.alrevo.smarthome.entity.ControlLog;
import com.alrevo.smarthome.entity.DeviceSession;
import com.alrevo.smarthome.entity.DeviceUser;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.task.TaskResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GateWayListActivity extends BaseActivity implements
		OnClickListener {
	private static final int CONTEXTMENU_DELETE = 3;
	private static final int CONTEXTMENU_OK = 0;
	private static final int CONTEXTMENU_SELECT = 1;
	private static final int CONTEXTMENU_UPDATE = 2;
	LoadingDialog2 myAlertDialog;
	ExpandableListView mlist;
	private ImageView iv_back, iv_add,logoutCount;
	private WifiDAO dao = null;
	private ResultData res;
	private Dialog deviceUserDialog;
	int selectedGwPos;
	GateWayInfo selectedGw;

	private GateWayInfo gateWayInfo;
	SharedPreferences.Editor dbEditor;
	DataBaseHelper myDbHelper;

	private View inputDialogView;
	private EditText et;
	private Button submit, cancel;
	Dialog dialog;
	private Dialog menuDialog;

	private TextView refresh, tv_title;

	private CheckBox rememberPwdCB;

	private String info, infoAscii;
	private Handler tipHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(GateWayListActivity.this,
						"登录..." + infoAscii, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(GateWayListActivity.this, "搜索..." + infoAscii,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(GateWayListActivity.this,
						"获取RSS...(异常)" + infoAscii, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(GateWayListActivity.this, "获取RSS 失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(GateWayListActivity.this, "密码认证失败！!",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(GateWayListActivity.this, "密码认证成功，正在登录...",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(GateWayListActivity.this, "您还没有添加设备,请添加",
						Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(GateWayListActivity.this, "未找到设备..." + "请检查设备",
						Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText(GateWayListActivity.this, "内网登录...",
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				Toast.makeText(GateWayListActivity.this, "当前无可用网络...",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	private GateWayInfo devinfo;

	Handler bindHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
				DisposalResult(msg.obj.toString(), msg.what);
			} else {
				LoadingDialog.LoadingDialogDismiss();
				ToastUtil.showShortToast(GateWayListActivity.this,
						R.string.please_check_the_network);
			}
		}
	};

	List<GateWayInfo> mdata = new ArrayList<GateWayInfo>();

	private Handler getgwListHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && !msg.obj.toString().equals("")
					&& !msg.obj.toString().equals("网络异常。")) {
				String result = msg.obj.toString();
				if ("[]".equals(result.trim())) {
					if (SmartHomeApplication.DEBUG)
						startActivity(new Intent(GateWayListActivity.this,
								AddGateWayActivity.class));
					finish();
				} else {
					switch (msg.what) {
					case 2:
						parseJsonArr(msg.obj.toString());
						break;
					case 3:
						DisposalResult(msg.obj.toString(), msg.what);
						break;
					case 1:
						DisposalResult(msg.obj.toString(), msg.what);
						break;
					case 4:
						DisposalResult(msg.obj.toString(), msg.what);
						break;
					default:
						break;
					}
				}
			} else {
				dismissDialog();
				ToastUtil.showShortToast(GateWayListActivity.this,
						R.string.yourservernull);
			}
		}
	};

	Handler getDeviceUserListHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && !StringUtils.isEmpty((String) msg.obj)) {
				String result = msg.obj.toString();

				if (!"[]".equals(result.trim())) {
					dismissDialog();
					deviceUserList = new Gson().fromJson(
							msg.obj.toString(),
							new TypeToken<List<DeviceUser>>() {
							}.getType());
					showDeviceUserList(deviceUserList);
				} else {
					dismissDialog();
					ToastUtil.showShortToast(GateWayListActivity.this, "网关用户列表为空");
				}
			}
		}
	};

	Dialog controlLogDialog;
	Handler refreshDeviceUserListHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && !StringUtils.isEmpty((String) msg.obj)) {

				String result = msg.obj.toString();

				if (!"[]".equals(result.trim())) {
					deviceUserList = new Gson().fromJson(
							msg.obj.toString(),
							new TypeToken<List<DeviceUser>>() {
							}.getType());
					mUserListAdapter.setData(deviceUserList);
				} else {
					dismissDialog();
					mUserListAdapter.setData(null);
					ToastUtil.showShortToast(GateWayListActivity.this, "网关用户列表为空");
				}
			}
		}
	};

	Handler getControlLogHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && !StringUtils.isEmpty((String) msg.obj)) {
				String result = msg.obj.toString();

				if (!"[]".equals(result.trim())) {
					dismissDialog();
					List<ControlLog> controlLogList = new Gson().fromJson(
							msg.obj.toString(),
							new TypeToken<List<ControlLog>>() {
							}.getType());
					showControlLog(controlLogList);
				} else {
					dismissDialog();
					ToastUtil.showShortToast(GateWayListActivity.this, "该网关无控制日志");
				}
			} else {
				dismissDialog();
				ToastUtil.showShortToast(GateWayListActivity.this, "该网关无控制日志");
			}
		}
	};

	private SharedPreferences.Editor gateWayInfoEditor;
	private SharedPreferences gateWaySP;

	List<String> menuList = new ArrayList<String>();

	GateWayListActivity.MyExpandableadapter exadapter;

	boolean gwSelected;

	String selectedGwId;

	private String selectedGwPDW;

	private String selectedSetCode;
	List<DeviceUser> deviceUserList;
	UserListAdapter mUserListAdapter;
	boolean rememberPwd;

	private SharedPreferences sHomeGwPf;
	private SharedPreferences.Editor shomeGateWay;
	private SharedPreferences dbSP;
	private Handler getSelectedGwInfoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null && !msg.obj.toString().equals("[]")) {
				InsertConnentionInfo((TaskResult) msg.obj);
			} else {
				dismissDialog();
				ToastUtil.showShortToast(GateWayListActivity.this, "获取连接信息失败");
			}
		}

	};

	private HttpTask task = null;

	boolean isInFront;

	@Override
	public void initViews() {
		iv_add = (ImageView) findViewById(R.id.iv_title_add);
		iv_add.setVisibility(View.VISIBLE);

		tv_title = (TextView) findViewById(R.id.header_title);
		tv_title.setText(R.string.gwls);

		iv_back = (ImageView) findViewById(R.id.backButton);
		logoutCount = (ImageView) findViewById(R.id.logoutcount);
		logoutCount.setOnClickListener(this);

		refresh = (TextView) findViewById(R.id.refreshdevTv);
		refresh.setVisibility(View.VISIBLE);
		refresh.setOnClickListener(this);


		mlist = (ExpandableListView) findViewById(R.id.exlv_select_binddev);

		onClick();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getGwList(2,
				"https://api.gateway.example:11000/api/DeviceBinding",
				getString(R.string.searchinggw));
	}

	@Override
	public void onBackPressed() {
		logOut();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshdevTv:
			getGwList(2,
					"https://api.gateway.example:11000/api/DeviceBinding",
					getString(R.string.searchinggw));
			break;
		case R.id.submitBt:
			if (et.getText().toString().equals("")) {
				ToastUtil.showShortToast(GateWayListActivity.this, "请输入密码！");
			} else {
				if (dialog != null) {
					dialog.dismiss();
				}
				myAlertDialog = new LoadingDialog2(GateWayListActivity.this,getString(R.string.logining));
				myAlertDialog.show();

				String url = "https://api.gateway.example:11000/api/DeviceSession?deviceBindingId="
						+ selectedGw.getDeviceBindingId();
				new GetWifiIpTask(getSelectedGwInfoHandler).execute(url);

			}
			break;
		case R.id.cancelBt:
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.logoutcount:
			logOut();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, "强制退出应用");
		menu.add(1, 2, 1, "取消");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			SmartHomeApplication.getInstance().exitApp();
			break;

		default:
			break;
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
		isInFront = true;
		if(myAlertDialog!= null){
			myAlertDialog.dismiss();
		}
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
		isInFront = true;
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuList.add("登录");
		menuList.add("编辑");
		menuList.add("删除");
		menuList.add("绑定");
		menuList.add("用户列表");
		menuList.add("控制日志");

		getIntent();

		SmartHomeApplication.getInstance().addActivity(this);

		setContentView(R.layout.select_binddev_activity);
		dao = WifiDAO.GetWifiDAO(getApplicationContext());
		initViews();

		getGwList(2,
				"https://api.gateway.example:11000/api/DeviceBinding",
				getString(R.string.searchinggw));

		new Thread() {
			@Override
			public void run() {
				WifiManager wifiManager = (WifiManager) GateWayListActivity.this
						.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null) {
					while (true) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (StringUtils.isEmpty(wifiInfo.getBSSID())) {
							Message message = Message.obtain();
							message.what = 10;
							tipHandler.sendMessage(message);
						}
					}
				}

			}
		}.start();

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			gateWayInfo = (GateWayInfo) intent
					.getSerializableExtra("gateWayInfo");
			if (gateWayInfo != null) {
				switchNoti(gateWayInfo, false);
			}
		}
	}

	final void DisposalResult(String result, int Type) {
		Log.i("返回的信息", result);
		if (!StringUtils.isEmpty(result)) {
			switch (Type) {
			case 2:
				parseJsonArr(result);
				break;

			case 1:
				devinfo = new Gson().fromJson(result, GateWayInfo.class);
				dismissDialog();
				super.onBackPressed();
				break;

			case 3:
				res = new Gson().fromJson(result, ResultData.class);
				if (res.getOk() != null
						&& Boolean.parseBoolean(res.getOk().trim())) {
					if (SmartHomeApplication.DEBUG)
						ToastUtil.showShortToast(GateWayListActivity.this,
								"OK！");
				} else {
					ToastUtil.showShortToast(GateWayListActivity.this, "操作失败！"
							+ res.getMsg());
				}
				getGwList(2,
						"https://api.gateway.example:11000/api/DeviceBinding",
						getString(R.string.searchinggw));
				dismissDialog();
				break;
			case 4:
				res = new Gson().fromJson(result, ResultData.class);
				if (res != null && res.getOk() != null
						&& res.getOk().contains("true")) {
					ToastUtil.showShortToast(GateWayListActivity.this,
							R.string.delete_successful);
				} else {
					ToastUtil.showShortToast(GateWayListActivity.this,
							R.string.deletefailed);
				}
				if ("true".equals(res.getOk())) {
					if (task != null) {
						task.cancel(true);
						task = null;
					}
					task = new com.alrevo.smarthome.task.HttpTask();
					task.execute(new com.alrevo.smarthome.task.TaskParameter(
							getgwListHandler,
							"https://api.gateway.example:11000/api/DeviceBinding",
							null, null, null, 2));
				} else {
					dismissDialog();
					ToastUtil.showShortToast(GateWayListActivity.this, "操作失败！"
							+ res.getMsg());
				}
				break;

			case 5:
				parseConnertion(result);
				dismissDialog();
				break;
			default:
				break;
			}
		}
	}

	final void DisposalResult(String result, int Type, int Id) {
		LoadingDialog.LoadingDialogDismiss();
		if (StringUtils.isEmpty(result)) {
			DialogUtil.showConfirmDialog(GateWayListActivity.this,
					getString(R.string.forcelogout), new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

		} else {
			ResultData resultData = new Gson().fromJson(result,
					ResultData.class);
			if (!StringUtils.isEmpty(resultData.getOk())
					&& "true".equals(resultData.getOk())) {
				startActivity(new Intent(GateWayListActivity.this,
						MainActivity.class));

			} else if (!StringUtils.isEmpty(resultData.getMsg())) {
				Log.e("LoginFormet", resultData.getMsg());
				DialogUtil.showConfirmDialog(GateWayListActivity.this,
						getString(R.string.forcelogout), new OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
			} else {
				ToastUtil.showShortToast(GateWayListActivity.this,
						R.string.please_check_the_network);
			}
		}
	}

	final void InsertConnentionInfo(TaskResult taskResult) {
		DeviceSession deviceSession = new Gson().fromJson(
				taskResult.getResult(), DeviceSession.class);
		if (deviceSession != null) {
			if (deviceSession.getToken() != null) {
				if (SmartHomeApplication.DEBUG) {
					ToastUtil.showShortToast(GateWayListActivity.this,
							"获取连接信息成功！");
				}
				loginGw(selectedGwPos, deviceSession);
			} else {
				ToastUtil.showShortToast(GateWayListActivity.this, "获取连接信息失败！");
				dismissDialog();
			}
		} else {
			ToastUtil.showShortToast(GateWayListActivity.this, "获取连接信息失败！");
			dismissDialog();
		}
	}

	final void getGwList(int type, String url, String loadingText) {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		task = new HttpTask();
		task.execute(new TaskParameter(getgwListHandler, url, null, null,
				null, type));
		ShowLoading(loadingText);
	}

	private void getGwState() {
		if (mdata != null) {
			JSONArray data = new JSONArray();
			for (GateWayInfo info : mdata) {
				JSONObject job = new JSONObject();
				try {
					job.put("idCode", info.getId());
					job.put("authCode", info.getKey());
					data.put(job);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			new HttpTask().execute(new TaskParameter(getSessionInfoHandler,
					"https://api.gateway.example:11000/api/DeviceSession?deviceBindingId=", null,data, null,
					1));
		}
	}

	private Handler getSessionInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			dismissDialog();
			setAdapter();
		}
	};

	private void initDb(String macAddr) {

		String dbName = "smarthome" + macAddr.toUpperCase() + ".db";

		// 创建自定义的一个DatabaseHelper对象

		myDbHelper = new DataBaseHelper(GateWayListActivity.this, dbName,
				"remote");
		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}
		// 创建/打开数据库
		try {
			SQLiteDatabase db = myDbHelper.openDataBase();
			SmartHomeApplication.getInstance().smartHomeDB = db;
			dbSP = getSharedPreferences(dbName, Context.MODE_PRIVATE);
			float version = dbSP.getFloat("dbversion", 1.0f);
			if (SmartHomeApplication.appVersion > version) {
				ShowLoading(getString(R.string.databaseupdating));
				new Thread(new DBUpdateRunnable(db, dbName,
						SmartHomeApplication.appVersion, GateWayListActivity.this,
						false)).start();
			} else {
				Intent intent = new Intent(GateWayListActivity.this,
						ActivityHome.class);
				intent.putExtra("gateWayInfo", selectedGw);
				intent.putExtra("gateWayCount", mdata.size());
				startActivity(intent);
			}

		}

		catch (SQLException sqle)

		{

			throw sqle;

		}
	}

	private void logOut() {
		DialogUtil.showConfirmDialog(GateWayListActivity.this, getString(R.string.receivealarm), new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				GateWayListActivity.super.onBackPressed();
			}
		});
	}

	final void authPassWord() {
		String presetPwd = selectedGw.getKey().toUpperCase();
		String tempResult = null;
		// 将输入（或已保存）的密码加密后与网关的授权码比对
		try {
			if (et == null && selectedGwPDW != null) {
				tempResult = CryptoUtil.encryptUtf8(PasswordFormatter
						.formatPassword(selectedGwPDW), selectedGwId
						.toUpperCase());
			} else {
				tempResult = CryptoUtil.encryptUtf8(PasswordFormatter
						.formatPassword(et.getText().toString()), selectedGwId
						.toUpperCase());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (tempResult.equals(presetPwd)) {
			String setCode = selectedGw.getSetCode();
			if (setCode != null && setCode.equals("D")) {
				SmartHomeApplication.systemSuite = "security";
			} else if (setCode != null && setCode.equals("E")) {
				SmartHomeApplication.systemSuite = "multimedia";
			} else {
				SmartHomeApplication.systemSuite = "smarthome";
			}

			if (rememberPwd) {
				gateWayInfoEditor = GateWayListActivity.this
						.getSharedPreferences("gatewayInfo",
								Context.MODE_PRIVATE).edit();
				gateWayInfoEditor.putString(selectedGwId, et.getText()
						.toString().toUpperCase());
				gateWayInfoEditor.putString(selectedGwId + "setCode",
						SmartHomeApplication.systemSuite);

				gateWayInfoEditor.commit();
				rememberPwd = false;
			}

			android.os.Message message = android.os.Message.obtain();
			message.what = 5;
			tipHandler.sendMessage(message);

			int loginCount = 0;
			sHomeGwPf = getSharedPreferences("sHomeGateWay", MODE_PRIVATE);
			if (sHomeGwPf != null) {
				loginCount = sHomeGwPf.getInt("loginCount", 0);
			}

			loginCount = loginCount + 1;

			shomeGateWay = getSharedPreferences("sHomeGateWay", MODE_PRIVATE)
					.edit();
			shomeGateWay.putString("MAC", selectedGwId);
			shomeGateWay.putInt("loginCount", loginCount);
			shomeGateWay.commit();
			SocketService.autoSearch = true;
			SocketService.rssOk = true;

			if (et == null && selectedGwPDW != null) {
				SmartHomeApplication.LocalLoginPWD = PasswordFormatter
						.formatPassword(selectedGwPDW);
				SmartHomeApplication.rawPWD = selectedGwPDW;
			} else {
				SmartHomeApplication.LocalLoginPWD = PasswordFormatter
						.formatPassword(et.getText().toString().toUpperCase());
				SmartHomeApplication.rawPWD = et.getText()
						.toString().toUpperCase();
			}

			if(selectedGw.getAllowAlarm().equals("false")){
				switchNoti(selectedGw, true);
			}
			initDb(selectedGwId);
		} else {
			LoadingDialog.LoadingDialogDismiss();
			android.os.Message message = android.os.Message.obtain();
			message.what = 4;
			tipHandler.sendMessage(message);
			getGwList(2,
					"https://api.gateway.example:11000/api/DeviceBinding",
					getString(R.string.searchinggw));
		}

	}

	final String formatTime(String dateStr) {
		String result = dateStr.substring(0, 10);
		result = result + " " + dateStr.substring(11, 19);
		return result;
	}

	Handler logoutHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.obj != null) {
				if (!StringUtils.isEmpty(msg.obj.toString())) {
					dismissDialog();
					SocketService.rssOk = false;
					SocketService.netWorkMode = null;
					SocketService.autoSearch = false;

					SmartHomeApplication.sessionId = null;
					SmartHomeApplication.gateWayIp = null;
					SmartHomeApplication.gateWayMAC = null;
					SmartHomeApplication.netWorkMode = null;
					SmartHomeApplication.LocalLoginPWD = null;
					SmartHomeApplication.DEBUG = false;

					Intent stopIntent = new Intent();
					stopIntent.setClass(GateWayListActivity.this,
							SocketService.class);
					stopService(stopIntent);
					GateWayListActivity.this.finish();
				}
			} else {
				dismissDialog();
			}
		};
	};

	private void loginGw(int position, DeviceSession deviceSession) {
		selectedGw.getId();
		SmartHomeApplication.gateWayIp = deviceSession.getIp();
		SmartHomeApplication.gateWayMAC = selectedGwId.toUpperCase();
		SmartHomeApplication.sessionId = deviceSession.getToken();
		SmartHomeApplication.netWorkMode = "INTERNET";
		SocketService.netWorkMode = "INTERNET";
		SocketService.WANIP = deviceSession.getIp();
		SocketService.WANPORT = Integer.parseInt(deviceSession.getPort());

		new Thread() {
			@Override
			public void run() {
				super.run();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						authPassWord();
					}
				});
			}
		}.start();
	}

	final void loginGateWay(int position) {
		if (selectedGw.getIsBinded().equals("true")) {
			if(selectedGw.getConstate()!= null){
				if (selectedGw.getConstate().equals("0")) {
					ToastUtil.showShortToast(this, R.string.offlinecnatlogin);
				} else if (selectedGw.getConstate().equals("1")) {
					gwSelected = true;
					gateWaySP = this.getSharedPreferences("gatewayInfo",
							Context.MODE_PRIVATE);
					selectedGwPDW = gateWaySP.getString(selectedGwId, null);
					selectedSetCode = gateWaySP.getString(selectedGwId + "setCode",
							null);
					if (selectedGwPDW != null && selectedSetCode != null) {
						myAlertDialog = new LoadingDialog2(GateWayListActivity.this,
								getString(R.string.logining));
						myAlertDialog.show();

						String url = "https://api.gateway.example:11000/api/DeviceSession?deviceBindingId="
								+ selectedGw.getDeviceBindingId();
						new GetWifiIpTask(getSelectedGwInfoHandler).execute(url);
						SmartHomeApplication.systemSuite = selectedSetCode;
					}
					else{
						showInputPWD();
					}
				} else if (selectedGw.getConstate().equals("2")) {
					ToastUtil.showShortToast(this, R.string.modiyourpwd);
					Intent in = new Intent(GateWayListActivity.this, BindDevActivity.class);
					in.putExtra("oprType", "edit");
					in.putExtra("wifidev", mdata.get(selectedGwPos));
					startActivityForResult(in, 2);
				}
			}
		} else {
			if(selectedGw.getConstate().equals("2")){
				ToastUtil.showShortToast(this, R.string.modiyourpwd);
				Intent in = new Intent(GateWayListActivity.this, BindDevActivity.class);
				in.putExtra("oprType", "edit");
				in.putExtra("wifidev", mdata.get(selectedGwPos));
				startActivityForResult(in, 2);
			}else{
				DialogUtil.showConfirmDialog(GateWayListActivity.this,
						getString(R.string.notbindtip), new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent in = new Intent(GateWayListActivity.this, BindDevActivity.class);
								in.putExtra("oprType", "bind");
								in.putExtra("wifidev", mdata.get(selectedGwPos));
								startActivityForResult(in, 2);
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						});
			}

		}

	}

	final void onChildChick(int child, int groupPosition) {
		switch (child) {
		case 0:

			String url = "https://api.gateway.example:11000/api/DeviceUser?deviceBindingId="
					+ mdata.get(groupPosition).getDeviceBindingId();
			new com.alrevo.smarthome.task.HttpTask().execute(new com.alrevo.smarthome.task.TaskParameter(getDeviceUserListHandler,
					url, null, null, null, 2));
			break;
		case 1:
			String url1 = "https://api.gateway.example:11000/api/ControlLog?deviceBindingId="
					+ mdata.get(groupPosition).getDeviceBindingId();
			new com.alrevo.smarthome.task.HttpTask().execute(new com.alrevo.smarthome.task.TaskParameter(getControlLogHandler,
					url1, null, null, null, 2));
			break;
		case 2: // 绑定
			Intent in = new Intent(GateWayListActivity.this, BindDevActivity.class);
			in.putExtra("wifidev", mdata.get(groupPosition));
			startActivityForResult(in, 2);
			break;
		case 3:
			getGwList(
					4,
					"https://api.gateway.example:11000/api/DeviceBinding?deviceBindingId="
							+ mdata.get(groupPosition).getDeviceBindingId(),
					getString(R.string.deleting));
			break;
		default:
			break;
		}

	}

	private void onClick() {

		iv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GateWayListActivity.this,
						AddGateWayActivity.class);
				startActivity(intent);
				GateWayListActivity.this.finish();
			}
		});

		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GateWayListActivity.this.finish();
			}
		});

		mlist.setOnGroupClickListener(new OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				gwSelected = true;

				selectedGwPos = groupPosition;
				selectedGw = mdata.get(selectedGwPos);
				selectedGwId = selectedGw.getId();

				if (menuDialog != null) {
					menuDialog.dismiss();
				}
				showMenu(menuList);
				return true;
			}
		});

		mlist.setOnGroupExpandListener(new OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {
				selectedGwPos = groupPosition;
				selectedGw = mdata.get(selectedGwPos);
				selectedGwId = selectedGw.getId();
			}
		});

	}

	private void parseConnertion(String connertionInfo) {
		Type gwSessionType = new TypeToken<List<ConnectionInfo>>() {
		}.getType();
		List<ConnectionInfo> connectionInfo = new Gson().fromJson(
				connertionInfo, gwSessionType);

		if (connectionInfo.size() > 0) {
			ConnectionInfo cinfo = connectionInfo.get(0);
			if (cinfo != null) {
				ContentValues cv = new ContentValues();
				cv.put("wifiip", cinfo.getIP());
				cv.put("wifiid", cinfo.getId());
				cv.put("wifitype", cinfo.getType());
				cv.put("wifikey", cinfo.getKey());
				dao.update("User", cv, " loginstate = ?", new String[] { "true" });
			}
		}

	}

	private void parseJsonArr(String resultWifiJsonStr) {

		Type gwointType = new TypeToken<List<GateWayInfo>>() {
		}.getType();
		List<GateWayInfo> mlist = new Gson().fromJson(resultWifiJsonStr,
				gwointType);
		if (mlist.size() > 0) {
			mdata.clear();
			mdata.addAll(mlist);
			getGwState();
		} else {
			ToastUtil
					.showShortToast(getApplicationContext(), R.string.servernull);
			dismissDialog();
		}

	}


	final void setAdapter() {
		exadapter = new MyExpandableadapter(this, mdata);
		exadapter.notifyDataSetChanged();
		mlist.setAdapter(exadapter);
	}

	final void showControlLog(final List<ControlLog> ControlLogList) {

		LayoutInflater inflater2 = this.getLayoutInflater();
		final View dialog_layout = inflater2.inflate(R.layout.list_with_title,
				null);
		TextView titleTv = (TextView) dialog_layout.findViewById(R.id.titleTv);
		titleTv.setText("控制记录");
		ListView lv = (ListView) dialog_layout.findViewById(R.id.camera_lv);
		lv.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return ControlLogList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = View.inflate(GateWayListActivity.this,
							R.layout.control_log, null);
					holder = new ViewHolder();
					convertView.setTag(holder);
				}

				holder = (ViewHolder) convertView.getTag();
				ControlLog log = ControlLogList.get(position);
				holder.id = (TextView) convertView.findViewById(R.id.tv);
				holder.des = (TextView) convertView.findViewById(R.id.time);
				holder.id.setText(log.getPhoneId());
				holder.des.setText(formatTime(log.getTime()));
				if (log.getStatus().equals("true")) {
					holder.des.setTextColor(Color.BLUE);
				} else {
					holder.des.setTextColor(Color.RED);
				}

				return convertView;
			}
		});
		menuDialog = new Dialog(GateWayListActivity.this, R.style.ListDialog);
		menuDialog.setContentView(dialog_layout);
		menuDialog.setCanceledOnTouchOutside(false);
		menuDialog.show();

	}

	final void showDeviceUserList(List<DeviceUser> DeviceUserList) {

		LayoutInflater inflater2 = this.getLayoutInflater();
		final View dialog_layout = inflater2.inflate(R.layout.user_list_dialog, null);
		TextView titleTv = (TextView) dialog_layout.findViewById(R.id.titleTv);
		ListView lv = (ListView) dialog_layout.findViewById(R.id.userlist_lv);
		mUserListAdapter = new UserListAdapter(DeviceUserList);
		lv.setAdapter(mUserListAdapter);
		deviceUserDialog = new Dialog(GateWayListActivity.this, R.style.ListDialog);
		deviceUserDialog.setContentView(dialog_layout);
		deviceUserDialog.show();
	}

	final void showInputPWD() {

		LayoutInflater inflater2 = LayoutInflater.from(this);
		inputDialogView = inflater2.inflate(R.layout.inputpwddialog, null);
		et = (EditText) inputDialogView.findViewById(R.id.inputPWDET);
		rememberPwdCB = (CheckBox) inputDialogView.findViewById(R.id.rememberPwdCB);
		rememberPwdCB
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rememberPwd = true;
						} else {
							rememberPwd = false;
						}
					}
				});
		submit = (Button) inputDialogView.findViewById(R.id.submitBt);
		submit.setOnClickListener(this);
		cancel = (Button) inputDialogView.findViewById(R.id.cancelBt);
		cancel.setOnClickListener(this);
		dialog = new Dialog(this, R.style.ListDialog);
		dialog.setContentView(inputDialogView);
		dialog.show();

	}

	final void showMenu(final List<String> menulist) {

		LayoutInflater inflater2 = this.getLayoutInflater();
		final View dialog_layout = inflater2.inflate(R.layout.menu_view, null);
		TextView title = (TextView) dialog_layout.findViewById(R.id.titleTv);
		title.setText("网关操作");
		ListView lv = (ListView) dialog_layout.findViewById(R.id.camera_lv);
		lv.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return menulist.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(GateWayListActivity.this,
							R.layout.control_log, null);
				}

				TextView content;
				content = (TextView) convertView.findViewById(R.id.tv);
				content.setText(menulist.get(position));

				return convertView;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				onChildChick(position, selectedGwPos);
			}

		});
		controlLogDialog = new Dialog(GateWayListActivity.this, R.style.ListDialog);
		controlLogDialog.setContentView(dialog_layout);
		controlLogDialog.show();
	}

	final void switchNoti(GateWayInfo mdata, boolean ison) {

		JSONObject data = new JSONObject();
		try {
			data.put("deviceBindingId", mdata.getDeviceBindingId());
			data.put("ver", mdata.getVer());
			data.put("id", mdata.getId());
			data.put("key", mdata.getKey());
			data.put("name", mdata.getName());
			data.put("description", mdata.getDescription());
			data.put("allowAlarm", String.valueOf(ison));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new HttpTask().execute(new TaskParameter(getgwListHandler,
				"https://api.gateway.example:11000/api/DeviceBinding", data, null,
				null, 3));

	}

	final void switchNotification(final GateWayInfo mdata, final boolean ison) {
		String title = "";
		if (ison) {
			title = "开启通知后,您的手机将继续接收网关" + mdata.getId() + "的通知，是否开启？";
		} else {
			title = "关闭通知后，您的手机将不再接收网关" + mdata.getId() + "的通知，是否关闭？";
		}

		DialogUtil.showConfirmDialog(this, title, new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchNoti(mdata, ison);
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	class UserListAdapter extends BaseAdapter {
		List<DeviceUser> mdatauserlist;

		UserListAdapter(List<DeviceUser> DeviceUserList) {
			mdatauserlist = DeviceUserList;
		}

		public void setData(List<DeviceUser> DeviceUserList) {
			mdatauserlist = DeviceUserList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (mdatauserlist != null)
				return mdatauserlist.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return mdatauserlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(GateWayListActivity.this,R.layout.device_user, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.doorinfo = mdatauserlist.get(position);
			holder.tv1 = (TextView) convertView.findViewById(R.id.sharedAccountTv);
			holder.tv1.setText("与您共享的账号:" + holder.doorinfo.getAccount());
			holder.tv2 = (TextView) convertView.findViewById(R.id.sharePermissionTv);
			if (holder.doorinfo.getAllowAlterDevice().equals("true")) {
				holder.tv2.setText("具有修改网关权限");
			} else {
				holder.tv2.setText("不具有修改网关权限");
			}

			holder.switchBtn = (ToggleButton) convertView
					.findViewById(R.id.switchBtn);
			if (holder.doorinfo.getAllowAlterDevice().equals("true")) {
				holder.switchBtn.setChecked(true);
			} else {
				holder.switchBtn.setChecked(false);
			}

			OnCheckedChangeListener checkChangelistener = new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					IsClick(holder.switchBtn, position);
				}
			};

			holder.switchBtn.setOnCheckedChangeListener(checkChangelistener);
			return convertView;
		}

	}

	public void IsClick(final ToggleButton mbtn, int position) {

		final DeviceUser selectedDeviceUser = deviceUserList.get(position);

		JSONObject data = new JSONObject();
		final Boolean selectedStatus;
		if (mbtn.isChecked()) {
			selectedStatus = false;
		} else {
			selectedStatus = true;
		}
		try {
			data.put("userId", selectedDeviceUser.getUserId());
			data.put("idCode", selectedGwId);
			data.put("allowAlterDevice",
					selectedStatus ? "true" : "false");
			new HttpTask().execute(new TaskParameter(switchAlterAuthHandler,
					"https://api.gateway.example:11000/api/DeviceUser", data,
					null, null, 3));

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}



	Handler switchAlterAuthHandler = new Handler() {
		public void handleMessage(Message msg) {
			if ((msg.obj == null) || StringUtils.isEmpty(msg.obj.toString())) {
				ToastUtil.showShortToast(getApplicationContext(),
						R.string.please_check_the_network);
			}

		}
	};

	Handler updateDbHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			Intent intent = new Intent(GateWayListActivity.this,
					ActivityHome.class);
			intent.putExtra("gateWayInfo", selectedGw);
			intent.putExtra("gateWayCount", mdata.size());
			startActivity(intent);
		}
	};


	class ViewHolder {
		ImageView iv_id;
		TextView id;
		TextView des;
		GateWayInfo gwinfo;

		TextView tv1;
		TextView tv2;
		ToggleButton switchBtn;
		DeviceUser doorinfo;

	}

	class handlerData {
		ImageView iv_title;
		TextView tv_content;
		RelativeLayout layout_allview;
		TextView title;
	}

	public class MyExpandableadapter extends BaseExpandableListAdapter {

		Context context;
		List<GateWayInfo> data;

		MyExpandableadapter(Context context, List<GateWayInfo> data) {
			this.context = context;
			this.data = data;
		}

		public Object getChild(int groupposition, int childposition) {
			return childposition;
		}

		public long getChildId(int groupposition, int childposition) {
			return childposition;
		}

		public int getChildrenCount(int groupposition) {
			return 0;
		}

		public View getChildView(int groupposition, int childposition,
				boolean b, View convertview, ViewGroup parent) {
			return convertview;
		}

		public long getCombinedChildId(long groupId, long childId) {
			return 0;
		}

		public long getCombinedGroupId(long groupId) {
			return 0;
		}

		public Object getGroup(int groupposition) {
			return groupposition;
		}

		public int getGroupCount() {
			return data.size();
		}

		public long getGroupId(int groupposition) {
			return (long) groupposition;
		}

		public View getGroupView(int groupposition, boolean isExpanded,
				View convertview, ViewGroup parent) {
			final View view;
			final handlerData hd;

			if (convertview == null) {
				view = View.inflate(this.context, R.layout.lv_pant, null);
				hd = new handlerData();
				hd.tv_content = (TextView) view.findViewById(R.id.id);
				hd.iv_title = (ImageView) view.findViewById(R.id.iv_id);
				hd.layout_allview = (RelativeLayout) view
						.findViewById(R.id.item_layout);
				view.setTag(hd);
			} else {
				view = convertview;
				hd = (handlerData) view.getTag();
			}

			hd.tv_content.setText(data.get(groupposition).getId());
			hd.iv_title.setImageResource(R.drawable.gw_online);

			return view;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int arg0, int arg1) {
			return false;
		}

	}

	class DBUpdateRunnable implements Runnable {
		private final String dbName;
		private final Float version;
		private final Context context;

		DBUpdateRunnable(SQLiteDatabase database, String dbName, Float version,
				Context context, boolean showTip) {
			this.dbName = dbName;
			this.version = version;
			this.context = context;
		}

		@Override
		public void run() {
			// 记录该网关数据库的新版本号，完成后通知界面进入主页
			dbEditor = context.getSharedPreferences(dbName,
					Context.MODE_PRIVATE).edit();
			dbEditor.putFloat("dbversion", version);
			dbEditor.commit();
			updateDbHandler.sendEmptyMessage(0);
		}
	}
}
