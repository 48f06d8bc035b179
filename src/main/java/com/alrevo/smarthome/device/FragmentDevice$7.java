package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Message;

class FragmentDevice$7 extends Handler
{
  final FragmentDevice this$0;

  FragmentDevice$7(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    case 4:
    }
    this.this$0.mLadpter.notifyDataSetChanged();
  }
}
