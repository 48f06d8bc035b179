package com.alrevo.smarthome.monitoring;

import android.view.View;
import android.widget.AdapterView;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;

import java.util.List;

class MonitorActivity$25 implements AdapterView.OnItemClickListener
{
    final MonitorActivity activity;
    private final List<MonitorInfo> monitorList;

    MonitorActivity$25(MonitorActivity paramMonitorActivity, List<MonitorInfo> paramList)
    {
        this.activity = paramMonitorActivity;
        this.monitorList = paramList;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The chosen camera becomes activity.monitor before its password is checked.
        this.activity.monitor = (MonitorInfo)this.monitorList.get(paramInt);
        this.activity.monitorSP = this.activity.getSharedPreferences("monitorPwd", 0);
        // Saved passwords are keyed by P2P_TutkUID in the private "monitorPwd" preferences.
        String str = this.activity.monitorSP.getString(this.activity.monitor.getP2P_TutkUID(), null);
        // A stored password is verified against /ftp.xml; without one the user is asked to type
        // it.
        if (str != null)
        {
            StringBuffer localStringBuffer = this.activity.GetWebsite(this.activity.monitor, "/ftp.xml", str);
            MonitorActivity$AuthRecordPwdHandler localHandler = new MonitorActivity$AuthRecordPwdHandler(this.activity, str);
            new HttpTask().execute(new TaskParameter[] { new TaskParameter(localHandler, localStringBuffer.toString(), null, null, null, 2) });
            return;
        }
        this.activity.showInputPWD(this.activity.authPwdHandler, this.activity.monitor);
    }
}
