package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentDevice$AlarmBroadcastReciver extends BroadcastReceiver
{
  final FragmentDevice this$0;

  FragmentDevice$AlarmBroadcastReciver(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String ircId = intent.getStringExtra("IRCID");
    new FragmentDevice$AlarmBroadcastReciver$1(this, ircId).start();
  }
}
