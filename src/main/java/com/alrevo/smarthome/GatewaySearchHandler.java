/*
 * Handles the gateway search's messages by msg.obj: "newGateWay" refreshes the list and "search"
 * counts one finished probe. Any other object, null included, is ignored.
 */
package com.alrevo.smarthome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GatewaySearchHandler extends Handler {
	final MainActivity host;

	GatewaySearchHandler(MainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ("newGateWay".equals(msg.obj)) {
			host.refreshGatewayList();
		} else if ("search".equals(msg.obj)) {
			// One message per probed address; the search is over after the last of the subnet.
			host.searchRetry++;
			// On the 255th message since the last reset, the count restarts for the next search
			// and the spinner hides.
			if (host.searchRetry >= 255) {
				host.searchRetry = 0;
				host.searchProgress.setVisibility(View.GONE);
				if (host.gateways.isEmpty()) {
					host.tipTv.setVisibility(View.VISIBLE);
					host.researchBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
