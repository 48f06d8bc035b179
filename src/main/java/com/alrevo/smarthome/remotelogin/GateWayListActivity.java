/*
 * Lists the gateways bound to the account, shows whether each one is online, and lets the user log
 * in to one, edit, delete or bind it, view its users and control log, and switch its alarm
 * notifications. Requests run on HttpTask or GetWifiIpTask, and their replies reach the Handler
 * fields, which parse the JSON with Gson and then update mdata, the adapter or a dialog. A login
 * runs in this order: a group click sets selectedGw, the menu calls loginGateWay, and the session
 * reply goes through InsertConnentionInfo to loginGw. loginGw stores the connection globals,
 * authPassWord checks the password against the gateway key, and initDb opens or upgrades a
 * database for that gateway before the home screen starts. The fields selectedGw, selectedGwPos,
 * selectedGwId and et carry state from one step to the next.
 */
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
import com.google.gson.JsonSyntaxException;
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
import com.alrevo.smarthome.db.DBUpdateHelper;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.entity.ConnectionInfo;
import com.alrevo.smarthome.entity.ControlLog;
import com.alrevo.smarthome.entity.DevSession;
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
import java.io.Serializable;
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
	/**
	 * Loading dialog shown while a gateway login is in progress; onPause dismisses it.
	 */
	LoadingDialog2 myAlertDialog;
	ExpandableListView mlist;
	private ImageView iv_back, iv_add,logoutCount;
	private WifiDAO dao = null;
	private ResultData res;
	private Dialog deviceUserDialog;
	/**
	 * Index into mdata of the gateway last clicked or expanded. The menu actions, the edit screens
	 * and switchAlterAuthHandler all read it.
	 */
	int selectedGwPos;
	/**
	 * The GateWayInfo at selectedGwPos. Login, initDb and the home-screen intent all use this
	 * object.
	 */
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
	/**
	 * Turns a what code into a toast. authPassWord sends 4 on a wrong password and 5 on a correct
	 * one, and the Wi-Fi watcher thread sends 10. Codes 8 and above 10 fall into the default case
	 * and show nothing.
	 */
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

	/**
	 * Receives the reply to menu action 3. If the reply object is null, nothing happens and the
	 * loading dialog stays open.
	 */
	Handler bindHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			String response = (String) message.obj;
			if (response != null) {
				ResultData resultData = new Gson().fromJson(response, ResultData.class);
				Log.e("binddevActivity 返回值", resultData.toString());
				// parseBoolean accepts "true" in any case once trimmed. Any other text counts as failure.
				if (resultData.getOk() != null && Boolean.parseBoolean(resultData.getOk().trim())) {
					dismissDialog();
					ToastUtil.showLongToast(GateWayListActivity.this, "绑定网关成功！");
					// On success the gateway list is reloaded so the new binding appears.
					getGwList(2, "https://cloud.example:11000/api/DeviceBinding", getString(R.string.searchinggw));
				} else {
					dismissDialog();
					ToastUtil.showLongToast(GateWayListActivity.this, "绑定网关失败！" + resultData.getMsg());
				}
			}
		}
	};

	/**
	 * The gateway list behind the expandable list. parseJsonArr clears and refills this same
	 * object, so an adapter that holds the reference sees the new contents.
	 */
	List<GateWayInfo> mdata = new ArrayList<GateWayInfo>();

	/**
	 * Shared reply handler for getGwList, for the reload after a delete, and for switchNoti. A
	 * null, empty or network-error reply closes the dialog and shows the server-null toast. A "[]"
	 * reply opens the bind screen instead.
	 */
	private Handler getgwListHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && !msg.obj.toString().equals("")
					&& !msg.obj.toString().equals("网络异常。")) {
				String result = msg.obj.toString();
				if ("[]".equals(result.trim())) {
					// No gateway bound yet: the bind screen takes this one's place.
					dismissDialog();
					startActivity(new Intent(GateWayListActivity.this,
							BindDevActivity.class));
					finish();
				} else {
					// getGwList is called with 2 for list loads and 4 for deletes, and these are
					// the values this switch dispatches on. Case 2 goes straight to parseJsonArr,
					// and cases 1, 3 and 4 go to DisposalResult.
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

	/**
	 * Receives user-list replies from menu action 4 and from child action 0 of the expandable
	 * list.
	 */
	Handler getDeviceUserListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			// On a null or empty reply only a toast is shown, and deviceUserList keeps its
			// previous value.
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLongToast(getApplicationContext(),
						"未收到返回数据");
			} else {
				Gson gson = new Gson();
				// Overwrites deviceUserList; a JSON null body yields null and takes the toast
				// branch.
				deviceUserList = gson.fromJson(result, new TypeToken<List<DeviceUser>>() {
				}.getType());
				if (deviceUserList != null) {
					if (SmartHomeApplication.DEBUG) {
						for (DeviceUser user : deviceUserList) {
							Log.e("user", "conn:" + user.getIsConnected()
									+ "/phone:" + user.getmobilePhone() + "/" + user.getAllowAlterDevice());
						}
					}
					// Opens the list, whereas refreshDeviceUserListHandler only refreshes the adapter.
					showDeviceUserList(deviceUserList);
				} else {
					ToastUtil.showLongToast(getApplicationContext(),
							"未获取到用户列表，请绑定网关");
				}
			}
		};
	};

	/**
	 * Holds the gateway action menu that showMenu builds. Any item click in that menu dismisses
	 * it.
	 */
	Dialog controlLogDialog;
	/**
	 * Receives the fresh user list that switchAlterAuthHandler requests after a permission change
	 * succeeds.
	 */
	Handler refreshDeviceUserListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLongToast(getApplicationContext(),
						"未收到返回数据");
			} else {
				Gson gson = new Gson();
				// Writes the same deviceUserList field as getDeviceUserListHandler, so whichever
				// reply arrives last wins.
				deviceUserList = gson.fromJson(result, new TypeToken<List<DeviceUser>>() {
				}.getType());
				if (deviceUserList != null) {
					if (SmartHomeApplication.DEBUG) {
						for (DeviceUser user : deviceUserList) {
							Log.e("user", "conn:" + user.getIsConnected()
									+ "/phone:" + user.getmobilePhone() + "/" + user.getAllowAlterDevice());
						}
					}
					// mUserListAdapter must already exist, which means the user list was opened
					// before this reply.
					mUserListAdapter.notifyLv(deviceUserList);
				} else {
					ToastUtil.showLongToast(getApplicationContext(),
							"未获取到用户列表，请绑定网关");
				}
			}
		};
	};

	/**
	 * Receives control-log replies. A null, empty or "[]" reply shows the no-log toast. Every
	 * branch closes the loading dialog.
	 */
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

	/**
	 * Writes to the "gatewayInfo" preferences: the saved password under the gateway id, and the
	 * suite name under the id plus "setCode".
	 */
	private SharedPreferences.Editor gateWayInfoEditor;
	private SharedPreferences gateWaySP;

	/**
	 * Filled in onCreate. Each index is a case handled by the item listener in showMenu.
	 */
	List<String> menuList = new ArrayList<String>();

	/**
	 * Rebuilt by setAdapter each time the states are refreshed.
	 */
	GateWayListActivity.MyExpandableadapter exadapter;

	boolean gwSelected;

	String selectedGwId;

	/**
	 * Saved password read from "gatewayInfo" by loginGateWay. authPassWord uses it instead of the
	 * input field when et is null.
	 */
	private String selectedGwPDW;

	private String selectedSetCode;
	/**
	 * Last user list parsed by either user-list handler. IsClick looks users up in it by position.
	 */
	List<DeviceUser> deviceUserList;
	UserListAdapter mUserListAdapter;
	/**
	 * Set by the remember checkbox. authPassWord acts on it once after a successful check and then
	 * resets it to false.
	 */
	boolean rememberPwd;

	/**
	 * The "sHomeGateWay" preferences hold the last logged-in gateway id under "MAC" and a running
	 * "loginCount".
	 */
	private SharedPreferences sHomeGwPf;
	private SharedPreferences.Editor shomeGateWay;
	private SharedPreferences dbSP;
	/**
	 * Receives the GetWifiIpTask reply for the selected gateway. The payload must be a TaskResult;
	 * any other object counts as a failure.
	 */
	private Handler getSelectedGwInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TaskResult ret = null;
			if (msg.obj instanceof TaskResult) {
				ret = (TaskResult) msg.obj;
			} else {
				ToastUtil.showShortToast(GateWayListActivity.this, "获取连接信息失败！");
				dismissDialog();
				return;
			}
			// Only a non-empty result is passed on. Both failure paths close the dialog here, and
			// success does not.
			if (!StringUtils.isEmpty(ret.getResult())) {
				InsertConnentionInfo(ret);
			} else {
				ToastUtil.showShortToast(GateWayListActivity.this, "获取连接信息失败！");
				dismissDialog();
			}
		}
	};

	/**
	 * The list or delete request currently running. getGwList and DisposalResult cancel it and
	 * replace it before starting a new one.
	 */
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
		// Submit continues only when the input is not empty. It closes the password dialog and
		// asks for a device session for selectedGw. The reply goes through
		// getSelectedGwInfoHandler and InsertConnentionInfo, and authPassWord then reads the typed
		// text from et.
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

	/**
	 * Closes the login loading dialog each time the screen leaves the foreground.
	 */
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

		// The watcher runs off the main thread. It reports through tipHandler, which was created
		// on the main thread, so the toast is shown there.
		new Thread() {
			@Override
			public void run() {
				WifiManager wifiManager = (WifiManager) GateWayListActivity.this
						.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null) {
					// Polls once a second until the screen is destroyed.
					while (!isDestroyed()) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						// An empty BSSID is read as no Wi-Fi connection. Code 10 is posted on
						// every pass, so the toast repeats each second while the device is
						// disconnected.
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
		// If the screen is relaunched with a "gateWayInfo" extra, alarm notifications for that
		// gateway are switched off through switchNoti with false.
		super.onNewIntent(intent);
		if (intent != null) {
			gateWayInfo = (GateWayInfo) intent
					.getSerializableExtra("gateWayInfo");
			if (gateWayInfo != null) {
				switchNoti(gateWayInfo, false);
			}
		}
	}

	/**
	 * Routes a non-empty reply by Type: 2 parses the list, 1 stores devinfo and closes the screen,
	 * 3 reports the ok flag and reloads, 4 reports a delete and reloads, and 5 stores connection
	 * info. An empty result does nothing, and the loading dialog stays open.
	 */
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
				// Calls the superclass back handler directly, so the screen closes without the
				// logout confirmation that the overridden onBackPressed shows.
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
				// The toast checks for "true" anywhere in ok. The reload below requires ok to
				// equal "true" exactly, so an ok of " true" shows the success toast and then takes
				// the failure branch.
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
					// Unlike getGwList, this reload shows no new loading dialog. The dialog opened
					// for the delete stays up until getSessionInfoHandler or the list handler
					// closes it.
					task = new com.alrevo.smarthome.task.HttpTask();
					task.execute(new com.alrevo.smarthome.task.TaskParameter(
							getgwListHandler,
							"https://api.gateway.example:11000/api/DeviceBinding",
							null, null, null, TaskParameter.TYPE_GET));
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

	/**
	 * Handles a login reply. On an ok of exactly "true" it opens MainActivity. On an empty reply,
	 * or on a reply with a message, it asks whether to force a logout, and confirming also opens
	 * MainActivity. Any other reply shows the network toast.
	 */
	final void DisposalResult(String result, int Type, int Id) {
		LoadingDialog.LoadingDialogDismiss();
		if (StringUtils.isEmpty(result)) {
			DialogUtil.showConfirmDialog(GateWayListActivity.this,
					getString(R.string.forcelogout), new OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogUtil.confirmDialog.dismiss();
							startActivity(new Intent(GateWayListActivity.this, MainActivity.class));
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogUtil.confirmDialog.dismiss();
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
								DialogUtil.confirmDialog.dismiss();
								startActivity(new Intent(GateWayListActivity.this, MainActivity.class));
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogUtil.confirmDialog.dismiss();
							}
						});
			} else {
				ToastUtil.showShortToast(GateWayListActivity.this,
						R.string.please_check_the_network);
			}
		}
	}

	/**
	 * A reply without a token counts as a failure even when it parses. Only a session with a token
	 * goes on to loginGw for selectedGwPos.
	 */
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

	/**
	 * Cancels the previous request in task and then starts the new one. type goes in the slot
	 * where other calls pass TaskParameter.TYPE_GET, TYPE_POST or TYPE_PUT. The loading dialog
	 * opens after the request starts.
	 */
	final void getGwList(int type, String url, String loadingText) {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		task = new HttpTask();
		task.execute(new TaskParameter(getgwListHandler, url, null, null,
				null, type));
		showDialog(loadingText);
	}

	/**
	 * Sends one POST whose body is a JSON array with an idCode and authCode pair for each gateway
	 * in mdata. getSessionInfoHandler then maps the statuses it gets back onto constate.
	 */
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

			// The array travels as the fourth TaskParameter argument; switchNoti passes its object
			// in the third.
			new HttpTask().execute(new TaskParameter(getSessionInfoHandler,
					"https://api.gateway.example:11000/api/DeviceSession?deviceBindingId=", null,data, null,
					TaskParameter.TYPE_POST));
		}
	}

	private Handler getSessionInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLongToast(getApplicationContext(),
						"未收到返回数据");
			} else {
				Gson gson = new Gson();
				try {
					List<DevSession> ret = gson.fromJson(result,
							new TypeToken<List<DevSession>>() {
							}.getType());
					// update wifi list。
					for (DevSession ssion : ret) {
						for (GateWayInfo info : mdata) {
							// Nested loops cost sessions times gateways; a gateway with no
							// matching session keeps its old state.
							if (info.getId().equals(ssion.getIdCode())) {
								String dvstate = "0";
								// Maps server status to display state: 0 becomes "0", 1 becomes
								// "1", 3 becomes "2", and any other status becomes "0".
								switch (ssion.getStatus()) {
								case 0:
									dvstate = "0";
									break;
								case 1:
									dvstate = "1";
									break;
								case 3:
									dvstate = "2";
									break;
								default:
									break;
								}
								info.setConstate(dvstate);
							}
						}
					}
					// The adapter is rebuilt even when no session matched, so the list is always
					// redrawn once states arrive.
					setAdapter();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					ToastUtil.showLongToast(GateWayListActivity.this, "服务器返回异常！");
				}
			}
			// Runs on every path, including an empty reply and a parse failure, so the dialog
			// always closes.
			dismissDialog();
		};
	};

	/**
	 * Opens the database for one gateway, or upgrades it first, and then opens the home screen.
	 */
	private void initDb(String macAddr) {

		// The file name joins "smarthome", the upper-cased id and ".db"; an id of "a1b2" gives
		// "smarthomeA1B2.db". The same name is also used as the name of the preferences file that
		// holds dbversion.
		String dbName = "smarthome" + macAddr.toUpperCase() + ".db";

		// 创建自定义的一个DatabaseHelper对象

		myDbHelper = new DataBaseHelper(GateWayListActivity.this, dbName,
				"remote");
		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			// The IOException becomes an unchecked Error, and nothing in this method catches it.
			throw new Error("Unable to create database");

		}
		// 创建/打开数据库
		try {
			SQLiteDatabase db = myDbHelper.openDataBase();
			SmartHomeApplication.getInstance().smartHomeDB = db;
			dbSP = getSharedPreferences(dbName, Context.MODE_PRIVATE);
			// A database that has never been versioned reads as 1.0.
			float version = dbSP.getFloat("dbversion", 1.0f);
			// With a stored 1.0 and an appVersion of 1.2, the update thread runs and the home
			// screen opens later from case 3 of updateDbHandler. With equal versions, the home
			// screen opens here directly.
			if (SmartHomeApplication.appVersion > version) {
				showDialog(getString(R.string.databaseupdating));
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

	/**
	 * The confirm button POSTs a logout, and logoutHandler handles the reply. The other button
	 * closes the screen through the superclass back handler.
	 */
	private void logOut() {
		DialogUtil.showConfirmDialog(GateWayListActivity.this, getString(R.string.receivealarm), new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.confirmDialog.dismiss();
				TaskParameter parameter = new TaskParameter(logoutHandler, "https://cloud.example:11000/api/Account/Logout", null, null, null, TaskParameter.TYPE_POST);
				new HttpTask().execute(new TaskParameter[] { parameter });
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				GateWayListActivity.super.onBackPressed();
			}
		});
	}

	/**
	 * Encrypts the formatted password, using the upper-cased gateway id as the key, and compares
	 * the result with the upper-cased gateway key. On a match it sets the suite, saves settings,
	 * sets the socket flags and passwords, and calls initDb. On a mismatch it shows toast 4 and
	 * reloads the list.
	 */
	final void authPassWord() {
		String presetPwd = selectedGw.getKey().toUpperCase();
		String tempResult = null;
		// 将输入（或已保存）的密码加密后与网关的授权码比对
		try {
			// A null et means loginGateWay chose the saved-password path. Otherwise the text typed
			// into the input dialog is used.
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

		// The comparison is case-sensitive. presetPwd is upper-cased, so the encrypted text must
		// be upper case to match.
		if (tempResult.equals(presetPwd)) {
			// setCode "D" selects security, "E" selects multimedia, and any other value, null
			// included, selects smarthome.
			String setCode = selectedGw.getSetCode();
			if (setCode != null && setCode.equals("D")) {
				SmartHomeApplication.systemSuite = "security";
			} else if (setCode != null && setCode.equals("E")) {
				SmartHomeApplication.systemSuite = "multimedia";
			} else {
				SmartHomeApplication.systemSuite = "smarthome";
			}

			// Saves under the same keys that loginGateWay reads, so the next login of this gateway
			// can skip the password dialog.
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

			// If "loginCount" was stored as 3, it becomes 4. A missing value starts at 0, so the
			// first login stores 1.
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
			// These flags are set before initDb. logoutHandler clears them again.
			SocketService.autoSearch = true;
			SocketService.rssOk = true;

			// Uses the same test as the encryption step. A saved password is formatted as stored,
			// and typed input is upper-cased before formatting.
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

			// If the gateway's alarms are "false", they are switched on during login.
			// getAllowAlarm must not be null here.
			if(selectedGw.getAllowAlarm().equals("false")){
				switchNoti(selectedGw, true);
			}
			// The gateway id serves as the MAC part of the database name.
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

	/**
	 * Keeps characters 0 to 9 and 11 to 18 and joins them with a space. A 'T' separator at index
	 * 10 becomes a space, and anything after index 18 is dropped. Input shorter than 19 characters
	 * throws StringIndexOutOfBoundsException.
	 */
	final String formatTime(String dateStr) {
		String result = dateStr.substring(0, 10);
		result = result + " " + dateStr.substring(11, 19);
		return result;
	}

	/**
	 * Any non-empty reply counts as a completed logout. It clears the session globals, stops
	 * SocketService and closes the screen. A null reply only closes the dialog, and an empty
	 * string does nothing.
	 */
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
					// Debug output is switched off on logout as well.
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

	/**
	 * Copies the session's address, port and token into the application and socket globals, and
	 * records the connection as INTERNET mode. authPassWord then runs on the UI thread.
	 */
	private void loginGw(int position, DeviceSession deviceSession) {
		selectedGw.getId();
		SmartHomeApplication.gateWayIp = deviceSession.getIp();
		SmartHomeApplication.gateWayMAC = selectedGwId.toUpperCase();
		SmartHomeApplication.sessionId = deviceSession.getToken();
		SmartHomeApplication.netWorkMode = "INTERNET";
		SocketService.netWorkMode = "INTERNET";
		SocketService.WANIP = deviceSession.getIp();
		// Integer.parseInt throws NumberFormatException when the port is not a decimal number, and
		// the login stops here.
		SocketService.WANPORT = Integer.parseInt(deviceSession.getPort());

		// authPassWord touches views, dialogs and toasts, so the new thread hands it straight back
		// to the UI thread through runOnUiThread.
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

	/**
	 * For a bound gateway: constate "0" shows an offline toast, "1" logs in, "2" opens the edit
	 * screen, and a null constate does nothing. For an unbound gateway: "2" opens the edit screen,
	 * and any other value asks whether to bind.
	 */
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
					// The saved path needs both the password and the suite to be stored. Clearing
					// et is what makes authPassWord use selectedGwPDW.
					if (selectedGwPDW != null && selectedSetCode != null) {
						et = null;
						rememberPwd = false;
						myAlertDialog = new LoadingDialog2(GateWayListActivity.this,
								getString(R.string.logining));
						myAlertDialog.show();

						String url = "https://api.gateway.example:11000/api/DeviceSession?deviceBindingId="
								+ selectedGw.getDeviceBindingId();
						new GetWifiIpTask(getSelectedGwInfoHandler).execute(url);
						// Set before the session reply arrives. authPassWord later overwrites it
						// from the gateway's setCode if the password matches.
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
								DialogUtil.confirmDialog.dismiss();
							}
						});
			}

		}

	}

	/**
	 * Acts on the groupPosition that the child row was built for, not on selectedGwPos. Index 2
	 * opens BindDevActivity without an "oprType" extra.
	 */
	final void onChildChick(int child, int groupPosition) {
		switch (child) {
		case 0:

			String url = "https://api.gateway.example:11000/api/DeviceUser?deviceBindingId="
					+ mdata.get(groupPosition).getDeviceBindingId();
			new com.alrevo.smarthome.task.HttpTask().execute(new com.alrevo.smarthome.task.TaskParameter(getDeviceUserListHandler,
					url, null, null, null, TaskParameter.TYPE_GET));
			break;
		case 1:
			String url1 = "https://api.gateway.example:11000/api/ControlLog?deviceBindingId="
					+ mdata.get(groupPosition).getDeviceBindingId();
			new com.alrevo.smarthome.task.HttpTask().execute(new com.alrevo.smarthome.task.TaskParameter(getControlLogHandler,
					url1, null, null, null, TaskParameter.TYPE_GET));
			break;
		case 2: // 绑定
			Intent in = new Intent(GateWayListActivity.this, BindDevActivity.class);
			in.putExtra("wifidev", mdata.get(groupPosition));
			startActivityForResult(in, 2);
			break;
		// A delete through getGwList with type 4, so the reply reaches case 4 of DisposalResult.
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

	/**
	 * The add icon opens BindDevActivity in "add" mode with request code 1. The back icon closes
	 * the screen without the logout confirmation that the back key shows.
	 */
	private void onClick() {

		iv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GateWayListActivity.this, BindDevActivity.class);
				intent.putExtra("oprType", "add");
				startActivityForResult(intent, 1);
			}
		});

		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GateWayListActivity.this.finish();
			}
		});

		// Records the tapped gateway in the selection fields and in the application globals, then
		// opens the action menu.
		mlist.setOnGroupClickListener(new OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				selectedGwPos = groupPosition;
				selectedGw = mdata.get(groupPosition);
				selectedGwId = selectedGw.getId();
				SmartHomeApplication.deviceBindingId = selectedGw.getDeviceBindingId();
				// ddnsAddress uses the gateway id when the name is empty.
				if (StringUtils.isEmpty(selectedGw.getName()))
					SmartHomeApplication.gateWayName = selectedGw.getId();
				else
					SmartHomeApplication.gateWayName = selectedGw.getName();
				showMenu(menuList);
				// Returning true consumes the click, so tapping a group opens the menu and does
				// not expand the group.
				return true;
			}
		});

		mlist.setOnGroupExpandListener(new OnGroupExpandListener() {

			// Expanding a group also moves the selection, so the menu actions and edits follow the
			// expanded gateway.
			public void onGroupExpand(int groupPosition) {
				selectedGwPos = groupPosition;
				selectedGw = mdata.get(selectedGwPos);
				selectedGwId = selectedGw.getId();
			}
		});

	}

	/**
	 * Only the first ConnectionInfo is used. Its address, id, type and key are written to every
	 * "User" row whose loginstate is "true". An empty list writes nothing.
	 */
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

	/**
	 * The local mlist hides the ExpandableListView field of the same name. A non-empty list
	 * refills mdata in place and then requests states. The loading dialog stays open until
	 * getSessionInfoHandler closes it.
	 */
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


	/**
	 * Each call builds a new adapter over the same mdata object.
	 */
	final void setAdapter() {
		exadapter = new MyExpandableadapter(this, mdata);
		exadapter.notifyDataSetChanged();
		mlist.setAdapter(exadapter);
	}

	/**
	 * Shows one row per log entry in a dialog that cannot be cancelled by touching outside it. The
	 * dialog is kept in menuDialog.
	 */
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
				return 0L;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ControlLog controlLog = ControlLogList.get(position);
				ViewHolder holder;
				// A layout is inflated only when no recycled view is passed. Reused views carry their
				// ViewHolder as the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.camera_list_item, null);
					holder.itemTextView = ((TextView) convertView.findViewById(R.id.cameraName));
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The line joins the login name, the formatted log time and the client OS with fixed
				// Chinese connectors.
				holder.itemTextView.setText(controlLog.getLoginName() + "于" + formatTime(controlLog.getLogTime()) + "在" + controlLog.getClientOS() + "上登陆");
				return convertView;
			}
		});
		menuDialog = new Dialog(GateWayListActivity.this, R.style.ListDialog);
		menuDialog.setContentView(dialog_layout);
		menuDialog.setCanceledOnTouchOutside(false);
		menuDialog.show();

	}

	/**
	 * The new adapter becomes mUserListAdapter, which refreshDeviceUserListHandler later refreshes
	 * in place. The title view is found but left with its layout text.
	 */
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

	/**
	 * Assigning et switches authPassWord to the typed-password path. The checkbox keeps
	 * rememberPwd in step with its state, and both buttons are handled by onClick(View).
	 */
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

	/**
	 * Builds the action dialog from menulist. The dialog is stored in controlLogDialog, and any
	 * item click closes it.
	 */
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

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Acts on the gateway chosen earlier, selectedGwPos, not on the clicked position,
				// which only selects the action. Menu order is 0 login, 1 edit, 2 delete, 3 binding
				// info, 4 user list, 5 control log; reordering the menu rows means reordering these
				// cases.
				switch (position) {
				case 0:
					loginGateWay(selectedGwPos);
					break;
				case 1:
					Intent intent = new Intent(GateWayListActivity.this, BindDevActivity.class);
					intent.putExtra("oprType", "edit");
					intent.putExtra("wifidev", (Serializable) mdata.get(selectedGwPos));
					// Request code 2 marks this edit result in the activity's result callback.
					startActivityForResult(intent, 2);
					break;
				case 2:
					DialogUtil.showConfirmDialog(GateWayListActivity.this, "确定删除此网关？", new OnClickListener() {
						@Override
						public void onClick(View view) {
							DialogUtil.confirmDialog.dismiss();
							// The delete request goes out only after confirmation, and its reply
							// reaches case 4 of DisposalResult through getGwList.
							String url = "https://cloud.example:11000/api/DeviceBinding?deviceBindingId=" + mdata.get(selectedGwPos).getDeviceBindingId();
							getGwList(4, url, getString(R.string.deleting));
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View view) {
							DialogUtil.confirmDialog.dismiss();
						}
					});
					break;
				case 3:
					// 获取设备绑定信息
					String getBindListUrl = "https://api.example:11000/api/DeviceBinding?deviceBindingId="
							+ mdata.get(selectedGwPos).getDeviceBindingId();
					// The reply to this POST is handled by bindHandler, which reloads the list on
					// success.
					new HttpTask()
							.execute(new TaskParameter(bindHandler,
									getBindListUrl, null, null, null,
									TaskParameter.TYPE_POST));
					break;
				case 4:
					// 获取设备管理用户列表
					String deviceUserListUrl = "https://api.example:11000/api/DeviceUser?deviceBindingId="
							+ mdata.get(selectedGwPos).getDeviceBindingId();
					new HttpTask()
							.execute(new TaskParameter(
									getDeviceUserListHandler,
									deviceUserListUrl, null, null, null,
									TaskParameter.TYPE_GET));
					break;
				case 5:
					String controlLogUrl = "https://api.example:11000/api/ControlLog?deviceBindingId="
							+ mdata.get(selectedGwPos).getDeviceBindingId();
					new HttpTask().execute(new TaskParameter(
							getControlLogHandler, controlLogUrl, null, null,
							null, TaskParameter.TYPE_GET));
					break;
				default:
					break;
				}
				// Runs after every case, unknown positions included, so any open controlLogDialog is
				// always dismissed.
				if (controlLogDialog != null) {
					controlLogDialog.dismiss();
				}
			}

		});
		controlLogDialog = new Dialog(GateWayListActivity.this, R.style.ListDialog);
		controlLogDialog.setContentView(dialog_layout);
		controlLogDialog.show();
	}

	/**
	 * PUTs the gateway's binding fields with allowAlarm set to "true" or "false". The reply goes
	 * to getgwListHandler. A JSONException is only printed, and the object is sent with whatever
	 * fields were already set.
	 */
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
				null, TaskParameter.TYPE_PUT));

	}

	/**
	 * Only the confirm button calls switchNoti. Cancel just closes the dialog, and the flag stays
	 * as it was.
	 */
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
				DialogUtil.confirmDialog.dismiss();
				switchNoti(mdata, ison);
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.confirmDialog.dismiss();
			}
		});
	}

	/**
	 * Lists the users of a gateway; the switch shows whether a user may alter the device.
	 */
	class UserListAdapter extends BaseAdapter {
		/**
		 * Shared with the handler that created it, until notifyLv or setData replaces the
		 * reference.
		 */
		List<DeviceUser> list;

		UserListAdapter(List<DeviceUser> mData) {
			this.list = mData;
		}

		public void setData(List<DeviceUser> DeviceUserList) {
			list = DeviceUserList;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row reads isConnected without a null check, so every user must carry that
			// field.
			final DeviceUser userdata = list.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(GateWayListActivity.this).inflate(R.layout.user_list_item, null);
				viewHolder.itemTextView = (TextView) convertView.findViewById(R.id.userName);
				viewHolder.alterSwitchBt = (ImageView) convertView.findViewById(R.id.AlterSwitch);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//设置用户的权限
			if (userdata.getIsAdmin() != null && userdata.getIsAdmin().contains("true"))//如果是管理员
			{
				viewHolder.itemTextView.setText(userdata.getmobilePhone() + " 管理员");
				viewHolder.alterSwitchBt.setImageResource(R.drawable.toggle_on);
				// A user whose isConnected holds "false" is greyed.
				if (userdata.getIsConnected().contains("false")) {
					convertView.setBackgroundColor(getResources().getColor(R.color.lightgrey));
				}
			} else if (null != userdata.getAllowAlterDevice() && userdata.getAllowAlterDevice().contains("true")) {//修改设备的权限
				viewHolder.itemTextView.setText(userdata.getmobilePhone());
				viewHolder.alterSwitchBt.setImageResource(R.drawable.toggle_on);
				if (userdata.getIsConnected().contains("false")) {
					convertView.setBackgroundColor(getResources().getColor(R.color.lightgrey));
				}
			} else {
				viewHolder.itemTextView.setText(userdata.getmobilePhone());
				viewHolder.alterSwitchBt.setImageResource(R.drawable.toggle_off);
				if (userdata.getIsConnected().contains("false"))//如果是离线
				{
					convertView.setBackgroundColor(getResources().getColor(R.color.lightgrey));
				}
			}
			// selectedGwId is read when the row is bound, not when it is clicked.
			viewHolder.alterSwitchBt.setOnClickListener(new AlterSwitchOnCheckChangedListner(selectedGwId, userdata));
			return convertView;
		}

		/**
		 * Replaces the list reference and redraws the whole list.
		 */
		public void notifyLv(List<DeviceUser> mList) {
			this.list = mList;
			notifyDataSetChanged();
		}
	}

	// 设置用户的操作权限
	class AlterSwitchOnCheckChangedListner implements View.OnClickListener {
		/**
		 * The gateway id taken from selectedGwId when the row was bound. It is sent as "idCode".
		 */
		String idCode;
		DeviceUser devUser;

		public AlterSwitchOnCheckChangedListner(String idcode, DeviceUser devuser) {
			idCode = idcode;
			devUser = devuser;
		}

		@Override
		public void onClick(View v) {
			// Only non-admin users change; clicking an admin does nothing. getIsAdmin and
			// getAllowAlterDevice must be non-null.
			if (devUser.getIsAdmin().equals("false")) {// 管理员不能修改权限
				JSONObject jo = new JSONObject();
				try {
					jo.put("userId", devUser.getUserId());
					jo.put("idCode", idCode);
					// Sends the inverse of the current flag; any value but "true" counts as off
					// and is turned on.
					if (devUser.getAllowAlterDevice().equals("true")) { // 允许操作，点击后关闭操作权限
						jo.put("allowAlterDevice", "false");
					} else { // 不允许操作，点击后开启操作权限
						jo.put("allowAlterDevice", "true");
					}
					// devUser itself is not changed here, so repeated clicks before a refresh send
					// the same value.
					new HttpTask().execute(new TaskParameter(
							switchAlterAuthHandler, "https://api.example:11000/api/DeviceUser", jo, null,
							null, TaskParameter.TYPE_PUT));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the opposite of the toggle's state: a checked button sends "false" and an unchecked
	 * one sends "true". position must be a valid index into deviceUserList.
	 */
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
					null, null, TaskParameter.TYPE_PUT));

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}



	/**
	 * Receives the replies to permission changes from both AlterSwitchOnCheckChangedListner and
	 * IsClick.
	 */
	Handler switchAlterAuthHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			String response = (String) message.obj;
			if (StringUtils.isEmpty(response)) {
				ToastUtil.showLongToast(GateWayListActivity.this, "未收到返回数据");
			} else {
				ResultData resultData = new Gson().fromJson(response, ResultData.class);
				if (resultData == null) {
					ToastUtil.showLongToast(GateWayListActivity.this, "未收到返回数据");
				} else {
					String ok = resultData.getOk();
					// Success means the ok field contains "true". A null ok field counts as failure and
					// shows msg.
					if ((ok != null) && (ok.contains("true"))) {
						ToastUtil.showLongToast(GateWayListActivity.this, "设置成功");
						// On success the user list of the selected gateway is fetched again.
						// selectedGwPos must still be a valid index into mdata.
						String url = "https://cloud.example:11000/api/DeviceUser?deviceBindingId=" + mdata.get(selectedGwPos).getDeviceBindingId();
						new HttpTask().execute(new TaskParameter[] { new TaskParameter(refreshDeviceUserListHandler, url, null, null, null, TaskParameter.TYPE_GET) });
					} else {
						ToastUtil.showLongToast(GateWayListActivity.this, "设置失败!" + resultData.getMsg());
					}
				}
			}
		}
	};

	/**
	 * Handles the result of a database update. Codes 0 to 2 show an error toast, and code 3 opens
	 * the home screen. Every case closes the dialog first.
	 */
	Handler updateDbHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			// A single update run can post 0, 1 or 2 before its final 3, so an error toast can be
			// followed at once by the home screen.
			case 0:
				dismissDialog();
				ToastUtil.showLongToast(getApplicationContext(), "IO异常");
				break;
			case 1:
				dismissDialog();
				ToastUtil.showLongToast(getApplicationContext(), "SQLException");
				break;
			case 2:
				dismissDialog();
				ToastUtil.showLongToast(getApplicationContext(), "Error");
				break;
			case 3: {
				dismissDialog();
				ToastUtil.showLongToast(getApplicationContext(), "更新完毕");
				// The home screen receives the selected gateway and the number of gateways in mdata.
				Intent intent = new Intent(GateWayListActivity.this, ActivityHome.class);
				intent.putExtra("gateWayInfo", selectedGw);
				intent.putExtra("gateWayCount", mdata.size());
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}
	};


	// 提升效率，优化ListView代码
	class ViewHolder {
		/**
		 * Cached on the row's tag so a recycled row skips findViewById.
		 */
		TextView itemTextView;
		/**
		 * Only UserListAdapter sets this switch icon. showControlLog's rows fill in itemTextView
		 * alone.
		 */
		ImageView alterSwitchBt;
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

	/**
	 * Each gateway in data is one group, and each group has exactly one child row holding four action
	 * buttons.
	 */
	public class MyExpandableadapter extends BaseExpandableListAdapter {
		/**
		 * The same list object as mdata, so getGroupCount and getGroupView read its current
		 * contents.
		 */
		private List<GateWayInfo> data;
		private Context context;
		/**
		 * Holds the group view built last. getGroupView replaces it on every call.
		 */
		private View itemView;
		private int ChildItem;

		/**
		 * Takes a raw List and stores it as the gateway list without any check.
		 */
		MyExpandableadapter(Context context, List data) {
			super();
			this.context = context;
			this.data = data;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			childHowd localChildHowd;
			// A layout is inflated only when no recycled view comes in. A recycled view brings its
			// childHowd along as the tag.
			if (convertView == null) {
				localChildHowd = new childHowd();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.selecte_exlv_item, null);
				localChildHowd.tv_choose = ((TextView) convertView.findViewById(R.id.tv_choose));
				localChildHowd.tv_select = ((TextView) convertView.findViewById(R.id.tv_select));
				localChildHowd.tv_up = ((TextView) convertView.findViewById(R.id.tv_up));
				localChildHowd.tv_delete = ((TextView) convertView.findViewById(R.id.tv_delete));
				convertView.setTag(localChildHowd);
			} else {
				localChildHowd = (childHowd) convertView.getTag();
			}
			localChildHowd.tv_choose.setText("关联用户");//关联用户
			localChildHowd.tv_select.setText("操作记录");//操作记录
			localChildHowd.tv_up.setText("修改网关");
			localChildHowd.tv_delete.setText("删除网关");//删除
			// Listeners are set again on every bind, recycled rows included. Each sends its action
			// index to onChildChick for the group this row is bound to.
			localChildHowd.tv_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onChildChick(0, groupPosition);
				}
			});

			localChildHowd.tv_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onChildChick(1, groupPosition);
				}
			});

			localChildHowd.tv_up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onChildChick(2, groupPosition);
				}
			});

			//为删除按钮设置操作
			localChildHowd.tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onChildChick(3, groupPosition);
				}
			});
			return convertView;
		}

		/**
		 * Always one child per group: the row of actions.
		 */
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		public Object getGroup(int groupPosition) {
			return null;
		}

		/**
		 * Read live, so the group count follows mdata after notifyDataSetChanged.
		 */
		public int getGroupCount() {
			return this.data.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final GateWayInfo info = this.data.get(groupPosition);

			// The group row is inflated anew on every call and convertView is ignored, so a grey
			// background never carries over to another gateway's row.
			itemView = LayoutInflater.from(this.context).inflate(R.layout.choosebin_item, null);

			TextView nameTv = (TextView) itemView.findViewById(R.id.tv_choosebindev_name);//name
			TextView idTv = (TextView) itemView.findViewById(R.id.tv_choosebindev_id);//id
			TextView stateTv = (TextView) itemView.findViewById(R.id.tv_choosebindev_state);//status
			ImageView notiSwitchIv = (ImageView) itemView.findViewById(R.id.notiswitchIv);

			nameTv.setText(info.getName());
			idTv.setText(info.getId());

			// Bound: constate "1" shows online, "0" shows offline and greys the row, "2" shows a
			// password error, and any other value keeps the layout's default text. Unbound: "2"
			// shows a password error, and every other value shows not bound, with only "0" greyed.
			if (info.getIsBinded().equals("true"))//如果被自己绑定
			{
				if (null != info.getConstate()) {
					if (info.getConstate().equals("1")) {
						stateTv.setText(getString(R.string.online));
					} else if (info.getConstate().equals("0")) {
						stateTv.setText(getString(R.string.offline));
						itemView.setBackgroundColor(getResources().getColor(R.color.lightgrey));
					} else if (info.getConstate().equals("2")) {
						stateTv.setText(R.string.gatewaypwderr);
					}
				}

			} else {
				// The unbound branch calls equals on constate directly, so constate must not be
				// null for an unbound gateway.
				if (info.getConstate().equals("0")) {
					stateTv.setText(getString(R.string.gwnotbind));
					itemView.setBackgroundColor(getResources().getColor(R.color.lightgrey));
				} else if (info.getConstate().equals("2")) {
					stateTv.setText(R.string.gatewaypwderr);
				} else {
					stateTv.setText(getString(R.string.gwnotbind));
				}
			}

			//通知开关
			if (info.getAllowAlarm() != null && info.getAllowAlarm().equals("true")) {
				notiSwitchIv.setImageResource(R.drawable.toggle_on);
			} else {
				notiSwitchIv.setImageResource(R.drawable.toggle_off);
			}

			// The listener gets this gateway's info and its group position.
			notiSwitchIv.setOnClickListener(new ToggleListner(info, groupPosition));
			return itemView;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ToggleListner implements View.OnClickListener {
			private GateWayInfo mWifiInfo;
			private int itemPos;

			/**
			 * Keeps the GateWayInfo object itself, so the click reads allowAlarm as it is when
			 * tapped.
			 */
			public ToggleListner(GateWayInfo wifiMode, int itemPos) {
				this.itemPos = itemPos;
				this.mWifiInfo = wifiMode;
			}

			@Override
			public void onClick(View v) {
				// Requests the opposite of the alarm flag; anything but "true" in any case, null
				// included, counts as off.
				switchNotification(mWifiInfo, !Boolean
						.parseBoolean(mWifiInfo.getAllowAlarm()));
			}
		}

		/**
		 * View holder that caches the four text views of a child row.
		 */
		class childHowd {
			TextView tv_up, tv_select, tv_choose, tv_delete;
		}

		/**
		 * View holder for a group row: name, id, state text and notification icon.
		 */
		class groupHowd {
			TextView tv_name, tv_id, tv_state;
			ImageView notiSwichIv;
		}
	}

	/**
	 * Recreates the database from the bundled copy, moves the old rows in and renames scene entries.
	 * updateDbHandler gets 0 on create failure, 1 on SQL failure, 2 on any Error, and 3 last every
	 * time.
	 */
	class DBUpdateRunnable implements Runnable {
		/**
		 * The open old database. Its rows are read before the file is deleted, and it is closed
		 * only after the new database is in place.
		 */
		SQLiteDatabase db;
		String dbName;
		Float newDbVersion;
		Context context;
		/**
		 * initDb passes false. The value travels as obj in the final message to updateDbHandler.
		 */
		boolean loginAfterUpdateDbFinish;
		Message msg;

		private String UPDATE_NAVI;
		private String UPDATE_SLIDE_SHORTCUT;
		private String UPDATE_FIX_SHORTCUT;

		DBUpdateRunnable(SQLiteDatabase db, String dbName, Float newDbVersion,
				Context context, boolean loginAfterUpdateDbFinish) {
			// The three statements replace the old scene label with the new one in the navigation,
			// slideshortcut and fixshortcut tables.
			UPDATE_NAVI = "UPDATE navigation SET name='情景模式' WHERE name='情景控制'";
			UPDATE_SLIDE_SHORTCUT = "UPDATE slideshortcut SET name='情景模式' WHERE name='情景控制'";
			UPDATE_FIX_SHORTCUT = "UPDATE fixshortcut SET name='情景模式' WHERE name='情景控制'";
			this.db = db;
			this.dbName = dbName;
			this.newDbVersion = newDbVersion;
			this.context = context;
			this.loginAfterUpdateDbFinish = loginAfterUpdateDbFinish;
		}

		@Override
		public void run() {
			try {
				DBUpdateHelper helper = new DBUpdateHelper();
				// Old rows are saved to JSON before the file is deleted; from here on they
				// exist only in dbdata.
				JSONObject dbdata = helper.DB2JSON(db);
				context.deleteDatabase(dbName);
				// A new helper copies the bundled database into the file that was just deleted.
				myDbHelper = new DataBaseHelper(context, dbName,
						"INTERNET");
				try {
					myDbHelper.createDataBase();
				} catch (IOException e) {
					msg = Message.obtain();
					msg.what = 0;
					updateDbHandler.sendMessage(msg);
					// Thrown as an Error so the outer catch also sends what 2 after what 0.
					throw new Error("Unable to create database");
				}
				try {
					// Opening the new file, refilling it, renaming labels and saving the version
					// all sit in one try, so any SQLException among them leads to message 1.
					SQLiteDatabase _newDb = myDbHelper.openDataBase();
					// fill new data into db.
					helper.JSON2DB(_newDb, dbdata);
					// update
					_newDb.beginTransaction();
					_newDb.execSQL(UPDATE_FIX_SHORTCUT);
					_newDb.execSQL(UPDATE_NAVI);
					_newDb.execSQL(UPDATE_SLIDE_SHORTCUT);
					// after the db created, update the dbVersion;
					dbEditor = context.getSharedPreferences(dbName,
							Context.MODE_PRIVATE).edit();
					// newDbVersion is committed to the same preferences file that initDb reads, so
					// the next login skips the update.
					dbEditor.putFloat("dbversion", newDbVersion);
					dbEditor.commit();
					_newDb.setTransactionSuccessful();
					_newDb.endTransaction();
					// The application global is switched to the new database before the old handle
					// is closed.
					SmartHomeApplication.getInstance().smartHomeDB = _newDb;
					db.close();
				} catch (SQLException sqle) {
					msg = Message.obtain();
					msg.what = 1;
					updateDbHandler.sendMessage(msg);
					sqle.printStackTrace();
				}
			} catch (Error e) {
				msg = Message.obtain();
				msg.what = 2;
				updateDbHandler.sendMessage(msg);
				e.printStackTrace();
			} finally {
				// Sent on every path so the receiver can always continue; obj says whether to
				// log in afterwards.
				msg = Message.obtain();
				msg.what = 3;
				msg.obj = loginAfterUpdateDbFinish;
				updateDbHandler.sendMessage(msg);
			}
		}
	}
}
