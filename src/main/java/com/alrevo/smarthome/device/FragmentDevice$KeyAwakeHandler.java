/*
 * Redraws the device list on the main thread. Message 999, sent by the blink threads after each
 * flip, calls notifyDataSetChanged on mLadpter; other codes are ignored.
 */
package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Message;

class FragmentDevice$KeyAwakeHandler extends Handler
{
  final FragmentDevice fragment;

  FragmentDevice$KeyAwakeHandler(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 999:
    	this.fragment.mLadpter.notifyDataSetChanged();
    	break;
    default:
    	break;
    }
  }
}
