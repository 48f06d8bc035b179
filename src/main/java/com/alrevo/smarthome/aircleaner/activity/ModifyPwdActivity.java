/*
 * Changes a control-cube gateway's password over a direct socket connection, using the gateway
 * passed in the "gateway" extra. submitModify checks the three input fields, connects a new
 * SocketClient to the gateway's IP and starts an 8-second failure timer. Once the socket connects,
 * the delegate sends the change command. Each framed reply is turned into a hex string and decoded
 * in parseModify, with the old password as the key when Globals.encryptTag is set. A reply
 * containing the success marker closes the dialog and either finishes or opens AddCcActivity.
 * Otherwise the timer posts PASSWORD_MODIFY_FAIL to mHandler.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.aircleaner.customView.PasswordEditText;
import com.alrevo.smarthome.aircleaner.fragment.ModifyPwdGuideFragment;
import com.alrevo.smarthome.aircleaner.utils.AESHelper;
import com.alrevo.smarthome.aircleaner.utils.FormatUtil;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.aircleaner.utils.PWDFormatUtil;
import com.alrevo.smarthome.aircleaner.utils.ScreenUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBackButton;
	private TextView mResetButton;
	private TextView mTitleName;
	private RelativeLayout mTitleRelative;
	private Button mNextButton;
	private TextView mIdText;
	private PasswordEditText mOldPwdEdit;
	private PasswordEditText mNewPwdEdit;
	private PasswordEditText mNewpwdConfirmEdit;

	private String mOldPwd;
	private String mNewPwd;
	private GateWayInfo mGateWayInfo;
	/**
	 * Starts true and is cleared the first time the guide is shown, so the guide appears at most
	 * once per activity instance.
	 */
	private boolean isShow = true;
	/**
	 * Replaced on every submit; any connected previous client is disconnected first.
	 */
	private SocketClient mSocketClient;
	private StringBuffer mDataBuffer = new StringBuffer();
	/**
	 * One-shot failure timeout; cancelled before rescheduling, in the failure handler and in
	 * onStop.
	 */
	private Timer mTimer;
	private boolean isFirst;

	/**
	 * Name of the launching screen; parseModify uses it to decide where to go after success.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		initUI();
		initData();
	}

	private void initUI() {

		StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
		mTitleName = (TextView) findView(R.id.title_name);
		mTitleRelative = (RelativeLayout) findView(R.id.title);
		mTitleName.setText(getResources().getString(
				R.string.title_modify_cc_pwd));
		mTitleRelative.setBackgroundColor(Globals.titleColorId);
		ImageView image = (ImageView) findView(R.id.img_title_function);
		image.setVisibility(View.GONE);
		mIdText = (TextView) findView(R.id.modify_pwd_id);
		mBackButton = (ImageView) findView(R.id.title_back);
		mResetButton = (TextView) findView(R.id.title_function2);
		mOldPwdEdit = (PasswordEditText) findView(R.id.modify_pwd_old);
		mNewPwdEdit = (PasswordEditText) findView(R.id.modify_pwd_new);
		mNewpwdConfirmEdit = (PasswordEditText) findView(R.id.modify_pwd_new_confirm);
		mNextButton = (Button) findView(R.id.modify_pwd_next);
		mBackButton.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);

		// 设置重置密码按钮可见
		mResetButton.setVisibility(View.VISIBLE);

	}

	private void initData() {

		mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra(
				"gateway");
		from = getIntent().getStringExtra("from");
		mResetButton.setText(getResources().getString(R.string.reset_pwd));
		// Without a gateway the id label stays unset; submitModify checks for null again before
		// connecting.
		if (mGateWayInfo == null) {

			ToastUtil.showLog(CLASSNAME, "initData == null");
			return;
		}
		mIdText.setText("控制立方：" + mGateWayInfo.getId());

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Focus changes can fire many times. isShow limits the guide to the first gain of focus,
		// and it only shows when Globals.isNotAddGateway is set.
		if (hasFocus && isShow && Globals.isNotAddGateway) {

			isShow = false;
			showGuideFragment();
		}
	}

	private void showGuideFragment() {

		ModifyPwdGuideFragment fragment = ModifyPwdGuideFragment
				.newInstance(this);
		fragment.show(getSupportFragmentManager(), "");
		// The guide is anchored 12dp right of and below the old-password field, shifted up by the
		// status bar height. Example at density 3 with the field at (40, 300)px and a 72px status
		// bar: (40+36, 300+36-72) = (76, 264).
		int location[] = new int[2];
		mOldPwdEdit.getLocationInWindow(location);
		fragment.setLocation(location[0]
				+ ScreenUtils.dip2px(this, 12),
				location[1] + ScreenUtils.dip2px(this, 12)
						- ScreenUtils.getStatusBarHeight(this));
	}

	private void initSocketClientAndStart(String ip, int port) {

		SocketClientCallBack callBack = new SocketClientCallBack();
		mSocketClient = new SocketClient();
		mSocketClient.registerSocketClientDelegate(callBack);

		// A 10 s connect timeout is longer than the 8 s failure timer, so a slow connect is
		// reported by the timer first.
		mSocketClient.getAddress().setConnectionTimeout(10 * 1000); // 10s

		// Sets the byte sequences that bound each incoming packet, so onResponse receives one
		// framed payload at a time.
		mSocketClient.getSocketPacketHelper().setReceiveHeaderData(
				HexUtil.HexString2Bytes("F0F1F2F3"));
		mSocketClient.getSocketPacketHelper().setReceiveTrailerData(
				HexUtil.HexString2Bytes("F4F5F6F7"));
		mSocketClient.getAddress().setRemoteIP(ip);
		mSocketClient.getAddress().setRemotePort(port);
		mSocketClient.connect();
	}

	private class SocketClientCallBack implements SocketClientDelegate {

		@Override
		public void onConnected(SocketClient client) {

			// The command is sent only after the connection is up. It uses the passwords that
			// submitModify stored before connecting.
			sendModifyLocate(client, mNewPwd, mOldPwd);

		}

		@Override
		public void onDisconnected(SocketClient client) {

			ToastUtil.showLog(CLASSNAME, "SocketClientCallBack onDisconnected");
		}

		@Override
		public void onResponse(SocketClient client,
							   SocketResponsePacket responsePacket) {
			// Replies that arrive after a disconnect are dropped.
			if (client == null || client.isDisconnected()) {

				return;
			}
			try {
				// The payload is converted to a hex string, which parseModify then slices by
				// character position.
				String result = HexUtil.byte2String(responsePacket.getData());
				ToastUtil.showLog(CLASSNAME, "result==" + result);
				parseModify(result);

			} catch (Exception e) {
				e.getStackTrace();

				ToastUtil.showLog(CLASSNAME, getString(R.string.abnormal));
			}

		}

	}

	// 解析指令
	private void parseModify(String result) {
		String resultTemp = null;
		try {

			// Replies shorter than 46 hex characters are ignored. In encrypted mode those first 46
			// characters are skipped and only the rest is decrypted, so a 78-character reply
			// passes 32 characters to AESDecode. The key is built from the old-password field the
			// same way sendModifyLocate builds it.
			if (TextUtils.isEmpty(result) || result.length() < 46) {

				return;
			}

			if (Globals.encryptTag) {

				resultTemp = AESHelper.AESDecode(
						PWDFormatUtil.formatPWD(mOldPwdEdit.getText()
								.toString().toUpperCase()),
						result.substring(46, result.length()));

			} else {

				try {
					// In unencrypted mode the whole hex string is decoded back to bytes and read
					// as UTF-8 text.
					resultTemp = new String(HexUtil.HexString2Bytes(result), "utf-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			}

			// Success is a substring match. Any other reply leaves the dialog up until the timer
			// fires.
			if (resultTemp != null && resultTemp.contains("Updete")) {

				dismissDialog();
				ToastUtil.showToast(ModifyPwdActivity.this, getResources()
						.getString(R.string.modify_pwd_success));

				if (TextUtils.isEmpty(from)) {

					ToastUtil.showLog(CLASSNAME, "onResponse == null");
					finish();
					return;
				}
				// From the Wi-Fi setup flow, the gateway is carried on into AddCcActivity. This
				// screen finishes later in onActivityResult.
				if (from.equals("WifiSettingActivity")) {

					Intent intent = new Intent(this, AddCcActivity.class);
					intent.putExtra("oprType", "add");
					intent.putExtra("from", "ModifyPwdActivity");
					intent.putExtra("gateway", mGateWayInfo);
					startActivityForResult(intent, 0);

				} else {

					finish();

				}

				// The socket stays open only in LAN mode and only when this gateway's MAC equals
				// SmartHomeApplication.gateWayMAC.
				if ((!SmartHomeApplication.netWorkMode.equals("LAN") || !mGateWayInfo
						.getMac().equals(SmartHomeApplication.gateWayMAC))
						&& mSocketClient != null) {

					mSocketClient.disconnect();
				}
			}

		} catch (Exception e) {
			e.getStackTrace();

			ToastUtil.showLog(CLASSNAME, getString(R.string.abnormal));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any return from AddCcActivity, whatever its result, also closes this screen.
		finish();
	}

	// 修改密码
	private void submitModify() {
		mOldPwd = mOldPwdEdit.getText().toString();
		mNewPwd = mNewPwdEdit.getText().toString();
		String cofirmPwd = mNewpwdConfirmEdit.getText().toString();

		// Checks run in order: old password present, new password present, new password at least 4
		// characters, confirmation equal, confirmation alphanumeric. The first check that fails
		// shows its toast, and nothing is sent. For example, "ab1" stops at the length check.
		if (TextUtils.isEmpty(mOldPwd)) {

			ToastUtil.showToast(ModifyPwdActivity.this,
					getResources().getString(R.string.old_pwd_not_null));
			return;
		}
		if (TextUtils.isEmpty(mNewPwd)) {

			ToastUtil.showToast(ModifyPwdActivity.this,
					getResources().getString(R.string.new_pwd_not_null));
			return;
		}

		if (mNewPwd.length() < 4) {

			ToastUtil.showToast(ModifyPwdActivity.this,
					getResources().getString(R.string.pwd_length));
			return;

		}

		if (!cofirmPwd.equals(mNewPwd)) {

			ToastUtil.showToast(ModifyPwdActivity.this,
					getResources().getString(R.string.pwd_not_match));
			return;
		}

		if (!checkPWD(cofirmPwd)) {

			ToastUtil.showToast(ModifyPwdActivity.this,
					getResources().getString(R.string.pwd_form_error));
			return;
		}

		showDialog(getResources().getString(R.string.modifying));

		isFirst = true;
		mDataBuffer.delete(0, mDataBuffer.length());

		if (mGateWayInfo == null) {

			ToastUtil.showLog(CLASSNAME, "submitModify == null");
			return;
		}
		// The old connection is closed so that a stale delegate cannot also send the command.
		if (mSocketClient != null && mSocketClient.isConnected()) {

			mSocketClient.disconnect();
		}
		initSocketClientAndStart(mGateWayInfo.getIp(), com.alrevo.smarthome.utils.Constants.GATEWAY_PORT);

		if (mTimer != null) {

			mTimer.cancel();
		}
		mTimer = new Timer();
		// TimerTask runs on the Timer's own thread, so the failure is posted to mHandler and the
		// UI is touched on the main thread, 8000 ms after submit unless the timer is cancelled.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = PASSWORD_MODIFY_FAIL;

				mHandler.sendMessage(msg);

			}
		}, 8000);

	}

	private void sendModifyLocate(SocketClient socketClient, String newPwd,
								  String oldPwd) {

		// Both modes send the same command prefix plus the uppercased, formatted new password.
		// Encrypted mode also passes the formatted old password to FormatUtil.formatCMD.
		if (Globals.encryptTag) {

			byte[] encryCMD = FormatUtil.formatCMD("50415353574F52444348414E4745"
							+ PWDFormatUtil.formatPWD(newPwd.toUpperCase()),
					PWDFormatUtil.formatPWD(oldPwd.toUpperCase()));

			System.out.println("cmd：" + HexUtil.byte2String(encryCMD));
			socketClient.sendData(encryCMD);

		} else {

			socketClient.sendData(HexUtil
					.HexString2Bytes("50415353574F52444348414E4745"
							+ PWDFormatUtil.formatPWD(newPwd.toUpperCase())));
		}

	}

	private static final String TAG = "ModifyPwdActivity";
	public static final int PASSWORD_MODIFY_FAIL = 3;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				// Timeout path: hides the progress dialog, reports failure and releases the timer
				// thread.
				case PASSWORD_MODIFY_FAIL:

					dismissDialog();
					ToastUtil.showToast(ModifyPwdActivity.this, getResources()
							.getString(R.string.modify_pwd_fail));

					if (mTimer != null) {

						mTimer.cancel();
					}
					break;

				default:
					break;
			}

		}
	};
	private static final int MODIFY = 1;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.title_back:
				finish();
				break;
			case R.id.title_function2:
				startActivity(new Intent(this, ResetPwdHelpActivity.class));
				break;
			case R.id.modify_pwd_next:
				submitModify();
				break;

			default:
				break;
		}

	}

	/**
	 * Returns true only when every character is an ASCII digit or letter, and stops at the first
	 * other character. For example, "abc1" gives true and "ab_1" gives false. An empty string
	 * gives false.
	 */
	private boolean checkPWD(String pwd) {

		boolean flag = false;

		for (int i = 0; i < pwd.length(); i++) {
			char a = pwd.charAt(i);
			if ((a >= '0' && a <= '9') || (a >= 'a' && a <= 'z')
					|| (a >= 'A' && a <= 'Z')) {
				flag = true;
			} else {
				flag = false;
				break;
			}
		}
		if (flag) {

			return true;
		}
		return flag;
	}

	@Override
	protected void onStop() {

		// Runs whenever the screen leaves the foreground, including when AddCcActivity opens on
		// top, so no late failure toast or socket traffic follows.
		if (mTimer != null) {

			mTimer.cancel();
		}

		if (mSocketClient != null) {

			mSocketClient.disconnect();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	public static final String CLASSNAME = "ModifyPwdActivity";
}
