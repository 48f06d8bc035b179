/*
 * Lists a lock's ordinary passwords and lets the user add, edit or delete them, over HTTP when
 * Globals.isRemote is set and over SocketService otherwise. In remote mode onCreate queries the
 * server at once with the MD5 of the manager password from the intent. It also starts an 8000 ms
 * timer that closes the screen unless a reply sets isSearchEnd; HTTP replies return through
 * mHandler, keyed by LOCK_LIST_HANDLE or DELETE_HANDLE. In local mode the activity only registers
 * with EventBus, searches from updateData, and reads decrypted gateway replies in
 * onMainToggleEvent. Both paths share mAuthList, mRecyclerAdapter and mSelectPosition.
 */
package com.alrevo.smarthome.cigar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.alrevo.smarthome.smartlock.objects.AuthList;
import com.alrevo.smarthome.cigar.bean.GateWayInfo;
import com.alrevo.smarthome.cigar.bean.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.cigar.recyclerview.LinearLayoutColorDivider;
import com.alrevo.smarthome.cigar.recyclerview.NormalPwdRecyclerAdapter;
import com.alrevo.smarthome.cigar.utils.Globals;
import com.alrevo.smarthome.cigar.utils.KeyUtil;
import com.alrevo.smarthome.cigar.utils.NotifyRefresh;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁——操作（3）——修改常规密码
 */
public class ModifyNormalPwdActivity extends BaseActivity implements View.OnClickListener,
		NormalPwdRecyclerAdapter.OnNormalPwdListener {
	/** 锁信息 */
	private LockList.Item mItem;
	/** 锁密码列表 */
	AuthList mAuthList;
	/** RecyclerView控件 */
	RecyclerView mRecyclerView;
	/** 密码列表适配器 */
	NormalPwdRecyclerAdapter<AuthList.Auth> mRecyclerAdapter;
	/** Back按钮 */
	ImageButton mBackButton;
	/** 添加按钮 */
	Button mAddButton;
	/** 数据为空 */
	TextView mDataNullText;
	/** 选中的选项 */
	private int mSelectPosition;
	/**搜索其他密码的超时时间*/
	private Handler mOverTimeHandler;
	/**搜索其他密码的超时执行线程*/
	private Runnable mOverTimeRunnable;
	/**是否已取得锁的密码信息*/
	private boolean isSearchEnd;
	private final static int RESULT = 1;
	/** 提交管理员密码 */
	private String mManagerPwd;

	private GateWayInfo mGateWayInfo;

	/**
	 * Intent extra key under which onEditClick passes the chosen Auth to AddEditPwdActivity.
	 */
	public static final String AUTH_EXTRA = "AuthList";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up its views, and initView must run before
		// initData because initData sends the mManagerPwd that initView computes.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_normal_pwd);
		initView();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads only when NotifyRefresh.isRefresh returns true for this class, so coming back
		// from the add or edit screen does not always trigger a new search.
		if (NotifyRefresh.isRefresh(ModifyNormalPwdActivity.class)) {
			updateData();
		}
	}

	private void initView() {
		Log.e("FunctionItemActivity", "initView_start");
		// mItem comes from the static LockListActivity.sMItem, which must already be set when this
		// screen opens, since LockCode and IdCode are read from it by every request.
		mItem = LockListActivity.sMItem;
		mManagerPwd = getIntent().getStringExtra("PWD_INTENT");
		// The password is hashed once here, and both the remote and the local search send this
		// hash rather than the typed text.
		mManagerPwd = MD5Helper.Encrypt5(mManagerPwd);
		mBackButton = (ImageButton) findView(R.id.modify_normal_pwd_back);
		mAddButton = (Button) findView(R.id.modify_normal_pwd_add);
		mDataNullText = (TextView) findView(R.id.modify_normal_pwd_null);
		mBackButton.setOnClickListener(this);
		mAddButton.setOnClickListener(this);
		Log.e("FunctionItemActivity", "initView_end");
	}

	private void initData() {
		mAuthList = new AuthList();
		// Remote mode searches and arms the timeout right away; local mode only subscribes,
		// because its replies arrive as EventBus events.
		if (Globals.isRemote) {
			searchLockAuthListRemote(mManagerPwd);
			overTimeManage();
		} else {
			// This registration is paired with the unregister in onDestroy, which checks the same
			// isRemote condition.
			EventBus.getDefault().register(this);
		}

	}
    private void updateData() {
		// Clearing the list and dropping the adapter means the next addAuthList call takes its
		// create path and rebuilds the RecyclerView from scratch.
		mDataNullText.setVisibility(View.GONE);
		if (mAuthList!=null&& mAuthList.getItems() != null) {
			mAuthList.getItems().clear();
		}
		if (mRecyclerAdapter != null) {
			mRecyclerAdapter.removeAll();
			mRecyclerAdapter = null;
		}
		if (Globals.isRemote) {
			searchLockAuthListRemote(mManagerPwd);
		} else {
			searchLockAuthListLocate(mManagerPwd);
		}

	}
	/**管理锁密码搜索超时时间*/
	private void overTimeManage(){
		// Cancels a pending timer before creating a new one, so only one 8000 ms countdown is live
		// at a time.
		if(mOverTimeHandler!=null)mOverTimeHandler.removeCallbacks(mOverTimeRunnable);
		mOverTimeHandler = new Handler();
		mOverTimeRunnable = new Runnable() {
			@Override
			public void run() {
				// isSearchEnd is set by the LOCK_LIST_HANDLE branch or by a C9 reply; if neither
				// has arrived within 8000 ms, the dialog is closed and the screen finishes with a
				// failure toast.
				if(!isSearchEnd){
					dismissDialog();
					ToastUtil.showLong(ModifyNormalPwdActivity.this,"密码验证失败");
					ModifyNormalPwdActivity.this.finish();
				}
			}
		};
		mOverTimeHandler.postDelayed(mOverTimeRunnable, 8000);
	}
	/** 网络搜索锁密码 */
	private void searchLockAuthListRemote(String managerPwd) {
		showDialog(getResources().getString(R.string.smart_lock_searching_lock_pwd));
		String request = HTTPConstant.USER_HOST + HTTPConstant.GET_CIGAR_LOCK_AUTH_LIST + "lockCode="
				+ LockListActivity.sMItem.LockCode + "&password=" + managerPwd;
		// The response returns to mHandler with what equal to LOCK_LIST_HANDLE.
		new HttpTask(new HttpParameter(mHandler, request, null, LOCK_LIST_HANDLE, 2)).execute();

	}

	/** 本地搜索锁密码 */
	private void searchLockAuthListLocate(String managerPwd) {
		showDialog(getResources().getString(R.string.smart_lock_searching_lock_pwd));
		String valueEncrypted = null;
		try {
			// The plaintext is "C9" plus the lock code plus the hashed password, padded; the key
			// comes from KeyUtil for this lock's IdCode. onMainToggleEvent matches the reply by
			// that same leading C9.
			valueEncrypted = AESUtil.encrypt(HexUtil.HexString2Bytes("C9" + mItem.LockCode + managerPwd + "00000000000000"),
					HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The encrypted payload is wrapped between the F0F1F2F3 and F4F5F6F7 markers, the same
		// markers onMainToggleEvent searches for when slicing replies.
		String content = "F0F1F2F306210701" + HexUtil.string2HexString(mItem.IdCode) + "000020"
				+ valueEncrypted + "F4F5F6F7";
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes(content));

		ToastUtil.showLog("searchLockAuthListLocate", "cmd==" + content);
	}

	/** 本地添加锁密码到现有列表重新刷新 */
	private void addAuthList(AuthList.Auth auth) {
		ToastUtil.showLog("addAuthList", "start");
		// A null adapter means no list is shown yet, as at start or after updateData, so the first
		// entry creates the list and builds the view; later entries are appended and pushed with
		// replaceAll.
		if (mRecyclerAdapter == null) {
			List<AuthList.Auth> list = new ArrayList<AuthList.Auth>();
			list.add(auth);
			mAuthList.setItems(list);
			initRecycler();
		} else {
			mAuthList.getItems().add(auth);
			mRecyclerAdapter.replaceAll(mAuthList.getItems());
		}
		ToastUtil.showLog("addAuthList", "end");
	}


	/** 远程删除锁密码 */
	private void deletePwdRemote(int position, String managerpwd) {
		showDialog(getResources().getString(R.string.smart_lock_deleting));
		// The JSON body carries LockCode, the chosen row's AuthType and the hashed admin password;
		// the result returns to mHandler as DELETE_HANDLE.
		String url = HTTPConstant.USER_HOST + HTTPConstant.DELETE_CIGAR_LOCK_AUTH;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("LockCode", mItem.LockCode);
			jsonObject.put("AuthType", mAuthList.getItems().get(position).AuthType);
			jsonObject.put("AdminPwd", managerpwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new HttpTask(new HttpParameter(mHandler, url, jsonObject.toString(), DELETE_HANDLE, 1)).execute();

	}

	/** 本地删除锁密码 */
	private void deletePwdLocate(int position, String managerpwd) {
		showDialog(getResources().getString(R.string.smart_lock_deleting));
		String valueEncrypted = null;
		try {
			String time = DateTimeUtil.getDateTime(new Date(), "yyMMddHHmmss");
			// The plaintext is "C7", the lock code, the hashed admin password and the row's
			// AuthType, padded and encrypted with the same key as the search; the C7 branch of
			// onMainToggleEvent handles the reply.
			valueEncrypted = AESUtil.encrypt(HexUtil.HexString2Bytes("C7" + mItem.LockCode + managerpwd
					+ mAuthList.getItems().get(position).AuthType + "000000000000"),
					HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + "000000000000000000000000"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = "F0F1F2F306210701" + HexUtil.string2HexString(mItem.IdCode) + "000020"
				+ valueEncrypted + "F4F5F6F7";
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes(content));

		ToastUtil.showLog("deletePwdLocate", "cmd==" + content);
	}

	/** 初始化列表显示 */
	private void initRecycler() {
		// An empty or null list shows the empty-data text and leaves mRecyclerAdapter null, which
		// routes later addAuthList calls to their create path.
		if (mAuthList.getItems() == null || mAuthList.getItems().size() == 0) {
			mDataNullText.setVisibility(View.VISIBLE);
			return;
		}
		mRecyclerView = (RecyclerView) findViewById(R.id.modify_normal_pwd_recyclerview);
		mRecyclerAdapter = new NormalPwdRecyclerAdapter<AuthList.Auth>(ModifyNormalPwdActivity.this,
				R.layout.activity_modify_normal_pwd_item, mAuthList.getItems()) {
			@Override
			public void onUpdate(BaseAdapterHelper helper, AuthList.Auth item, int position) {
				Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_start");
				// Accepts both one- and two-digit AuthType forms; the local C9 parsing always
				// produces the two-digit form.
				if (item.AuthType.equals("2") || item.AuthType.equals("02")) {
					helper.setText(R.id.modify_normal_pwd_item_limit_name, getResources().getString(R.string.smart_lock_time_pwd));
					helper.setText(R.id.modify_normal_pwd_item_limit_time,
							getResources().getString(R.string.smart_lock_become_due)
									+ DateTimeUtil.getTimeFormServertime(item.ExpireTime.split("\\.")[0], "yyyy-MM-dd HH:mm:ss"));
					helper.setVisible(R.id.modify_normal_pwd_item_limit_count, false);
				} else if (item.AuthType.equals("3") || item.AuthType.equals("03")) {
					helper.setText(R.id.modify_normal_pwd_item_limit_name, getResources().getString(R.string.smart_lock_number_pwd));
					helper.setVisible(R.id.modify_normal_pwd_item_limit_time, false);
					// A Limits of "0" is shown as limitless; otherwise the remaining count is
					// Limits minus UsedTimes, e.g. Limits "5" and UsedTimes "2" show 3. Entries
					// built locally have UsedTimes "0", so they show Limits itself.
					if (Integer.parseInt(item.Limits) == 0) {
						helper.setText(R.id.modify_normal_pwd_item_limit_count,
								getResources().getString(R.string.smart_lock_leave_number)
										+ getResources().getString(R.string.limitless));
					} else {
						helper.setText(R.id.modify_normal_pwd_item_limit_count,
								getResources().getString(R.string.smart_lock_leave_number)
										+ (Integer.parseInt(item.Limits) - Integer.parseInt(item.UsedTimes)));
					}
				} else {
					// Every other AuthType, including the "04" built locally, shows both an expiry
					// time and a remaining count.
					helper.setText(R.id.modify_normal_pwd_item_limit_name,
							getResources().getString(R.string.smart_lock_time_and_number));
					helper.setText(R.id.modify_normal_pwd_item_limit_time,
							getResources().getString(R.string.smart_lock_become_due)
									+ DateTimeUtil.getTimeFormServertime(item.ExpireTime.split("\\.")[0],
											"yyyy-MM-dd HH:mm:ss"));
					helper.setText(R.id.modify_normal_pwd_item_limit_count,
							getResources().getString(R.string.smart_lock_leave_number)
									+ (Integer.parseInt(item.Limits) - Integer.parseInt(item.UsedTimes)));
				}
				Log.e("FuncItemMoreActivity", "initRecycler_onUpdate_end");
			}

			@Override
			public int getItemCount() {
				// The count is read from mAuthList, so the list and the adapter must be changed
				// together, as both delete handlers do.
				return mAuthList.getItems().size();
			}
		};
		mRecyclerAdapter.setOnNormalPwdListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.addItemDecoration(
				new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, 1));
		mRecyclerView.setAdapter(mRecyclerAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_normal_pwd_back:
			finish();
			break;
		case R.id.modify_normal_pwd_add:
			Intent intent = new Intent(this, AddEditPwdActivity.class);
			// ADD_FLAG is set as the intent's flags and the screen is started without a result, so
			// a refresh on return depends on the NotifyRefresh check in onStart.
			intent.setFlags(ADD_FLAG);
			startActivity(intent);
		}
	}

	public static final int ADD_REQUEST = 1;
	public static final int EDIT_REQUEST = 2;
	public static final int ADD_FLAG = 1;
	public static final int EDIT_FLAG = 2;

	public static final int LOCK_LIST_HANDLE = 1;
	public static final int DELETE_HANDLE = 2;
	@Override
	public void onEditClick(RecyclerView.ViewHolder holder, View view, int position) {
		Intent intent2 = new Intent(ModifyNormalPwdActivity.this, AddEditPwdActivity.class);
		intent2.setFlags(EDIT_FLAG);
		// The selected Auth is passed serialized under AUTH_EXTRA; the screen is started with
		// EDIT_REQUEST.
		intent2.putExtra(AUTH_EXTRA, (Serializable) mAuthList.getItems().get(position));
		startActivityForResult(intent2, EDIT_REQUEST);
	}

	@Override
	public void onDeleteClick(RecyclerView.ViewHolder holder, View view, final int position) {
		// Stored here so that the delete reply, whether a C7 event or DELETE_HANDLE, can remove
		// the same row later.
		mSelectPosition = position;
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view_delete = LayoutInflater.from(this).inflate(R.layout.dialog_delete_pwd, null);
		dialog.setView(view_delete);
		dialog.show();
		Button delete = (Button) view_delete.findViewById(R.id.dialog_delete_pwd_sure);
		Button cancel = (Button) view_delete.findViewById(R.id.dialog_delete_pwd_cancel);
		
		final EditText pwdText = (EditText) view_delete.findViewById(R.id.dialog_delete_pwd_pwd);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty password keeps the dialog open with a toast; otherwise it is hashed
				// with MD5 and sent by the mode in use.
				if (pwdText.getText().toString().equals("")) {
					ToastUtil.showLong(ModifyNormalPwdActivity.this, getResources().getString(R.string.smart_lock_enter_manager_pwd));
					return;
				}
				dialog.dismiss();
				if (Globals.isRemote) {
					deletePwdRemote(position, MD5Helper.Encrypt5(pwdText.getText().toString()));
				} else {
					deletePwdLocate(position, MD5Helper.Encrypt5(pwdText.getText().toString()));
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		// Only GW_DATA events are handled; all others are ignored.
		if (event.getFlag().equals("GW_DATA")) {
			String msg = event.getMsg();
	
			try {
				if (StringUtils.isEmpty(msg))
					return;
				int startIndex = msg.indexOf("F0F1F2F3");
				int endIndex = msg.indexOf("F4F5F6F7");
				// hex is the text strictly between the two markers, two characters per byte. For a
				// frame shaped like the outgoing "06210701…", cmdType is "21" and appCommand is
				// "07".
				String hex = msg.substring(startIndex + 8, endIndex);
				String cmdType = hex.substring(2, 4);
				// Frames whose cmdType is "06" end here; only "21" goes on to the command switch
				// below.
				if (cmdType.equals("06"))
					return;
				String appCommand = hex.substring(4, 6);
				String host = hex.substring(8, 40);
				String lenth = hex.substring(44, 46);
				// Everything after character 46 is the encrypted payload, decrypted with the same
				// key built for sending.
				String dataHex = hex.substring(46, hex.length());
				String signString = "000000000000000000000000";
				String dev_data = AESUtil.decrypt1(dataHex, HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) + signString));
				// The first decrypted byte picks the branch, C9 or C7, matching the code at the
				// front of the request plaintext.
				String cigarCommand = dev_data.substring(0, 2);
	
				ToastUtil.showLog("onResponse", "dev_data==" + dev_data);
				if (cmdType.equals("21")) {
					switch (cigarCommand) {
					case "C9": {
						// Marks the search as answered, so a pending timeout will not close the
						// screen.
						isSearchEnd = true;
						dismissDialog();
						// 搜索锁密码返回
						if (dev_data.substring(18, 20).equals("01")) {
							AuthList.Auth auth = new AuthList.Auth();
							auth.LockCode = dev_data.substring(2, 18);
							auth.AuthType = "02";
							auth.ExpireTime = DateTimeUtil.getDateTime(dev_data.substring(20, 30), "yyMMddHHmm",
									"yyyy-MM-dd HH:mm:ss");
							auth.Limits = "0";
							auth.UsedTimes = "0";
							addAuthList(auth);
						}
					
					
						if (dev_data.substring(30, 32).equals("01")) {
							AuthList.Auth auth = new AuthList.Auth();
							auth.LockCode = dev_data.substring(2, 18);
							auth.AuthType = "03";
							auth.Limits = String.valueOf(StringUtils.hexStringToAlgorismWithSign(dev_data.substring(32, 34)));
							auth.UsedTimes = "0";
							auth.ExpireTime = "";
							addAuthList(auth);
						}
						
						
						if (dev_data.substring(34, 36).equals("01")) {
							AuthList.Auth auth = new AuthList.Auth();
							auth.LockCode = dev_data.substring(2, 18);
							auth.AuthType = "04";
							auth.ExpireTime = DateTimeUtil.getDateTime(dev_data.substring(38, 48), "yyMMddHHmm",
									"yyyy-MM-dd HH:mm:ss");
							auth.Limits = String.valueOf(
									StringUtils.hexStringToAlgorismWithSign(dev_data.substring(36, 38)));
							auth.UsedTimes = "0";
							addAuthList(auth);
						}
					}
						break;
					case "C7": {
						// 删除锁密码返回
						dismissDialog();
						// "01" at characters 18–20 means success; the row at mSelectPosition is
						// removed from both the list and the adapter.
						if (dev_data.substring(18, 20).equals("01")) {
							ToastUtil.showLong(ModifyNormalPwdActivity.this,
									getResources().getString(R.string.smart_lock_delete_pwd_success));
							mAuthList.getItems().remove(mSelectPosition);
							mRecyclerAdapter.remove(mSelectPosition);
						} else {
							ToastUtil.showLong(ModifyNormalPwdActivity.this,
									getResources().getString(R.string.smart_lock_pwd_error));
						}
						break;
					}
		
					}
		
				}
			} catch (Exception e) {
				e.getStackTrace();
				ToastUtil.showLog(getClass().toString(), "异常");
			}
		}
		
	}

	/**
	 * Receives HttpTask results. The dialog is dismissed before the payload is checked, so even an
	 * empty reply clears the progress dialog.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			String obj = (String) msg.obj;
			if (StringUtils.isEmpty(obj)) {
				return;
			}
			ResultData resultData;
			switch (msg.what) {
			case LOCK_LIST_HANDLE:
				// Set before parsing so that the timeout will not close the screen once any
				// non-empty reply has arrived.
				isSearchEnd = true;
				// The parsed object replaces mAuthList wholesale, and initRecycler then builds the
				// view from its items.
				mAuthList = new Gson().fromJson(obj, new TypeToken<AuthList>() {
				}.getType());
				// Expects error code "0"; if ServerUtil.isReturnNormal returns false, the method
				// stops without touching the list.
				if (!ServerUtil.isReturnNormal(ModifyNormalPwdActivity.this, mAuthList.getError(), mAuthList.getMsg(), "0")) {
					return;
				}
				if (mAuthList.getError().equals("0")) {
					initRecycler();
				} else {
					ToastUtil.showLong(ModifyNormalPwdActivity.this, mAuthList.getMsg());
				}
				break;
			case DELETE_HANDLE:
				resultData = new Gson().fromJson(obj, new TypeToken<ResultData>() {
				}.getType());
				// A reply that parses to null shows the generic exception toast.
				if (resultData == null) {
					ToastUtil.showLong(ModifyNormalPwdActivity.this, getResources().getString(R.string.exception));
					return;
				}
				if (!ServerUtil.isReturnNormal(ModifyNormalPwdActivity.this, resultData.getOk(), resultData.getMsg(), "true")) {
					return;
				}
				// On "true" the row at mSelectPosition is removed from both the list and the
				// adapter, keeping getItemCount correct.
				if (resultData.getOk().equals("true")) {
					mAuthList.getItems().remove(mSelectPosition);
					mRecyclerAdapter.remove(mSelectPosition);
				} else {
					ToastUtil.showLong(ModifyNormalPwdActivity.this, resultData.getMsg());
				}
				break;
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters under the same isRemote condition initData used to register.
		if (!Globals.isRemote)
			EventBus.getDefault().unregister(this);
	}

}
