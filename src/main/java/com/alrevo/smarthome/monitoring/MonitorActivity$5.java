package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.util.ToastUtil;

class MonitorActivity$5 extends Handler
{
    final MonitorActivity activity;

    MonitorActivity$5(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        String str = (String)paramMessage.obj;
        // Success needs <Success>1</Success> in the reply; null or anything else shows the failure
        // toast.
        if ((str != null) && (str.contains("<Success>1</Success>")))
        {
            ToastUtil.showLongToast(this.activity, "切换成功！");
            return;
        }
        ToastUtil.showLongToast(this.activity, "切换失败！");
    }
}
