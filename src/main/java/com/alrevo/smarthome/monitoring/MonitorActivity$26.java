package com.alrevo.smarthome.monitoring;

import android.os.Message;

/**
 * Waits time ms, then sends arg1 5, the same stop code MonitorActivity$16 sends on lift.
 */
class MonitorActivity$26 extends Thread
{
    final MonitorActivity activity;
    private final long time;
    private final Message message;

    MonitorActivity$26(MonitorActivity paramMonitorActivity, long paramLong, Message paramMessage)
    {
        this.activity = paramMonitorActivity;
        this.time = paramLong;
        this.message = paramMessage;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            Thread.sleep(this.time);
        }
        catch (InterruptedException localInterruptedException)
        {
            // An interrupt is only logged; the message is then sent early.
            localInterruptedException.printStackTrace();
        }
        this.message.arg1 = 5;
        this.activity.mhandler.sendMessage(this.message);
    }
}
