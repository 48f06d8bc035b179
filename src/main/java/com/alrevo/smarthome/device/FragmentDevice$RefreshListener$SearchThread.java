/*
 * Thread that RefreshListener starts so the click returns at once; it asks the socket service for
 * online devices with "_GETDEV" when SmartHomeApplication.versionTag is 0, else "_GETDEV7".
 */
package com.alrevo.smarthome.device;

import com.alrevo.smarthome.SmartHomeApplication;

class FragmentDevice$RefreshListener$SearchThread extends Thread
{
  final FragmentDevice$RefreshListener listener;

  FragmentDevice$RefreshListener$SearchThread(FragmentDevice$RefreshListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    super.run();
    if (SmartHomeApplication.versionTag == 0)
    	this.listener.fragment.mContext.mSocketService.searchOnLineDevs(3000, "_GETDEV");
    else
    	this.listener.fragment.mContext.mSocketService.searchOnLineDevs(3000, "_GETDEV7");
  }
}
