/*
 * Handles the update check's reply. With arg2 at 200 and a body, it parses a JsonWeima into
 * host.updateJson. It then either offers the newer version in the dialog or closes the dialog with
 * a latest-version toast.
 */
package com.alrevo.smarthome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.alrevo.smarthome.update.JsonWeima;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

class UpdateHandler extends Handler {
	final MainActivity host;

	UpdateHandler(MainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String data = (String) msg.obj;
		// A missing body counts as failure even when arg2 is 200.
		if (msg.arg2 != 200 || StringUtils.isEmpty(data)) {
			ToastUtil.showLongToast(host, R.string.service_result_failure);
			host.dialog.dismiss();
			return;
		}
		host.updateJson = new Gson().fromJson(data, JsonWeima.class);
		// The versions are compared as numbers: a server 3.2 against an app at 3.1 offers the
		// update, while an equal or lower version closes the dialog.
		if (host.updateJson.getVersionName() > SmartHomeApplication.appVersion) {
			// A newer version: its description and the two buttons take the progress' place.
			host.updateProgress.setVisibility(View.GONE);
			host.dialogMessageTv.setText(host.getString(R.string.current_version) + SmartHomeApplication.appVersion + '\n'
					+ host.getString(R.string.todo) + host.updateJson.getVersionName() + '\n'
					+ host.getString(R.string.describe) + '\n' + host.updateJson.getDes());
			host.dialogPositiveBtn.setVisibility(View.VISIBLE);
			host.dialogNegativeBtn.setVisibility(View.VISIBLE);
		} else {
			host.dialog.dismiss();
			ToastUtil.showLongToast(host, host.getString(R.string.latest_version));
		}
	}
}
