/*
 * Handles messages whose obj is compared with host's pwdErrorMsg, gwNotSelectedMsg and
 * networkErrorMsg. Each match shows its own toast and closes the progress dialog, and any other
 * string is ignored.
 */
package com.alrevo.smarthome;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alrevo.smarthome.util.ToastUtil;

class MainActivityHandler extends Handler {
	final MainActivity host;

	MainActivityHandler(MainActivity mainActivity) {
		host = mainActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		// obj must be a non-null String: the cast and the equals call run before any comparison.
		if (((String) message.obj).equals(host.pwdErrorMsg)) {
			Toast.makeText(host, R.string.password_error, Toast.LENGTH_SHORT).show();
			host.dismissDialog();
		} else if (((String) message.obj).equals(host.gwNotSelectedMsg)) {
			ToastUtil.showLongToast(host, R.string.gatewaynotselect);
			host.dismissDialog();
		} else if (((String) message.obj).equals(host.networkErrorMsg)) {
			ToastUtil.showLongToast(host, R.string.conngwerr);
			host.dismissDialog();
		} 
	}
}
