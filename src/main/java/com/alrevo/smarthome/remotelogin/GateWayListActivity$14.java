package com.alrevo.smarthome.remotelogin;

import android.os.Looper;

import com.alrevo.smarthome.R;

class GateWayListActivity$14 extends Thread
{
  final GateWayListActivity activity;

  GateWayListActivity$14(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    super.run();
    // Polls the gateway list every 6 seconds while the activity is in front and no gateway is selected
    while (activity.isInFront)
    {
      try
      {
        // The sleep comes before each request, so the first poll happens 6 seconds after start. An
        // interrupt is only logged.
        Thread.sleep(6000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      if (!activity.gwSelected)
      {
        // A Looper is prepared once on this worker thread before getGwList, so polling keeps
        // going after each request.
        if (Looper.myLooper() == null)
          Looper.prepare();
        activity.getGwList(2, "https://cloud.example:11000/api/DeviceBinding", activity.getString(R.string.searchinggw));
      }
    }
  }
}
