/*
 * On its own thread, probes sixteen consecutive host numbers of the subnet starting at ipOffset.
 * After each probe it posts a "search" message to gatewayHandler.
 */
package com.alrevo.smarthome;

import android.os.Message;

import com.alrevo.smarthome.util.AppConstants;

class IpRangeSearchThread extends Thread {
	final MainActivity host;
	int ipOffset;

	public IpRangeSearchThread(MainActivity mainActivity, int ipOffset) {
		host = mainActivity;
		this.ipOffset = ipOffset;
	}

	@Override
	public void run() {
		super.run();
		// For example, with ipOffset 32 the loop probes subnetPrefix+32 through subnetPrefix+47,
		// posting one message after each of the 16 probes.
		for (int i = ipOffset; i < (ipOffset + 16); i++) {
			host.probeGateway(host.subnetPrefix + i, AppConstants.port, i);
			Message msg = new Message();
			msg.obj = "search";
			host.gatewayHandler.sendMessage(msg);
		}
	}
}
