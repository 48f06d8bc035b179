/*
 * Makes one device blink in the fragment's list. Eight times, 500 ms apart, it flips the isvisible
 * string of every device whose mac equals ircId between "true" and "false", then sends message 999
 * so keyAwakeHandler redraws the list. Eight flips is an even number, so each matching device ends
 * with the flag it started with.
 */
package com.alrevo.smarthome.device;

import android.os.Message;

import com.alrevo.smarthome.entity.ONDev;

import java.util.Iterator;

class FragmentDevice$AlarmBroadcastReciver$BlinkThread extends Thread
{
  final FragmentDevice$AlarmBroadcastReciver receiver;
  private final String ircId;

  FragmentDevice$AlarmBroadcastReciver$BlinkThread(FragmentDevice$AlarmBroadcastReciver alarmReceiver, String ircId)
  {
	  this.receiver = alarmReceiver;
	  this.ircId = ircId;
  }

  @Override
  public void run()
  {
    super.run();
    for (int i = 0; ; i++)
    {
      if (i >= 8)
        return;

        Iterator<ONDev> iterator = this.receiver.fragment.mdevList.iterator();
        while (iterator.hasNext())
        {
          ONDev dev = iterator.next();
          // Any value other than "false", such as "true", becomes "false".
          if (dev.getMac().equals(this.ircId))
            dev.setIsvisible(dev.getIsvisible().equals("false") ? "true" : "false");
        }
      Message message = Message.obtain();
      message.what = 999;
      this.receiver.fragment.keyAwakeHandler.sendMessage(message);

      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
