package com.alrevo.smarthome.monitoring;

import android.widget.CompoundButton;

class MonitorActivity$27 implements CompoundButton.OnCheckedChangeListener
{
    final MonitorActivity activity;

    MonitorActivity$27(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        // Mirrors the checkbox into rememberPwd; MonitorActivity$6 reads it and resets it to false
        // after saving.
        if (paramBoolean)
        {
            this.activity.rememberPwd = true;
            return;
        }
        this.activity.rememberPwd = false;
    }
}
