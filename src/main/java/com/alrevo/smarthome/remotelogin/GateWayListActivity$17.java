/*
 * Worker thread that prepares a Looper, calls authPassWord, clears gwSelected, then blocks in
 * Looper.loop until that looper quits.
 */
package com.alrevo.smarthome.remotelogin;

import android.os.Looper;

class GateWayListActivity$17 extends Thread
{
  final GateWayListActivity activity;

  GateWayListActivity$17(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    super.run();
    Looper.prepare();
    activity.authPassWord();
    activity.gwSelected = false;
    Looper.loop();
  }
}
