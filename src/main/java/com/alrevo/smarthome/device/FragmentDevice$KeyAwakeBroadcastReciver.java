/*
 * Receives the key-awake broadcast registered by FragmentDevice and starts a new blink thread for
 * the key MAC taken from the intent's keyMac extra, one per broadcast.
 */
package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentDevice$KeyAwakeBroadcastReciver extends BroadcastReceiver
{
  final FragmentDevice fragment;

  FragmentDevice$KeyAwakeBroadcastReciver(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String keyMac = intent.getStringExtra("keyMac");
    new FragmentDevice$KeyAwakeBroadcastReciver$BlinkThread(this, keyMac).start();
  }
}
