/*
 * Turns the remote login's answer, a JSON string in msg.obj, into either a toast or a logged-in
 * state. On success the network mode becomes INTERNET, the login user is saved and
 * GateWayListActivity opens.
 */
package com.alrevo.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivity;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

class RemoteLoginHandler extends Handler {
	final MainActivity host;

	RemoteLoginHandler(MainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading dialog closes first, so every outcome below leaves it closed.
		LoadingDialog.LoadingDialogDismiss();
		String data = (String) msg.obj;
		if (StringUtils.isEmpty(data)) {
			ToastUtil.showLongToast(host, R.string.please_check_the_network);
			return;
		}
		ResultData result = new Gson().fromJson(data, ResultData.class);
		// Success needs getOk to return the string "true". Otherwise the server's msg is shown, or
		// the network hint when msg is empty or the parse gave null.
		if (result == null || !"true".equals(result.getOk())) {
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				ToastUtil.showLongToast(host, result.getMsg());
			} else {
				ToastUtil.showLongToast(host, R.string.please_check_the_network);
			}
			return;
		}
		// The account is read from the field when the answer arrives, not when the request was
		// sent.
		String account = host.accountEt.getText().toString();
		SmartHomeApplication.remoteAccount = account;
		SmartHomeApplication.netWorkMode = "INTERNET";
		SocketService.netWorkMode = "INTERNET";
		// The remember box keeps the account for the next showRemoteLoginView.
		SharedPreferences.Editor editor = host.getSharedPreferences("remoteusercount", Activity.MODE_PRIVATE).edit();
		// When host.searchDone is true, the account and password are stored under "count" and
		// "pwd". Otherwise both keys are removed.
		if (host.searchDone) {
			editor.putString("count", account);
			editor.putString("pwd", host.passwordEt.getText().toString());
		} else {
			editor.remove("count");
			editor.remove("pwd");
		}
		editor.commit();
		host.saveLoginUser();
		host.startActivity(new Intent(host, GateWayListActivity.class));
	}
}
