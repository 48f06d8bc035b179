package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.view.View;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;

class MonitorActivity$28 implements View.OnClickListener
{
    final MonitorActivity activity;
    private final MonitorInfo info;
    private final Handler handler;

    MonitorActivity$28(MonitorActivity paramMonitorActivity, MonitorInfo paramMonitorInfo, Handler paramHandler)
    {
        this.activity = paramMonitorActivity;
        this.info = paramMonitorInfo;
        this.handler = paramHandler;
    }

    @Override
    public void onClick(View paramView)
    {
        // The password is read from et at click time; the handler passed in gets the reply.
        this.activity.ShowLoading(this.activity.getString(R.string.authing_monitor_pwd));
        String str = this.activity.GetWebsite(this.info, "/ftp.xml", this.activity.et.getText().toString()).toString();
        new HttpTask().execute(new TaskParameter[] { new TaskParameter(this.handler, str, null, null, null, 2) });
    }
}
