/*
 * Redraws FragmentDevice's list when RefreshStateRunnable posts code 4; every other code returns
 * before the adapter is touched.
 */
package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Message;

class FragmentDevice$RefreshStateHandler extends Handler
{
  final FragmentDevice fragment;

  FragmentDevice$RefreshStateHandler(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    // Code 4 falls out of the switch to reach the redraw below.
    case 4:
    }
    this.fragment.mLadpter.notifyDataSetChanged();
  }
}
