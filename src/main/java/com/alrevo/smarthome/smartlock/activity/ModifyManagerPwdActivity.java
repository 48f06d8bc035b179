/*
 * Lets the user change a lock's administrator password, using one of two transports chosen by
 * Globals.isRemote. After onClick checks the three fields, both passwords go through
 * MD5Helper.Encrypt5. The remote path posts JSON to SetLockAuth and gets its reply through
 * mHandler. The local path sends an AES-encrypted hex frame through SocketService and gets the
 * gateway's answer as a GW_DATA EventBus event. The target lock comes from the static
 * LockListActivity.sMItem, which must be set before this screen opens.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.objects.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.smartlock.utils.Globals;
import com.alrevo.smarthome.smartlock.utils.KeyUtil;
import com.alrevo.smarthome.smartlock.utils.NotifyRefresh;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：修改管理员密码
 */
public class ModifyManagerPwdActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Both constants are 1. Both are passed to HttpParameter, and mHandler acts only on messages
	 * whose what equals LOCK_AUTH.
	 */
	private static final int RESULT = 1;
	private static final int LOCK_AUTH = 1;
	ImageButton mBack;// 返回键
	EditText mOldPwd;// 旧密码
	EditText mNewPwd;// 新密码
	EditText mVerifyPwd;// 新密码校验
	Button mCommit;// 提交
	/**
	 * Taken from LockListActivity.sMItem in initView. Its LockCode and IdCode feed both the remote
	 * request and the local frame and key.
	 */
	LockList.Item mItem;// 当前锁信息

	// 网络数据处理
	Handler mHandler = new Handler() {
		// Handles the HTTP reply of sendModifyRemote. The progress dialog is dismissed first, so
		// every outcome closes it, including an empty body.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			String str = (String) msg.obj;
			if (StringUtils.isEmpty(str)) {
				ToastUtil.showLong(ModifyManagerPwdActivity.this,
						getResources().getString(R.string.exception));
				return;
			}
			switch (msg.what) {
			case LOCK_AUTH:
				// A JSON parse failure is only printed and leaves resultData null, which is then
				// reported as a server exception.
				ResultData resultData = null;
				try {
					Gson gson = new Gson();
					// 通过gson解析返回的json
					resultData = gson.fromJson(str,
							new TypeToken<ResultData>() {
							}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (resultData == null) {
					ToastUtil.showShort(ModifyManagerPwdActivity.this,
							getResources()
									.getString(R.string.server_exception));
					return;
				}
				// 判断服务器返回的状态，true为修改成功
				if (resultData.getOk().equals("true")) {
					// On success the FunctionItemActivity screen is told to refresh before this
					// one closes. On failure the server's msg is shown only when it is non-empty,
					// and the screen stays open.
					NotifyRefresh.notify(FunctionItemActivity.class);
					ToastUtil.showLong(
							ModifyManagerPwdActivity.this,
							getResources().getString(
									R.string.smart_lock_modify_success));
					finish();
				} else {
					if (!TextUtils.isEmpty(resultData.getMsg())) {
						ToastUtil.showShort(ModifyManagerPwdActivity.this,
								resultData.getMsg());
					}

				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_manager_pwd);
		initView();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initView() {
		Log.e("FunctionItemActivity", "initView_start");
		mItem = LockListActivity.sMItem;
		mBack = (ImageButton) findView(R.id.modify_manager_pwd_back);
		mOldPwd = (EditText) findView(R.id.modify_manager_pwd_old);
		mNewPwd = (EditText) findView(R.id.modify_manager_pwd_new);
		mVerifyPwd = (EditText) findView(R.id.modify_manager_pwd_verify);
		mCommit = (Button) findView(R.id.modify_manager_pwd_commit);
		mBack.setOnClickListener(this);
		mCommit.setOnClickListener(this);
		Log.e("FunctionItemActivity", "initView_end");
	}

	private void initData() {
		// EventBus is registered only for the local path, because gateway replies arrive as
		// events. onDestroy unregisters under the same check, so Globals.isRemote must stay
		// unchanged while this screen lives for the two calls to pair up.
		if (!Globals.isRemote) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.modify_manager_pwd_back:// 返回
			finish();
			break;
		case R.id.modify_manager_pwd_commit:// 提交

			// Checks stop at the first failure, in this order: empty fields, then new against
			// confirmation, then a 4-character minimum for each. For example, old "123" with new
			// and confirm "abcd" passes the earlier checks and fails on the old password's length.
			String oldPwd = mOldPwd.getText().toString();
			String newPwd = mNewPwd.getText().toString();
			String verifyPwd = mVerifyPwd.getText().toString();

			if (StringUtils.isEmpty(oldPwd)) {
				ToastUtil.showLong(
						ModifyManagerPwdActivity.this,
						getResources()
								.getString(R.string.smart_lock_enter_old_pwd));
				return;
			}

			if (StringUtils.isEmpty(newPwd)) {
				ToastUtil.showLong(
						ModifyManagerPwdActivity.this,
						getResources()
								.getString(R.string.smart_lock_enter_new_pwd));
				return;
			}

			if (StringUtils.isEmpty(verifyPwd)) {
				ToastUtil.showLong(
						ModifyManagerPwdActivity.this,
						getResources().getString(
								R.string.smart_lock_enter_pwd_confirm));
				return;
			}

			if (!newPwd.equals(verifyPwd)) {
				ToastUtil.showLong(
						ModifyManagerPwdActivity.this,
						getResources().getString(
								R.string.smart_lock_pwd_disaccord));
				return;
			}

			if (oldPwd.length() < 4) {
				ToastUtil.showLong(
						this,
						getResources().getString(
								R.string.smart_lock_min_pwd_length));
				return;
			}
			if (newPwd.length() < 4) {
				ToastUtil.showLong(
						this,
						getResources().getString(
								R.string.smart_lock_min_pwd_length));
				return;
			}

			if (verifyPwd.length() < 4) {
				ToastUtil.showLong(
						this,
						getResources().getString(
								R.string.smart_lock_min_pwd_length));
				return;
			}

			// Only the Encrypt5 results reach either transport; the typed text stays in this
			// method.
			if(Globals.isRemote)
			sendModifyRemote(MD5Helper.Encrypt5(oldPwd), MD5Helper.Encrypt5(newPwd));
			else 
			sendModifyLocate(MD5Helper.Encrypt5(oldPwd), MD5Helper.Encrypt5(newPwd));
			break;
		default:
			break;
		}
	}

	private void sendModifyRemote(String oldPwd, String newPwd) {
		showDialog(getResources().getString(R.string.smart_lock_commiting));
		String limits = "0";
		String userType = "1";
		String password = newPwd;
		String expireTime = "";
		String adminPwd = oldPwd;
		// The request uses fixed values: AuthType 1, Limits 0 and an empty ExpireTime. The old
		// password's hash is sent twice, as AdminPwd and OldPwd.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("LockCode", mItem.LockCode);
			jobj.put("AuthType", userType);
			jobj.put("Password", password);
			jobj.put("Limits", limits);
			jobj.put("ExpireTime", expireTime);
			jobj.put("AdminPwd", adminPwd);
			jobj.put("OldPwd", adminPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = HTTPConstant.USER_HOST + "api/Lock/SetLockAuth";
		// The outcome is handled in mHandler under LOCK_AUTH, not here.
		HttpParameter parameter = new HttpParameter(mHandler, url,
				jobj.toString(), LOCK_AUTH, RESULT);
		new HttpTask(parameter).execute();
	}

	private void sendModifyLocate(String oldPwd, String newPwd) {
		showDialog(getResources().getString(R.string.smart_lock_commiting));
		// The AES key bytes are the hex key derived from IdCode followed by globalPwd.
		// onMainToggleEvent builds the same key to decrypt the reply.
		String globalPwd = "000000000000000000000000";
		String data = null;
		try {
			String strKey = KeyUtil.getAESSecretKey(mItem.IdCode);
			// The plaintext is one hex string: C8, the lock code, the new hash, the old hash and a
			// fixed tail. It is turned into bytes before encryption.
			data = AESUtil.encrypt(HexUtil
					.HexString2Bytes("C8" + mItem.LockCode + newPwd + oldPwd
							+ "01000000000000"), HexUtil
					.HexString2Bytes(strKey + globalPwd));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The frame is the F0F1F2F3 header, fixed fields, IdCode as hex, 0000, 30, the encrypted
		// data and the F4F5F6F7 trailer. No reply is awaited here; the dialog stays up until the
		// gateway event arrives.
		String command = "F0F1F2F3" + "06" + "21" + "07" + "01"
				+ HexUtil.string2HexString(mItem.IdCode) + "0000" + "30" + data
				+ "F4F5F6F7";
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes(command));
		ToastUtil.showLog("sendModifyLocate", "cmd==" + command);

	}

	// 主线程处理网关返回的数据
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent busEvent) {
		if (busEvent.getFlag().equals("GW_DATA")) {
			String msg = busEvent.getMsg();
			try {
				if (StringUtils.isEmpty(msg))
					return;
				// The payload is the text between the markers, skipping the 8-character header. If
				// either marker is missing, substring throws and the catch below only logs. Within
				// the payload, cmd is characters 2 to 3, and the encrypted part starts at
				// character 46.
				int index0 = msg.indexOf("F0F1F2F3");
				int index1 = msg.indexOf("F4F5F6F7");
				String source = msg.substring(index0 + 8, index1);
				String cmd = source.substring(2, 4);// 命令
				// Replies with cmd 06 are dropped before decryption, and only cmd 21 is acted on
				// below.
				if (cmd.equals("06"))
					return;
				String cmdSub = source.substring(4, 6);// 子命令
				String id = source.substring(8, 40);
				String pwdLen = source.substring(44, 46);
				String data = source.substring(46, source.length());
				String secrertKey = KeyUtil.getAESSecretKey(mItem.IdCode);
				String globalPwd = "000000000000000000000000";
				data = AESUtil.decrypt1(data, HexUtil.HexString2Bytes(secrertKey
						+ globalPwd));
				// The first two decrypted characters must be C8, and characters 18 to 19 carry the
				// result. 01 closes the screen with a success toast; any other value dismisses the
				// dialog and reports a wrong password.
				String command = data.substring(0, 2);
				switch (cmd) {
				// 修改管理员帐号
				case "21":
					if (command.equals("C8"))
					{
						String result = data.substring(18, 20);
						if (result.equals("01"))
						{

							ToastUtil.showLong(
									ModifyManagerPwdActivity.this,
									getResources().getString(
											R.string.smart_lock_modify_success));
							finish();
						}
						else
						{
							dismissDialog();
							ToastUtil.showLong(
									ModifyManagerPwdActivity.this,
									getResources().getString(
											R.string.smart_lock_pwd_error));
						}
					}
					break;

				}

			} catch (Exception e) {
				// Any parsing or decryption error ends here with only a log line, so the dialog is
				// left as it was.
				e.getStackTrace();
				ToastUtil.showLog(getClass().toString(),
						"异常");
			}

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!Globals.isRemote) {
			EventBus.getDefault().unregister(this);
		}
	}
}
