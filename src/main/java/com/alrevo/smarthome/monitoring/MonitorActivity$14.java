package com.alrevo.smarthome.monitoring;

import android.os.Message;
import android.view.View;

class MonitorActivity$14 implements View.OnClickListener
{
    final MonitorActivity activity;

    MonitorActivity$14(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Message localMessage = new Message();
        // arg1 11 is the code MonitorActivity$21 maps to showMoveWindow; the menu is closed
        // straight after sending.
        localMessage.arg1 = 11;
        this.activity.mhandler.sendMessage(localMessage);
        this.activity.mmenu.dismiss();
    }
}
