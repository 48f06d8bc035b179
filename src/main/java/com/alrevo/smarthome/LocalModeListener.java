/*
 * Reacts to the remembered-gateway switch. Checking it only sets gatewayRemembered. Unchecking it
 * forgets the gateway: it shows password entry and local login, hides auto login, empties both
 * gateway lists, shows the search progress, clears the saved login and starts a new search.
 */
package com.alrevo.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class LocalModeListener implements OnCheckedChangeListener {
	final MainActivity host;
	
	LocalModeListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			
			host.gatewayRemembered=true;
		}else{
			host.gatewayRemembered = false;
			host.passwordEt.setVisibility(View.VISIBLE);
			host.localLoginBtn.setVisibility(View.VISIBLE);
			host.autoLoginBtn.setVisibility(View.GONE);
			// Both lists are emptied and the list redrawn before searching, so no old gateway
			// stays on screen during the new search.
			host.gateways.clear();
			host.gatewayMacs.clear();
			host.refreshGatewayList();
			
			host.searchProgress.setVisibility(View.VISIBLE);

			
			// Writing null for a key removes it from SharedPreferences. The four saved values are
			// therefore gone before startSearch runs, and the editor stays on host.
			host.localPrefsEditor = host.getSharedPreferences("localusercount", Context.MODE_PRIVATE).edit();
			host.localPrefsEditor.putString("localip", null);
			host.localPrefsEditor.putString("localpwd", null);
			host.localPrefsEditor.putString("gatewayname", null);
			host.localPrefsEditor.putString("gatewayid", null);
			host.localPrefsEditor.commit();
			
			host.startSearch();
		}
	}
}
