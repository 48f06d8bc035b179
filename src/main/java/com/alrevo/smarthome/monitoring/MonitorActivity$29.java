package com.alrevo.smarthome.monitoring;

import android.view.View;

class MonitorActivity$29 implements View.OnClickListener
{
    final MonitorActivity activity;

    MonitorActivity$29(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Closes the dialog without checking or sending anything.
        this.activity.dialog.dismiss();
    }
}
