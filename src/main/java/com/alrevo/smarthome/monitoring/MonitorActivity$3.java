package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;

class MonitorActivity$3 extends Handler
{
    final MonitorActivity activity;

    MonitorActivity$3(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        // The message content is ignored: any message closes the dialog and requests isMirrorUrl,
        // with the reply going to monitorHandler.
        this.activity.dismissDialog();
        new HttpTask().execute(new TaskParameter[] { new TaskParameter(this.activity.monitorHandler, this.activity.isMirrorUrl.toString(), null, null, null, 2) });
    }
}
