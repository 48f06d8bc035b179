/*
 * Shows one smart lock's status screen: lock icon, door badge, title, and the latest unlock
 * records and notifications. It also lets the user open the lock, rename it, and move on to the
 * password or history screens. Each action has two paths chosen by Globals.isRemote. The remote
 * path sends HTTP requests whose replies come back through mHandler, keyed by the *_HANDLE codes.
 * The local path sends AES-encrypted hex frames through SocketService, and the gateway's replies
 * arrive as EventBus events in onMainToggleEvent. Both paths read the lock from mItem, which is
 * taken from LockListActivity.sMItem when the view is set up.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.objects.LockDetail;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.smartlock.objects.Notify;
import com.alrevo.smarthome.smartlock.objects.Record;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.smartlock.recyclerview.CommonRecyclerAdapter;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;
import com.alrevo.smarthome.smartlock.utils.Globals;
import com.alrevo.smarthome.smartlock.utils.KeyUtil;
import com.alrevo.smarthome.smartlock.utils.LockSoftInput;
import com.alrevo.smarthome.smartlock.utils.NotifyRefresh;
import com.alrevo.smarthome.smartlock.utils.SystemUtils;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.ImageUtils;
import com.alrevo.smarthome.utils.InitHttpClient;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.Date;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/** 锁状态界面 **/
public class FunctionItemActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = FunctionItemActivity.class.getSimpleName();

	/**
	 * Sent to FunctionItemMoreActivity as the Intent flags value: 1 asks for unlock records, 2 for
	 * message reminders.
	 */
	public static final int RECORD_FLAGS = 1;
	public static final int MESSAGE_FLAGS = 2;

	/**
	 * Message.what codes that mHandler switches on; each request passes its own code to
	 * HttpParameter so the reply is routed to the matching parser.
	 */
	public static final int RECORD_HANDLE = 1;
	public static final int NOTIFY_HANDLE = 2;
	private static final int SWITCH_LOCK_HANDLE = 3;
	private static final int MODIFY_LOCK_HANDLE = 4;
	private static final int GET_LOCK_DETAIL = 5;

	/**
	 * Holds the name last typed into the rename dialog; the title is set from it after the server
	 * confirms the rename.
	 */
	private String mLockName;
	private String mLockPwd;

	/**
	 * Holds the manager password typed in the auth dialog; it is passed on to
	 * ModifyNormalPwdActivity under PWD_INTENT.
	 */
	private String mManagerPwd;
	public static final String PWD_INTENT = "PWD_INTENT";

	/**
	 * Both history requests ask for page 1 with 2 entries, so this screen shows at most the two
	 * newest records of each kind; the full lists open in FunctionItemMoreActivity.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 2;

	TextView mDoorText;
	TextView mtitleText;
	TextView mRecordNullText;
	TextView mNotifyNullText;
	TextView mModifyNameText;
	TextView mModifyManagerPwdText;
	TextView mModifyNormalPwdText;
	LinearLayout mUnlockRecordLinear;
	LinearLayout mMessageReminderLinear;
	ImageButton mBackButton;
	ImageView mBackgroundImage;
	ImageView mLockImage;
	CommonRecyclerAdapter<Record.Item> mRecordRecyclerAdapter;
	CommonRecyclerAdapter<Notify.Item> mNotifyRecyclerAdapter;
	RecyclerView mRecordRecyclerView;
	RecyclerView mNotifyRecyclerView;

	/**
	 * Replaced by each parsed server reply; the adapters read these fields again in getItemCount.
	 */
	private Record mRecord;
	private Notify mNotify;
	/**
	 * The lock this screen describes, shared through LockListActivity's static field; it must be
	 * set before this activity starts, because initView reads its fields straight away.
	 */
	private LockList.Item mItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_item);
		initView();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes only the notification list, and only in remote mode, when another screen has
		// flagged this class through NotifyRefresh.
		if (NotifyRefresh.isRefresh(FunctionItemActivity.class) && Globals.isRemote) {
			searchNotifyListRemote();
		}
	}

	/** 初始化新组件控件 **/
	private void initView() {
		Log.e(TAG, "initView_start");
		// Any later change to LockListActivity.sMItem does not reach this screen, because the
		// reference is copied once here.
		mItem = LockListActivity.sMItem;
		mRecord = new Record();
		mNotify = new Notify();
		mDoorText = (TextView) findView(R.id.function_item_door);
		mBackgroundImage = (ImageView) findView(R.id.function_item_background_image);
		mtitleText = (TextView) findView(R.id.function_item_title);
		mLockImage = (ImageView) findView(R.id.function_item_lock);
		mBackButton = (ImageButton) findView(R.id.function_item_back);
		mModifyNameText = (TextView) findView(R.id.function_item_modify_name);
		mModifyManagerPwdText = (TextView) findView(R.id.function_item_modify_manager_pwd);
		mModifyNormalPwdText = (TextView) findView(R.id.function_item_modify_normal_pwd);
		mUnlockRecordLinear = (LinearLayout) findView(R.id.function_item_unlock_record_linear);
		mMessageReminderLinear = (LinearLayout) findView(R.id.function_item_message_reminder_linear);
		mNotifyNullText = (TextView) findView(R.id.function_item_notify_null);
		mRecordNullText = (TextView) findView(R.id.function_item_record_null);
		mBackButton = (ImageButton) findView(R.id.function_item_back);
		mBackButton.setOnClickListener(this);
		mLockImage.setOnClickListener(this);
		mBackgroundImage.setOnClickListener(this);
		mModifyNameText.setOnClickListener(this);
		mModifyManagerPwdText.setOnClickListener(this);
		mModifyNormalPwdText.setOnClickListener(this);
		mUnlockRecordLinear.setOnClickListener(this);
		mMessageReminderLinear.setOnClickListener(this);
		setClickEffect(mModifyNameText);
		setClickEffect(mModifyManagerPwdText);
		setClickEffect(mModifyNormalPwdText);
		setClickEffect(mUnlockRecordLinear);
		setClickEffect(mMessageReminderLinear);
		// The list item's state strings may be one or two digits, so both "1" and "01" mean open;
		// any other value, including an unknown one, shows the closed icon.
		if (mItem.LockState.equals("1") || mItem.LockState.equals("01")) {
			mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
		} else {
			mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
		}
		// Door state "0" or "00" shows the green open badge; every other value shows the red
		// closed badge. The detail reply and the gateway reply below have a third, "inverse" case
		// that is not checked here.
		if (mItem.DoorState.equals("0") || mItem.DoorState.equals("00")) {
			mDoorText.setText(getResources().getString(R.string.smart_lock_door_open));
			mDoorText.setBackgroundResource(R.drawable.bg_circle_green);
		} else {
			mDoorText.setText(getResources().getString(R.string.smart_lock_door_close));
			mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
		}
		mtitleText.setText(mItem.LockName);
		// Sizes the background image from the screen width, presumably keeping the drawable's
		// aspect ratio.
		ImageUtils.setViewSizeRatioRelative(this, mBackgroundImage, R.drawable.function_item_background, SystemUtils.getDisplayWidth(this));
		Log.e(TAG, "initView_end");
	}

	/** 初始化数据 **/
	private void initData() {
		// Remote mode fetches both history lists over HTTP. Local mode only subscribes to
		// EventBus, because gateway replies arrive as events; no history is loaded locally.
		if (Globals.isRemote) {
			searchNotifyListRemote();
			searchLockOpenListRemote();
		} else {
			// onDestroy unregisters under the same Globals.isRemote test, so the flag must keep
			// its value for the life of this screen or the register and unregister calls get out
			// of step.
			EventBus.getDefault().register(this);
		}
	}

	/** 初始化数据(远程) **/
	private void searchNotifyListRemote() {
		showDialog(getResources().getString(R.string.loading));
		// With mPageIndex 1 and mPageSize 2 the query asks for the two newest entries;
		// notifyTypes=-1 is passed as is.
		String searchMessageRecordUrl = HTTPConstant.USER_HOST + "api/Lock/GetLockNotifyLogs?lockCode=" + mItem.LockCode + "&notifyTypes=-1&pageIndex=" + mPageIndex + "&pageSize=" + mPageSize;
		HttpParameter httpParameter = new HttpParameter(mHandler, searchMessageRecordUrl, null, NOTIFY_HANDLE, 2);
		new HttpTask(httpParameter).execute();
	}

	/** 初始化数据(远程) **/
	private void searchLockOpenListRemote() {
		showDialog(getResources().getString(R.string.loading));
		// The reply is handled in mHandler under RECORD_HANDLE and fills the unlock record list.
		String searchMessageRecordUrl = HTTPConstant.USER_HOST + "api/Lock/GetLockOpenLogs?lockCode=" + mItem.LockCode + "&pageIndex=" + mPageIndex + "&pageSize=" + mPageSize;
		HttpParameter httpParameter = new HttpParameter(mHandler, searchMessageRecordUrl, null, RECORD_HANDLE, 2);
		new HttpTask(httpParameter).execute();
	}

	/** 设备状态查询(远程) **/
	private void searchLockDetailRemote() {
		showDialog(getResources().getString(R.string.smart_lock_searching));
		// The reply is handled under GET_LOCK_DETAIL, which redraws the lock icon and the door
		// badge.
		String searchMessageRecordUrl = HTTPConstant.USER_HOST + "api/Lock/GetLockByCode?lockCode=" + mItem.LockCode;
		HttpParameter httpParameter = new HttpParameter(mHandler, searchMessageRecordUrl, null, GET_LOCK_DETAIL, 2);
		new HttpTask(httpParameter).execute();
	}

	/** 网关透传-设备状态查询 **/
	private void searchLockDetailLocate(String lockPwd) {
		showDialog(getResources().getString(R.string.smart_lock_searching));
		// Builds the plaintext "C5" + lock code + password + fourteen zero digits, turns the hex
		// into bytes and AES-encrypts it. A C5 reply with lock and door state comes back through
		// onMainToggleEvent.
		String aesMingKana = null;
		try {
			String currentTime = DateTimeUtil.getDateTime(new Date(), "yyMMddHHmmss");// 当前的系统时间
			aesMingKana = "C5" + mItem.LockCode + lockPwd + "00000000000000";
			byte[] aesBMingKana = HexUtil.HexString2Bytes(aesMingKana);
			// The key is the hex from KeyUtil.getAESSecretKey for this lock's IdCode, followed by
			// 24 zero hex digits, which adds twelve zero bytes when converted.
			byte[] key = HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000");
			aesMingKana = AESUtil.encrypt(aesBMingKana, key);
		} catch (Exception e) {
			e.printStackTrace();
			aesMingKana = null;
		}
		// Frames the payload between the F0F1F2F3 and F4F5F6F7 markers that onMainToggleEvent also
		// uses to cut frames; the hex form of IdCode and fixed hex fields sit in between.
		String command = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000020" + aesMingKana + "F4F5F6F7";
		byte[] data = HexUtil.HexString2Bytes(command);
		// Sends the frame over the socket with no wait; the loading dialog stays up until an event
		// or another reply dismisses it.
		SocketService.sendOnceCommand(data);
	}

	/** 开关锁(远程) **/
	private void openLockRemote(String lockPwd, String flag) {
		// Sets the shared HTTP client to zero retries with no resend of requests already sent, so
		// the unlock request goes out at most once; onStop puts back the handler that allows
		// resends.
		InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
		// The lock-icon click always passes "1"; any other flag sends nothing and only shows the
		// smart_lock_lock_opened toast.
		if (flag.equals("1")) {
			showDialog(getResources().getString(R.string.smart_lock_lock_opening));
			String openLockUrl = HTTPConstant.USER_HOST + "api/Lock/Swithlock?lockCode=" + LockListActivity.sMItem.LockCode + "&password=" + lockPwd + "&flag=" + flag;
			HttpParameter httpParameter = new HttpParameter(mHandler, openLockUrl, null, SWITCH_LOCK_HANDLE, 2);
			new HttpTask(httpParameter).execute();
		} else {
			ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_lock_opened));
		}
	}

	/** 开关锁(本地) **/
	private void openLockLocate(String lockPwd, String flag) {
		// "C4" is the only value that sends a frame; the click handler always passes it.
		if (flag.equals("C4")) { // 开锁
			showDialog(getResources().getString(R.string.smart_lock_lock_opening));
			String aesMingKana = null;
			try {
				String currentTime = DateTimeUtil.getDateTime(new Date(), "yyMMddHHmmss");// 当前的系统时间
				// The timestamp is 12 decimal digits, which HexString2Bytes packs into 6 bytes.
				// The trailing 0102 is marked in the code as password unlock. A "C4" reply in
				// onMainToggleEvent reports the result.
				aesMingKana = "C4" + mItem.LockCode + currentTime + lockPwd + "0102"; // 密码开锁 0102
				byte[] aesBMingKana = HexUtil.HexString2Bytes(aesMingKana);
				byte[] key = HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000");
				aesMingKana = AESUtil.encrypt(aesBMingKana, key);
			} catch (Exception e) {
				e.printStackTrace();
				aesMingKana = null;
			}
			// Same frame layout as the status query, except for one fixed field that differs from
			// the query frame.
			String command = "F0F1F2F3" + "06" + "21" + "07" + "01" + HexUtil.string2HexString(mItem.IdCode) + "000030" + aesMingKana + "F4F5F6F7";
			byte[] data = HexUtil.HexString2Bytes(command);
			SocketService.sendOnceCommand(data);
		} else {
			ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_lock_opened));
		}
	}

	/** 修改锁名(远程) **/
	private void modifyLockNameRemote(LockList.Item lockItem, String lockName) {
		showDialog(getResources().getString(R.string.smart_lock_modifying));
		String modifyLockNameUrl = HTTPConstant.USER_HOST + "api/Lock/Put";
		// Sends the whole lock record with only the name changed. The list item's strings are
		// parsed into ints, and IsOnline becomes true only when the string is "true" in any letter
		// case.
		JSONObject param = new JSONObject();
		try {
			param.put("LockCode", lockItem.LockCode);
			param.put("LockName", lockName);
			param.put("IdCode", lockItem.IdCode);
			param.put("LockState", Integer.parseInt(lockItem.LockState));
			param.put("DoorState", Integer.parseInt(lockItem.DoorState));
			param.put("Battery", Integer.parseInt(lockItem.Battery));
			param.put("HoldTime", Integer.parseInt(lockItem.HoldTime));
			param.put("IsOnline", Boolean.parseBoolean(lockItem.IsOnline));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted as a JSON body; the reply is handled under MODIFY_LOCK_HANDLE.
		HttpParameter httpParameter = new HttpParameter(mHandler, modifyLockNameUrl, param.toString(), MODIFY_LOCK_HANDLE, 3);
		new HttpTask(httpParameter).execute();
	}

	/** 显示消息提醒记录 **/
	private void initNotifyRecycler() {
		// A null or empty list shows the "no records" text, and no adapter is created.
		if (mNotify.getItems() == null || mNotify.getItems().size() == 0) {
			mNotifyNullText.setVisibility(View.VISIBLE);
		} else {
			// Each successful reply builds a new adapter over the current mNotify items and
			// attaches it, replacing the one before.
			mNotifyRecyclerView = (RecyclerView) findViewById(R.id.function_item_notify_recyclerview);
			mNotifyRecyclerAdapter = new CommonRecyclerAdapter<Notify.Item>(FunctionItemActivity.this, R.layout.activity_function_item_item, mNotify.getItems()) {

				@Override
				public void onUpdate(BaseAdapterHelper helper, Notify.Item item, int position) {
					Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
					// Maps NotifyType 0 to 3 to fixed labels; any other value, such as "7", falls
					// through to the last label, 关锁超时.
					helper.setText(R.id.function_item_item_content, item.NotifyType.equals(String.valueOf(0)) ? "修改密码" : item.NotifyType.equals(String.valueOf(1)) ? "低电量报警" : item.NotifyType.equals(String.valueOf(2)) ? "多次输入报警" : item.NotifyType.equals(String.valueOf(3)) ? "防撬报警" : "关锁超时")
							.setText(R.id.function_item_item_user, item.UserName).setText(R.id.function_item_item_time, DateTimeUtil.getTimeFormServertime(item.CreateTime, "yyyy-MM-dd HH:mm:ss"));
					Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
				}

				@Override
				public int getItemCount() {
					// Reads the size from mNotify at call time rather than from the list handed to
					// the constructor.
					return mNotify.getItems().size();
				}
			};
			mNotifyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			// Draws a gray_200 divider of line_height between rows.
			mNotifyRecyclerView.addItemDecoration(new LinearLayoutColorDivider(this.getResources(), R.color.gray_200, R.dimen.line_height, 1));
			mNotifyRecyclerView.setAdapter(mNotifyRecyclerAdapter);
		}
	}

	/** 显示解锁记录 **/
	private void initRecordRecycler() {
		Log.e("FuncItemMoreActivity", "initRecycler_start");
		// Same empty-list rule as the notification list: null or zero items shows the "no records"
		// text instead.
		if (mRecord.getItems() == null || mRecord.getItems().size() == 0) {
			mRecordNullText.setVisibility(View.VISIBLE);// 显示暂无记录
		} else {
			mRecordRecyclerView = (RecyclerView) findViewById(R.id.function_item_record_recyclerview);
			mRecordRecyclerAdapter = new CommonRecyclerAdapter<Record.Item>(FunctionItemActivity.this, R.layout.activity_function_item_item, mRecord.getItems()) {

				@Override
				public void onUpdate(BaseAdapterHelper helper, Record.Item item, int position) {
					Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
					// OpenType 1, 2, 3 and 48 get labels; any other value sets null as the content
					// text.
					helper.setText(R.id.function_item_item_content, item.OpenType.equals(String.valueOf(1)) ? "机械开锁" : item.OpenType.equals(String.valueOf(2)) ? "按键开锁" : item.OpenType.equals(String.valueOf(3)) ? "APP开锁" : item.OpenType.equals(String.valueOf(48)) ? "调试信息" : null)
							.setText(R.id.function_item_item_user, item.UserName).setText(R.id.function_item_item_time, DateTimeUtil.getTimeFormServertime(item.OperTime, "yyyy-MM-dd HH:mm:ss"));
					Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
				}

				@Override
				public int getItemCount() {
					return mRecord.getItems().size();
				}
			};
			mRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			mRecordRecyclerView.addItemDecoration(new LinearLayoutColorDivider(this.getResources(), R.color.gray_200, R.dimen.line_height, 1));
			mRecordRecyclerView.setAdapter(mRecordRecyclerAdapter);
			Log.e("FuncItemMoreActivity", "initRecycler_end");
		}
	}

	/**
	 * Runs on the main thread and receives every HTTP reply. The request code is in msg.what and
	 * the raw response string is in msg.obj.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, good or bad, closes the loading dialog first. When two requests are in
			// flight, the first reply closes it for both.
			FunctionItemActivity.this.dismissDialog();
			String response = (String) msg.obj;
			// An empty or null response counts as a network failure and stops before any parsing.
			if (StringUtils.isEmpty(response)) {
				ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.exception));
				return;
			} else {
				switch (msg.what) {
				case RECORD_HANDLE:
					// 解析解锁记录
					try {
						// Gson errors are caught and printed; the checks below then decide what to
						// show.
						mRecord = new Gson().fromJson(response, new TypeToken<Record>() {
						}.getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A null parse result shows the server-error toast and leaves the list as it
					// was.
					if (mRecord == null) {
						ToastUtil.showShort(FunctionItemActivity.this, getResources().getString(R.string.server_exception));
						return;
					}
					// error "0" means success; otherwise the server's msg is toasted when it has
					// text, and the screen is left unchanged.
					if (mRecord.getError().equals("0")) {
						initRecordRecycler();
					} else {
						if (!TextUtils.isEmpty(mRecord.getMsg())) {
							ToastUtil.showShort(FunctionItemActivity.this, mRecord.getMsg());
						}
						return;
					}
					break;
				case NOTIFY_HANDLE:
					// 解析消息提醒记录
					try {
						mNotify = new Gson().fromJson(response, new TypeToken<Notify>() {
						}.getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (mNotify == null) {
						ToastUtil.showShort(FunctionItemActivity.this, getResources().getString(R.string.server_exception));
						return;
					}
					if (mNotify.getError().equals("0")) {
						initNotifyRecycler();
					} else {
						if (!TextUtils.isEmpty(mNotify.getMsg())) {
							ToastUtil.showShort(FunctionItemActivity.this, mNotify.getMsg());
						}
						return;
					}
					break;
				case SWITCH_LOCK_HANDLE:
					// 解析设备开锁远程数据
					ResultData through = null;
					try {
						through = (ResultData) new Gson().fromJson(response, new TypeToken<ResultData>() {
						}.getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (through == null) {
						ToastUtil.showShort(FunctionItemActivity.this, getResources().getString(R.string.server_exception));
						return;
					}
					// ok is compared as the string "true", so a missing or differently written
					// value counts as failure.
					if (through.getOk().equals("true")) {
						ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_open_success));
						// Reloads both history lists in remote mode so that the new unlock shows
						// up, and flags the lock list to refresh.
						initData();
						NotifyRefresh.notify(LockListActivity.class);
						mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
						// Shows the open icon, then switches back to the closed icon 6000 ms later
						// without asking the lock for its state.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
							}
						}, 6000);
					} else {
						if (!TextUtils.isEmpty(through.getMsg())) {
							ToastUtil.showShort(FunctionItemActivity.this, through.getMsg());
						}
						return;
					}
					break;
				case MODIFY_LOCK_HANDLE:
					// 解析修改锁名后返回的数据
					ResultData resultData = null;
					try {
						resultData = (ResultData) new Gson().fromJson(response, new TypeToken<ResultData>() {
						}.getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (resultData == null) {
						ToastUtil.showShort(FunctionItemActivity.this, getResources().getString(R.string.server_exception));
						return;
					}
					// On success only the title changes; mItem keeps its old LockName.
					if (resultData.getOk().equals("true")) {
						NotifyRefresh.notify(LockListActivity.class);
						ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_name_modify_success));
						mtitleText.setText(mLockName);
					} else {
						if (!TextUtils.isEmpty(resultData.getMsg())) {
							ToastUtil.showShort(FunctionItemActivity.this, resultData.getMsg());
						}
					}
					break;
				case GET_LOCK_DETAIL:
					// 解析设备状态远程数据
					LockDetail detail = null;
					try {
						detail = (LockDetail) new Gson().fromJson(response, new TypeToken<LockDetail>() {
						}.getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (detail == null) {
						ToastUtil.showShort(FunctionItemActivity.this, getResources().getString(R.string.server_exception));
						return;
					}
					// Lock state "1" shows open, anything else closed. Door state "0" is open, "1"
					// closed, and any other value shows the inverse text with the red badge.
					if (detail.getError().equals("0")) {
						if (detail.getItems().LockState.equals("1")) {
							mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
						} else {
							mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
						}
						if (detail.getItems().DoorState.equals("0")) {
							mDoorText.setText(getResources().getString(R.string.smart_lock_door_open));
							mDoorText.setBackgroundResource(R.drawable.bg_circle_green);
						} else if (detail.getItems().DoorState.equals("1")) {
							mDoorText.setText(getResources().getString(R.string.smart_lock_door_close));
							mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
						} else {
							mDoorText.setText(getResources().getString(R.string.smart_lock_door_inverse));
							mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
						}
					} else {
						if (!TextUtils.isEmpty(detail.getMsg())) {
							ToastUtil.showShort(FunctionItemActivity.this, detail.getMsg());
						}
						return;
					}
					break;
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The background image case does nothing.
		switch (v.getId()) {
		case R.id.function_item_back:
			finish();
			break;
		case R.id.function_item_lock:
			// The soft-input dialog collects the password. The password goes through
			// MD5Helper.Encrypt5 before either open path uses it.
			final LockSoftInput dialog = new LockSoftInput(FunctionItemActivity.this, mItem.LockName);
			dialog.showSoftInput();
			dialog.setOnOpenClickListener(new LockSoftInput.OnOpenClickListener() {
				@Override
				public void openLock(String pwd) {
					if (Globals.isRemote) {
						openLockRemote(MD5Helper.Encrypt5(pwd), "1"); // 开锁;
					} else {
						openLockLocate(MD5Helper.Encrypt5(pwd), "C4"); // 开锁
					}
				}
			});
			break;
		case R.id.function_item_background_image:
			break;
		case R.id.function_item_modify_name:
			if (Globals.isRemote) {
				final AlertDialog modifyNameDialog = new AlertDialog.Builder(this).create();
				View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_modify_name, null);
				modifyNameDialog.setView(dialogView);
				modifyNameDialog.show();
				final Button sureButton = (Button) dialogView.findViewById(R.id.dialog_sure);
				final Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_cancel);
				final EditText newName = (EditText) dialogView.findViewById(R.id.dialog_new_name);
				sureButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes before the check, so an empty name closes it and shows
						// a hint; the user must reopen it to try again.
						modifyNameDialog.dismiss();
						mLockName = newName.getText().toString();
						if (StringUtils.isEmpty(mLockName)) {
							ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_input_name));
							return;
						} else {
							modifyLockNameRemote(mItem, mLockName);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						modifyNameDialog.dismiss();
					}
				});
			} else {
				ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_local_modify_name));
			}
			break;
		case R.id.function_item_modify_manager_pwd:
			startActivity(new Intent(this, ModifyManagerPwdActivity.class));
			break;
		case R.id.function_item_modify_normal_pwd:
			final AlertDialog authDialog = new AlertDialog.Builder(this).create();
			View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_auth, null);
			authDialog.setView(dialogView);
			authDialog.show();
			final Button authSureButton = (Button) dialogView.findViewById(R.id.dialog_auth_sure);
			final Button authCancelButton = (Button) dialogView.findViewById(R.id.dialog_auth_cancel);
			final TextView authTitle = (TextView) dialogView.findViewById(R.id.dialog_auth_title);
			final EditText pwd = (EditText) dialogView.findViewById(R.id.dialog_auth_pwd);
			authTitle.setText(getResources().getString(R.string.smart_lock_enter_manager_pwd));
			authSureButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mManagerPwd = pwd.getText().toString();
					// Fewer than 4 characters keeps the dialog open with a hint; only a long
					// enough password closes it and starts ModifyNormalPwdActivity.
					if (mManagerPwd.length() < 4) {
						ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_min_pwd_length));
						return;
					} else {
						authDialog.dismiss();
						Intent intent = new Intent(FunctionItemActivity.this, ModifyNormalPwdActivity.class);
						intent.putExtra(PWD_INTENT, mManagerPwd);
						startActivity(intent);
					}
				}
			});
			authCancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					authDialog.dismiss();
				}
			});
			break;
		case R.id.function_item_unlock_record_linear:
			if (Globals.isRemote) {
				Intent intent = new Intent(this, FunctionItemMoreActivity.class);
				// The list type travels as the Intent flags value rather than as an extra, so
				// FunctionItemMoreActivity has to read it through getFlags.
				intent.setFlags(FunctionItemActivity.RECORD_FLAGS);
				startActivity(intent);
			} else {
				ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_local_record));
			}
			break;
		case R.id.function_item_message_reminder_linear:
			if (Globals.isRemote) {
				Intent intent = new Intent(this, FunctionItemMoreActivity.class);
				intent.setFlags(FunctionItemActivity.MESSAGE_FLAGS);
				startActivity(intent);
			} else {
				ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_local_notify));
			}
			break;
		}
	}

	/**
	 * Receives gateway frames in local mode only, on the main thread, because only that mode
	 * registers this subscriber.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(final EventBusEvent msg) {
		// Events with any other flag are ignored.
		if (msg.getFlag().equals("GW_DATA")) {
			String data = msg.getMsg();
			try {
				// Takes the hex between the markers. If either marker is missing, indexOf returns
				// -1, for example start = -1 + 8 = 7 and end = -1; substring then throws, and the
				// catch below handles it.
				String str = data.substring(data.indexOf("F0F1F2F3") + 8, data.indexOf("F4F5F6F7"));
				String priDataHead = str.substring(2, 4);// 数据头
				// Frames whose header, hex characters 2 to 4, is "06" are dropped before
				// decryption; only header "21" is handled further.
				if (priDataHead.equals("06")) {
					return;
				}
				// Device type is characters 4 to 6, the 32-character device ID is 8 to 40, the
				// data length is 44 to 46, and the ciphertext is everything from 46 on. Only the
				// header and the ciphertext are used below.
				String priDeviceType = str.substring(4, 6);// 设备类型
				String priIdCode = str.substring(8, 40);// 设备ID
				String priDataLen = str.substring(44, 46);// 数据长度
				String aesMingMac = str.substring(46, str.length());
				// The frame is decrypted with the key of the lock shown on this screen, built the
				// same way as for sending.
				byte[] key = HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000");
				aesMingMac = AESUtil.decrypt1(aesMingMac, key);
				String aesMingHead = aesMingMac.substring(0, 2);
				// The first two hex characters of the decrypted text select the reply type: C4 for
				// an unlock result, C5 for a status report.
				if (priDataHead.equals("21")) {
					if (aesMingHead.equals("C4")) {// 开锁成功后返回数据
						dismissDialog();
						// The result is the 12th byte, hex characters 22 to 24; "01" means the
						// lock opened, and any other value shows the failure toast.
						String aesSuccess = aesMingMac.substring(22, 24);
						if (aesSuccess.equals("01")) {
							ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_open_success));
							mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
							// Same 6000 ms revert of the lock icon as the remote unlock path.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
								}
							}, 6000);
						} else {
							ToastUtil.showLong(FunctionItemActivity.this, getResources().getString(R.string.smart_lock_open_fail));
						}
						// The lock list is flagged to refresh whether the unlock succeeded or
						// failed.
						NotifyRefresh.notify(LockListActivity.class);
					} else if (aesMingHead.equals("C5")) {
						// Lock state is hex characters 18 to 20 and door state is 20 to 22 of the
						// decrypted text. Door "00" is open, "01" closed, and anything else shows
						// the inverse text.
						String lockStatu = aesMingMac.substring(18, 20);
						String doorStatu = aesMingMac.substring(20, 22);
						if (lockStatu.equals("01")) {
							mLockImage.setBackgroundResource(R.drawable.function_item_lock_open);
						} else {
							mLockImage.setBackgroundResource(R.drawable.function_item_lock_close);
						}
						if (doorStatu.equals("00")) {
							mDoorText.setText(getResources().getString(R.string.smart_lock_door_open));
							mDoorText.setBackgroundResource(R.drawable.bg_circle_green);
						} else if (doorStatu.equals("01")) {
							mDoorText.setText(getResources().getString(R.string.smart_lock_door_close));
							mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
						} else {
							mDoorText.setText(getResources().getString(R.string.smart_lock_door_inverse));
							mDoorText.setBackgroundResource(R.drawable.bg_corner_red);
						}
					}
				}
			} catch (Exception e) {
				e.getStackTrace();
				ToastUtil.showLog(getClass().toString(), "异常");
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Restores a retry handler with zero retries that does allow resending requests already
		// sent. It undoes the setting from openLockRemote whether or not an unlock was attempted.
		InitHttpClient.getHttpClient().setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, true));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Mirrors the registration in initData; it only unregisters when local mode registered.
		if (!Globals.isRemote) {
			EventBus.getDefault().unregister(this);
		}
	}

}
