/*
 * Sweeps the subnet on a single thread. It first posts message 1103 to startupHandler, then probes
 * host numbers 0 through 254 and posts "search" to gatewayHandler after every probe.
 */
package com.alrevo.smarthome;

import android.os.Message;

import com.alrevo.smarthome.util.AppConstants;

class LanSearchThread extends Thread {
	final MainActivity host;

	LanSearchThread(MainActivity host) {
		super();
		this.host = host;
	}
	
	public void run() {
		super.run();
		Message message = new Message();
		message.what = 1103;
		host.startupHandler.sendMessage(message);
		
		// i stops at 254, so subnetPrefix+255 is never probed.
		for (int i = 0; i < 255; i++) {
			host.probeGateway(host.subnetPrefix + i, AppConstants.port, i);
			Message msg = new Message();
			msg.obj = "search";
			host.gatewayHandler.sendMessage(msg);
		}
	}
}
