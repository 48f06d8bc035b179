package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Message;

class FragmentDevice$3 extends Handler
{
  final FragmentDevice this$0;

  FragmentDevice$3(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 999:
    	this.this$0.mLadpter.notifyDataSetChanged();
    	break;
    default:
    	break;
    }
  }
}
