/*
 * Any message, whatever its content, clears the remote account and replays a tap on the remote
 * login button.
 */
package com.alrevo.smarthome;

import android.os.Handler;
import android.os.Message;

class LogoutHandler extends Handler {
	final MainActivity host;

	LogoutHandler(MainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The earlier account is logged out; the login of the new one goes ahead.
		SmartHomeApplication.remoteAccount = "";
		host.findViewById(R.id.remote_login).performClick();
	}
}
