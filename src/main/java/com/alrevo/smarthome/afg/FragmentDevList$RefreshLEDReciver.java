/*
 * Passes the "stateBinary" string extra of each delivered broadcast to the held fragment's
 * refreshLED, which applies its characters to the LED rows. When SmartHomeApplication.DEBUG is
 * set, the same extra is also logged.
 */
package com.alrevo.smarthome.afg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

class FragmentDevList$RefreshLEDReciver extends BroadcastReceiver{
	
	final FragmentDevList fragment;
	FragmentDevList$RefreshLEDReciver(FragmentDevList fragmentdevlist){
		super();
		fragment = fragmentdevlist;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshLED(intent.getStringExtra("stateBinary"));
		if(SmartHomeApplication.DEBUG)
			Log.e("stateBinary", intent.getStringExtra("stateBinary"));
	}
}
