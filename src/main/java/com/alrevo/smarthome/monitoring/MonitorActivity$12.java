package com.alrevo.smarthome.monitoring;

import android.os.Message;
import android.view.View;

/**
 * Forwards the click as a message; arg1 10 is the code MonitorActivity$21 maps to showCameraList.
 */
class MonitorActivity$12 implements View.OnClickListener
{
    final MonitorActivity activity;

    MonitorActivity$12(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Message localMessage = new Message();
        localMessage.arg1 = 10;
        this.activity.mhandler.sendMessage(localMessage);
    }
}
