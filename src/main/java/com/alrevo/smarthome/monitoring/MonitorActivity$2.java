package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrevo.smarthome.R;

class MonitorActivity$2 extends Handler
{
    final MonitorActivity activity;

    MonitorActivity$2(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        // Any String payload is scanned for mirror flags. Both 1 sets isMirror, both 0 clears it,
        // mixed values leave it unchanged.
        if ((paramMessage.obj instanceof String))
        {
            Log.d("Str", (String)paramMessage.obj);
            String str = (String)paramMessage.obj;
            if ((str.contains("<HMirror>1</HMirror>")) && (str.contains("<VMirror>1</VMirror>")))
                this.activity.isMirror = true;
            else if ((str.contains("<HMirror>0</HMirror>")) && (str.contains("<VMirror>0</VMirror>")))
                this.activity.isMirror = false;
        }
        // what 2 closes the dialog, what 1 leaves the switch and shows loading below, any other
        // value returns.
        switch (paramMessage.what)
        {
        default:
            return;
        case 2:
            this.activity.dismissDialog();
            return;
        case 1:
        }
        this.activity.ShowLoading(this.activity.getString(R.string.loading));
    }
}
