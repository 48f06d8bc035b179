package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

class FragmentDevice$RefreshLEDReciver extends BroadcastReceiver
{
  final FragmentDevice this$0;

  FragmentDevice$RefreshLEDReciver(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
	  this.this$0.refreshLED(intent.getStringExtra("stateBinary"));
	  if(SmartHomeApplication.DEBUG){
		  Log.e("stateBinary", intent.getStringExtra("stateBinary"));
	  }
  }
}
