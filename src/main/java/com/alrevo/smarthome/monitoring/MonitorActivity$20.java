package com.alrevo.smarthome.monitoring;

import android.content.DialogInterface;

class MonitorActivity$20 implements DialogInterface.OnClickListener
{
    final MonitorActivity activity;

    MonitorActivity$20(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    /**
     * Does nothing; the click has no effect beyond the dialog's own handling.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
