/*
 * Lets the user change a smart lock's manager password, either through an HTTP request or as an
 * encrypted frame over the local socket. A click on commit validates the three fields, hashes the
 * old and new passwords with MD5, and sends them by whichever path Globals.isRemote selects.
 * Remote replies come back through mHandler. Local replies arrive as EventBus "GW_DATA" events,
 * which are decrypted with the same key used to send. Both paths depend on mItem, which initView
 * copies from LockListActivity.sMItem and which must be set before this screen opens.
 */
package com.alrevo.smarthome.cigar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alrevo.smarthome.cigar.bean.LockList;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.cigar.utils.Globals;
import com.alrevo.smarthome.cigar.utils.KeyUtil;
import com.alrevo.smarthome.cigar.utils.NotifyRefresh;
import com.alrevo.smarthome.cigar.utils.ServerUtil;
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
	 * RESULT is the message code that mHandler switches on. LOCK_AUTH is passed to HttpParameter
	 * beside it, and both happen to equal 1.
	 */
	private static final int RESULT = 1;
	private static final int LOCK_AUTH = 1;

	ImageButton mBack;
	Button mCommit;
	
	EditText mOldPwd, mNewPwd, mVerifyPwd;
	
	/**
	 * Supplies LockCode for both requests and IdCode for the socket frame and the AES key, so a
	 * null item makes any commit throw.
	 */
	LockList.Item mItem;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();

			String data = (String) msg.obj;

			// An empty or null reply body is shown as a generic exception before any JSON parsing.
			if (StringUtils.isEmpty(data)) {
				ToastUtil.showLong(ModifyManagerPwdActivity.this,
						getResources().getString(R.string.exception));
				return;
			}

			switch (msg.what) {
				case RESULT:
					ResultData resultData = new Gson().fromJson(data,
							new TypeToken<ResultData>(){}.getType());
					// When isReturnNormal rejects the reply, the handler returns before the
					// refresh notification below, so FunctionItemActivity is only told to refresh
					// for replies that pass this check.
					if (!ServerUtil.isReturnNormal(ModifyManagerPwdActivity.this, resultData.getOk(),
							resultData.getMsg(), "true")) {
						return;
					}

					if (resultData.getOk().equals("true")) {
						ToastUtil.showLong(ModifyManagerPwdActivity.this,
								getResources().getString(R.string.smart_lock_modify_success));
						ModifyManagerPwdActivity.this.finish();
					} else {
						ToastUtil.showLong(ModifyManagerPwdActivity.this,
								resultData.getMsg());
					}
					
					// This runs for both a success and a server-side failure message.
					NotifyRefresh.notify(FunctionItemActivity.class);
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
		// Only the local path listens for gateway frames. onDestroy unregisters under the same
		// condition, so Globals.isRemote must not change while this screen is alive or
		// registration and unregistration will not pair up.
		if (!Globals.isRemote) {// 本地连接时注册
			EventBus.getDefault().register(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_manager_pwd_back:
			this.finish();
			break;
		case R.id.modify_manager_pwd_commit:
			
			String oldPwd = mOldPwd.getText().toString();
			String newPwd = mNewPwd.getText().toString();
			String verifyPwd = mVerifyPwd.getText().toString();

			// Checks run in order: empty fields, then new versus confirm, then length. For
			// example, old "123" with new and confirm both "5678" passes the first checks and
			// fails only on the old password's length of 3.
			if(StringUtils.isEmpty(oldPwd)){
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_old_pwd));
				return;
			}
			if(StringUtils.isEmpty(newPwd)){
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_new_pwd));
				return;
			}
			if(StringUtils.isEmpty(verifyPwd)){
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_enter_pwd_confirm));
				return;
			}
			if(!newPwd.equals(verifyPwd)){ 
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_pwd_disaccord));
				return;
			}
			if (oldPwd.length() < 4 ) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
				return;
			}
			if (newPwd.length() < 4 ) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
				return;
			}
			if (verifyPwd.length() < 4) {
				ToastUtil.showLong(this, getResources().getString(R.string.smart_lock_min_pwd_length));
				return;
			}
			
			// Only MD5 hex digests leave the device, never the typed text.
			if (Globals.isRemote) {//远程
				sendModifyRemote(MD5Helper.Encrypt5(oldPwd), MD5Helper.Encrypt5(newPwd));
			} else {
				sendModifyLocate(MD5Helper.Encrypt5(oldPwd), MD5Helper.Encrypt5(newPwd));
			}
			
			break;
		}
	}

	private void sendModifyRemote(String oldPwd, String newPwd) {
		showDialog(getResources().getString(R.string.smart_lock_commiting));
		JSONObject param = new JSONObject();
		try {
			param.put("LockCode", mItem.LockCode);
			param.put("AuthType", "1");
			param.put("Password", newPwd);
			param.put("Limits", "0");
			param.put("ExpireTime", "");
			// The hashed old password is sent as both AdminPwd and OldPwd.
			param.put("AdminPwd", oldPwd);
			param.put("OldPwd", oldPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String url =HTTPConstant.USER_HOST + HTTPConstant.UPDATE_CIGAR_LOCK_AUTH;
		HttpParameter parameter = new HttpParameter(mHandler, url, param.toString(), LOCK_AUTH, RESULT);
		HttpTask task = new HttpTask(parameter);
		task.execute();
	}
	
	private void sendModifyLocate(String oldPwd, String newPwd) {
		showDialog(getResources().getString(R.string.smart_lock_commiting));
		
		String data = null;
		try {
			// The plaintext is hex: the marker, the lock code, the new digest, the old digest and
			// fixed padding. The key is the device key with 24 hex zeros appended, and
			// onMainToggleEvent must extend the key the same way to decrypt the reply.
			data = AESUtil.encrypt(HexUtil.HexString2Bytes(
					"C8" + mItem.LockCode + newPwd + oldPwd + "01000000000000"),
					HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode)
							+ "000000000000000000000000"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 帧头 + 类型 + 设备标识 + 加密数据 + 帧尾
		String cmd = "F0F1F2F3" + "06" + "21" + "07" + "01"
				+ HexUtil.string2HexString(mItem.IdCode) + "0000" + "30" + data
				+ "F4F5F6F7";
		// Nothing is returned here. The outcome arrives later as a GW_DATA event, and the commit
		// dialog stays up until that event is handled.
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes(cmd));

		ToastUtil.showLog("sendModifyLocate", "cmd==" + cmd);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		// 先将返回的数据分离并解析出来
		if (event.getFlag().equals("GW_DATA")) {
			String _data_ = event.getMsg();

			try {
				int fStart = 8;

				// Offsets are hex character positions inside the frame body. For the layout built
				// in sendModifyLocate, the type sits at 2–4, the identifier at 8–40 (when it
				// encodes to 32 hex characters), the flag at 44–46, and the encrypted payload runs
				// from 46 to the footer.
				int start = _data_.indexOf("F0F1F2F3") + fStart;
				int end = _data_.indexOf("F4F5F6F7");
				
				// 当前这一组数据
				String dev_data_flag = _data_.substring(start, end);
				int dStart = 2;
				int dEnd = 4;

				String dev_data_flag_type = dev_data_flag.substring(dStart, dEnd);
				if(dev_data_flag_type.equals("06")){//先屏蔽子类型为06的数据
					return;
				}
				
				String vir_flag = dev_data_flag.substring(dEnd, dEnd + 2);

				int start_msg = dEnd + 4;
				int end_msg = start_msg + 32;
				String id_code = dev_data_flag.substring(start_msg, end_msg);

				int auth_flag_start = end_msg + 4;
				int auth_flag_end = auth_flag_start + 2;
				String auth_flag = dev_data_flag.substring(auth_flag_start, auth_flag_end);

				// Everything after the flag byte is treated as ciphertext.
				dev_data_flag = dev_data_flag.substring(auth_flag_end, dev_data_flag.length());
				String dev_data = AESUtil.decrypt1(dev_data_flag,  
						HexUtil.HexString2Bytes(KeyUtil.getAESSecretKey(mItem.IdCode) +
								"000000000000000000000000"));

				String data_flag = dev_data.substring(0, 2);
				
				ToastUtil.showLog("onResponse", "dev_data==" +dev_data);

				switch (dev_data_flag_type) {
					case "21":// 锁控数据

						if (data_flag.equals("C8")) {// 锁密码的认证返回
							// In the decrypted payload, chars 18–20 carry the result, and only
							// "01" counts as success. Any other value leaves the screen open for
							// another try.
							String lock_auth_result = dev_data.substring(18, 20);
							dismissDialog();
							if(lock_auth_result.equals("01")){
								ToastUtil.showLong(ModifyManagerPwdActivity.this, 
										getResources().getString(R.string.smart_lock_modify_success));
								finish();
							}else{
								ToastUtil.showLong(ModifyManagerPwdActivity.this, 
										getResources().getString(R.string.smart_lock_pwd_error));
							}
						} 
					default:
						break;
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!Globals.isRemote) {// 本地连接时注销
			EventBus.getDefault().unregister(this);
		}
	}


	
}
