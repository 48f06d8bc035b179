package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrevo.smarthome.SmartHomeApplication;

class MonitorActivity$21 extends Handler
{
    final MonitorActivity activity;

    /**
     * Messages run on the looper passed in, not necessarily the main one.
     */
    MonitorActivity$21(MonitorActivity paramMonitorActivity, Looper paramLooper)
    {
        super(paramLooper);
        this.activity = paramMonitorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        // arg1 9, 10 and 11 are commands; any other arg1 is a move code from MonitorActivity$16 or
        // $26, routed by firstRun.
        if (paramMessage.arg1 == 9)
            this.activity.camereMirrorListener(paramMessage.arg1);
        else if (paramMessage.arg1 == 10)
            this.activity.showCameraList(this.activity.monitors);
        else if (paramMessage.arg1 == 11)
            this.activity.showMoveWindow();
        else if (SmartHomeApplication.isMonitorP2P)
            this.activity.P2PCamereMoveListener(paramMessage.arg1);
        else
            this.activity.CamereMoveListener(paramMessage.arg1);
    }
}
