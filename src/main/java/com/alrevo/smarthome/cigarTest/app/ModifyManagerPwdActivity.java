/*
 * Lets the user change a cigar box's manager password. onClick validates the three fields and
 * hashes the old and new passwords with MD5Helper.Encrypt5. When SmartHomeApplication.netWorkMode
 * is "INTERNET" it posts JSON over HTTP, and otherwise it sends an AES-encrypted hex frame through
 * SocketService. HTTP replies reach mHandler, and socket replies arrive as "GW_DATA" EventBus
 * events in onMainToggleEvent. Both paths show a progress dialog first, then close it or finish
 * the activity when the reply is handled.
 */
package com.alrevo.smarthome.cigarTest.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.cigar.activity.BaseActivity;
import com.alrevo.smarthome.cigar.activity.FunctionItemActivity;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.cigar.utils.Globals;
import com.alrevo.smarthome.cigar.utils.KeyUtil;
import com.alrevo.smarthome.cigar.utils.NotifyRefresh;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
import com.alrevo.smarthome.cigarTest.bean.CigarListResult;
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

public class ModifyManagerPwdActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * HttpParameter receives RESULT and LOCK_AUTH, and mHandler handles a reply only when msg.what
	 * equals RESULT.
	 */
	private static final int RESULT = 1;
	private static final int LOCK_AUTH = 1;

	ImageButton mBack;
	EditText mOldPwd;
	EditText mNewPwd;
	EditText mVerifyPwd;
	Button mCommit;

	/**
	 * Device read from the "dev" intent extra. Its LockCode and IdCode are used by both send paths
	 * and by reply decoding, so the extra must be present.
	 */
	CigarListResult.DTOCigarBox mCigarBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_manager_pwd);
		initView();
		initData();
	}

	private void initView() {
		mCigarBox = (CigarListResult.DTOCigarBox) getIntent().getSerializableExtra("dev");
		mBack = (ImageButton) findView(R.id.modify_manager_pwd_back);
		mOldPwd = (EditText) findView(R.id.modify_manager_pwd_old);
		mNewPwd = (EditText) findView(R.id.modify_manager_pwd_new);
		mVerifyPwd = (EditText) findView(R.id.modify_manager_pwd_verify);
		mCommit = (Button) findView(R.id.modify_manager_pwd_commit);
		mBack.setOnClickListener(this);
		mCommit.setOnClickListener(this);
	}

	private void initData() {
		// onDestroy checks the same flag before unregistering, so registration and unregistration
		// stay paired as long as Globals.isRemote does not change while the screen is open.
		if (!Globals.isRemote) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_manager_pwd_back:
			finish();
			break;
		case R.id.modify_manager_pwd_commit:
			String oldPwd = mOldPwd.getText().toString(),
					newPwd = mNewPwd.getText().toString(),
					verifyPwd = mVerifyPwd.getText().toString();
			// Checks run in order and stop at the first failure, so only one toast shows. For
			// example, "123" in all three fields passes the emptiness and match checks, then fails
			// the old-password length check.
			if (StringUtils.isEmpty(oldPwd)) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_old_pwd));
				return;
			} else if (StringUtils.isEmpty(newPwd)) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_new_pwd));
				return;
			} else if (StringUtils.isEmpty(verifyPwd)) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_pwd_confirm));
				return;
			} else if (!newPwd.equals(verifyPwd)) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_disaccord));
				return;
			} else if (oldPwd.length() < 4) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
				return;
			} else if (newPwd.length() < 4) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
				return;
			} else if (verifyPwd.length() < 4) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
				return;
			}
			// Both paths receive the Encrypt5 output rather than the typed text. The local path
			// puts that output into a string that is converted from hex.
			if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
				sendModifyRemote(MD5Helper.Encrypt5(oldPwd), MD5Helper.Encrypt5(newPwd));
			} else {
				sendModifyLocate(MD5Helper.Encrypt5(oldPwd), MD5Helper.Encrypt5(newPwd));
			}
			break;
		}
	}

	/**
	 * The old password hash goes into both AdminPwd and OldPwd. A JSONException is only logged,
	 * and the request is still sent.
	 */
	private void sendModifyRemote(String oldPwd, String newPwd) {
		showDialog(getResources().getString(R.string.smart_lock_commiting));
		JSONObject json = new JSONObject();
		try {
			json.put("LockCode", mCigarBox.LockCode);
			json.put("AuthType", "1");
			json.put("Password", newPwd);
			json.put("Limits", "0");
			json.put("ExpireTime", "");
			json.put("AdminPwd", oldPwd);
			json.put("OldPwd", oldPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = HTTPConstant.USER_HOST + HTTPConstant.UPDATE_CIGAR_LOCK_AUTH;
		// The server's reply string reaches mHandler in msg.obj.
		HttpParameter param = new HttpParameter(mHandler, url, json.toString(), RESULT, LOCK_AUTH);
		HttpTask task = new HttpTask(param);
		task.execute();
	}

	private void sendModifyLocate(String oldPwd, String newPwd) {
		showDialog(getResources().getString(R.string.smart_lock_commiting));
		String cmd, str = "C8",
				datetime = "01000000000000";
		String enStrInfo = null;
		try {
			// The plaintext is one hex string made of "C8", LockCode, the new hash, the old hash
			// and the fixed datetime field. The key is KeyUtil's key for IdCode followed by 24
			// zero hex digits (12 zero bytes).
			String strInfo = str + mCigarBox.LockCode + newPwd + oldPwd + datetime,
					aesCode = KeyUtil.getAESSecretKey(mCigarBox.IdCode) + "000000000000000000000000"; //加密密钥
			enStrInfo = AESUtil.encrypt(HexUtil.HexString2Bytes(strInfo), HexUtil.HexString2Bytes(aesCode));//AES源码加密
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The frame is the F0F1F2F3 header, fixed bytes, IdCode converted to hex, a fixed field,
		// the encrypted payload and the F4F5F6F7 trailer. onMainToggleEvent strips the same header
		// and trailer from replies.
		cmd = "F0F1F2F3" +
				"06" +
				"21" +
				"07" +
				"01" +
				HexUtil.string2HexString(mCigarBox.IdCode) + "000030" +
				enStrInfo + "F4F5F6F7";
		// The result comes back later as a GW_DATA event, so the dialog stays up until
		// onMainToggleEvent handles that event.
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));
		ToastUtil.showLog("sendModifyLocate", "cmd==" + cmd);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			// A null or empty reply counts as a failure and shows the generic exception toast.
			String returnData = (String) msg.obj;
			if (StringUtils.isEmpty(returnData)) {
				ToastUtil.showLong(ModifyManagerPwdActivity.this, getResources().getString(R.string.exception));
			} else {
				if (msg.what == RESULT) {
					ResultData rb = new Gson().fromJson(returnData, new TypeToken<ResultData>() {
					}.getType());
					// When isReturnNormal returns false, the handler stops here, before the
					// refresh notification.
					if (!ServerUtil.isReturnNormal(ModifyManagerPwdActivity.this, rb.getOk(), rb.getMsg(), "true")) {
						return;
					}
					if (rb.getOk().equals("true")) {
						ToastUtil.showLong(ModifyManagerPwdActivity.this, getResources().getString(R.string.smart_lock_modify_success));
						finish();
					} else {
						ToastUtil.showLong(ModifyManagerPwdActivity.this, rb.getMsg());
					}

					// This runs after both success and a server-reported failure, so
					// FunctionItemActivity is asked to refresh either way.
					NotifyRefresh.notify(FunctionItemActivity.class);
				}
			}
		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		if (event.getFlag().equals("GW_DATA")) {
			String msg = event.getMsg();
			try {
				// Indexes count hex characters, two per byte. After the header, characters 2-3
				// hold the status byte and the encrypted part starts at character 46. For example,
				// a status of "06" closes the dialog without decrypting anything.
				String useData = msg.substring(msg.indexOf("F0F1F2F3") + 8, msg.indexOf("F4F5F6F7")); //过滤头和尾巴数据
				String status = useData.substring(2, 4);
				if (status.equals("06")) { //异常
					dismissDialog();
					return;
				}
				// throws if the frame is too short
				useData.substring(44, 46);
				// Decrypts with the same padded key used when sending. Its first two characters
				// are then compared with "C8", the value placed at the start of the sent
				// plaintext.
				String dev_data = AESUtil.decrypt1(useData.substring(46, useData.length()),
						HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mCigarBox.IdCode) + "000000000000000000000000"));
				String dev_data_first = dev_data.substring(0, 2);
				ToastUtil.showLog("onResponse", "dev_data==" + dev_data);
				switch (status) {
				case "21": //修改授权码
					if (dev_data_first.equals("C8")) {
						// Characters 18-19 hold the result byte. "01" shows a success toast and
						// finishes the screen, and any other value keeps the screen open and shows
						// the wrong-password toast.
						if (dev_data.substring(18, 20).equals("01")) {
							ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_modify_success));
							finish();
						} else {
							dismissDialog();
							ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_error));
						}
					}
					break;
				}
			} catch (Exception e) {
				e.getStackTrace();
				ToastUtil.showLog(this.getClass().toString(), "异常");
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
		if (!Globals.isRemote)
			EventBus.getDefault().unregister(this);
	}
}
