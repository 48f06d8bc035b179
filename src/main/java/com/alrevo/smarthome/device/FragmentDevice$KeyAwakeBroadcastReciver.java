package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentDevice$KeyAwakeBroadcastReciver extends BroadcastReceiver
{
  final FragmentDevice this$0;

  FragmentDevice$KeyAwakeBroadcastReciver(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String keyMac = intent.getStringExtra("keyMac");
    new FragmentDevice$KeyAwakeBroadcastReciver$1(this, keyMac).start();
  }
}
