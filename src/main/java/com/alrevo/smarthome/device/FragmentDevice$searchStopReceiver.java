package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class FragmentDevice$searchStopReceiver extends BroadcastReceiver
{
  final FragmentDevice this$0;

  FragmentDevice$searchStopReceiver(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String text = intent.getStringExtra("message");
    Message message = Message.obtain();
    message.what = 2;
    message.obj = text;
    this.this$0.refreshHandler.sendMessage(message);
  }
}
