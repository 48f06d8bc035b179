/*
 * Builds the remote login's JSON body and hands it to an HttpTask, posted as TYPE_POST to
 * loginAddress. The body holds the account, the MD5 hex of the password, the OS release, the
 * device model and serial, and a force flag.
 */
package com.alrevo.smarthome;

import android.os.Build;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteLoginTask implements Runnable {
	final MainActivity host;
	final String loginAddress;

	RemoteLoginTask(MainActivity host, String loginAddress) {
		this.host = host;
		this.loginAddress = loginAddress;
	}

	@Override
	public void run() {
		try {
			final JSONObject json = new JSONObject();
			json.put("name", host.accountEt.getText().toString());
			json.put("pwd", Md5Util.md5Hex(host.passwordEt.getText().toString()));
			json.put("clientOS", "android " + Build.VERSION.RELEASE);
			json.put("clientID", Build.MODEL + "-" + Build.SERIAL);
			json.put("force", true);
			// The attempt is counted once the body is built, before the request goes out and
			// whatever its answer.
			host.loginAttempts++;
			// The request's task posts its answer to remoteLoginHandler on the UI thread.
			host.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new HttpTask().execute(new TaskParameter(host.remoteLoginHandler, loginAddress, json, null, null,
							TaskParameter.TYPE_POST));
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
