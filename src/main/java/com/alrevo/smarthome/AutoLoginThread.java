/*
 * Moves the host's local login off the calling thread, using the selected gateway's IP and
 * AppConstants.port.
 */
package com.alrevo.smarthome;

import com.alrevo.smarthome.util.AppConstants;

class AutoLoginThread extends Thread {
	final MainActivity host;

	AutoLoginThread(MainActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		// This Thread was made with no Runnable, so super.run() does nothing here.
		super.run();
		// The gateway's database is open; now its password is checked.
		host.loginLocal(host.selectedGatewayIp, AppConstants.port);
	}
}
