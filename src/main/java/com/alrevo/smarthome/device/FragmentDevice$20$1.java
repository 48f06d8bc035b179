package com.alrevo.smarthome.device;

import com.alrevo.smarthome.SmartHomeApplication;

class FragmentDevice$20$1 extends Thread
{
  final FragmentDevice$20 this$1;

  FragmentDevice$20$1(FragmentDevice$20 listener)
  {
    this.this$1 = listener;
  }

  @Override
  public void run()
  {
    super.run();
    if (SmartHomeApplication.versionTag == 0)
    	this.this$1.this$0.mContext.mSocketService.searchOnLineDevs(3000, "_GETDEV");
    else
    	this.this$1.this$0.mContext.mSocketService.searchOnLineDevs(3000, "_GETDEV7");
  }
}
