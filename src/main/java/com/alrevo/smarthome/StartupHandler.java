/*
 * Applies startup steps to the login screen according to msg.what. Codes other than the four below
 * are ignored.
 */
package com.alrevo.smarthome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StartupHandler extends Handler {
	final MainActivity host;

	StartupHandler(MainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1101:
				// A gateway and its password were saved: offer the one-tap login.
				host.gatewayRemembered = true;
				host.autoLoginCb.setChecked(true);
				host.autoLoginBtn.setVisibility(View.VISIBLE);
				host.localLoginBtn.setVisibility(View.GONE);
				host.passwordEt.setVisibility(View.GONE);
				host.searchProgress.setVisibility(View.GONE);
				break;
			// 1102 starts the gateway search.
			case 1102:
				host.startSearch();
				break;
			// 1103 readies a new search: the probe count restarts at 0, the spinner shows, and the
			// no-gateway tip and re-search button hide.
			case 1103:
				host.searchRetry = 0;
				host.searchProgress.setVisibility(View.VISIBLE);
				host.tipTv.setVisibility(View.GONE);
				host.researchBtn.setVisibility(View.GONE);
				break;
			case 1104:
				// The splash is over: the login form takes its place.
				host.launchView.setVisibility(View.GONE);
				host.findViewById(R.id.login_form).setVisibility(View.VISIBLE);
				break;
		}
	}
}
