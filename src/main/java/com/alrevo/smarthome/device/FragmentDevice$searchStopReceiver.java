/*
 * Turns the stop-search broadcast into message 2 on the fragment's refreshHandler, with the
 * intent's message text as obj, so the handling runs on that handler's thread.
 */
package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class FragmentDevice$searchStopReceiver extends BroadcastReceiver
{
  final FragmentDevice fragment;

  FragmentDevice$searchStopReceiver(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String text = intent.getStringExtra("message");
    Message message = Message.obtain();
    message.what = 2;
    message.obj = text;
    this.fragment.refreshHandler.sendMessage(message);
  }
}
