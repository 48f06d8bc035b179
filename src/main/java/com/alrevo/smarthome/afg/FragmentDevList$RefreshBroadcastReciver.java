/*
 * Keeps the FragmentDevList given to its constructor and, for every broadcast delivered to it,
 * calls that fragment's refreshData without reading the intent. The filter it is registered with
 * decides which actions reach it.
 */
package com.alrevo.smarthome.afg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "com.alrevo.smarthome.refreshFragmentOnDev", this reloads the held fragment's device list.
 */
class FragmentDevList$RefreshBroadcastReciver extends BroadcastReceiver{
	final FragmentDevList fragment;
	FragmentDevList$RefreshBroadcastReciver(FragmentDevList fragmentdevlist){
		super();
		fragment = fragmentdevlist;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshData();
	}
}
