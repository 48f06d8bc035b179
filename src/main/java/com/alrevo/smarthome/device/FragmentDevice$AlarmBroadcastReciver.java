/*
 * Receives the IR alarm broadcast registered by FragmentDevice and starts a new blink thread for
 * the intent's IRCID extra, one thread per broadcast received.
 */
package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentDevice$AlarmBroadcastReciver extends BroadcastReceiver
{
  final FragmentDevice fragment;

  FragmentDevice$AlarmBroadcastReciver(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String ircId = intent.getStringExtra("IRCID");
    new FragmentDevice$AlarmBroadcastReciver$BlinkThread(this, ircId).start();
  }
}
