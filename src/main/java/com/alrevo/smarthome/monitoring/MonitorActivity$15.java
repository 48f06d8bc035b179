package com.alrevo.smarthome.monitoring;

import android.view.View;

class MonitorActivity$15 implements View.OnClickListener
{
    final MonitorActivity activity;

    MonitorActivity$15(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Delegates to the activity; this listener holds no state of its own.
        this.activity.ShowPicture();
    }
}
