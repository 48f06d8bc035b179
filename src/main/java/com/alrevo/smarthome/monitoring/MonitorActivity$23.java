package com.alrevo.smarthome.monitoring;

import android.view.View;
import android.widget.AdapterView;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;

class MonitorActivity$23 implements AdapterView.OnItemClickListener
{
    final MonitorActivity activity;

    MonitorActivity$23(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Sends the English name at the clicked position to /setbpsinfo.xml; the reply goes to
        // fluencyHandler.
        StringBuffer localStringBuffer = this.activity.GetWebsite(this.activity.monitor, "/setbpsinfo.xml", this.activity.monitor.getPwd());
        localStringBuffer.append("&" + "name" + "=" + (String)this.activity.fluencyENNameList.get(paramInt));
        new HttpTask().execute(new TaskParameter[] { new TaskParameter(this.activity.fluencyHandler, localStringBuffer.toString(), null, null, null, 2) });
        // The popup closes at once, before any reply arrives.
        this.activity.cameraSwitch.dismiss();
    }
}
