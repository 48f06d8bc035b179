/*
 * Passes the stateBinary extra of the LED refresh broadcast to FragmentDevice.refreshLED, which
 * maps each character onto a device's switch state. In debug builds the string is also logged.
 */
package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

class FragmentDevice$RefreshLEDReciver extends BroadcastReceiver
{
  final FragmentDevice fragment;

  FragmentDevice$RefreshLEDReciver(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
	  this.fragment.refreshLED(intent.getStringExtra("stateBinary"));
	  if(SmartHomeApplication.DEBUG){
		  Log.e("stateBinary", intent.getStringExtra("stateBinary"));
	  }
  }
}
