/*
 * Runs the fragment's checkPower once on a background thread, then ends.
 */
package com.alrevo.smarthome.device;

class FragmentDevice$CheckPowerThread extends Thread
{
  final FragmentDevice fragment;

  FragmentDevice$CheckPowerThread(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    super.run();
    this.fragment.checkPower();
  }
}
