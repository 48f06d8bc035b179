package com.alrevo.smarthome.device;

class FragmentDevice$9 extends Thread
{
  final FragmentDevice this$0;

  FragmentDevice$9(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void run()
  {
    super.run();
    this.this$0.checkPower();
  }
}
