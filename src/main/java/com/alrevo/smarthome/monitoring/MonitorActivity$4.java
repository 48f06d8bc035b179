package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.Xmlparse.DomParse;

import java.util.Map;

class MonitorActivity$4 extends Handler
{
    final MonitorActivity activity;

    MonitorActivity$4(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        String str = (String)paramMessage.obj;
        // Only Name (index 2) is used; it becomes currentFluency, which MonitorActivity$22
        // compares against.
        String[] arrayOfString = { "Success", "CanConfig", "Name", "NameList" };
        // A null reply leaves currentFluency unchanged and shows no list.
        if (str != null)
        {
            Map<String, String> localMap = DomParse.getXmlContent2Map(str, "BspInfo", arrayOfString);
            this.activity.currentFluency = localMap.get(arrayOfString[2]);
            this.activity.switchFluentcy(this.activity.fluencyCNNameList);
        }
    }
}
