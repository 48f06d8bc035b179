package com.alrevo.smarthome.monitoring;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.ToastUtil;

class MonitorActivity$6 extends Handler
{
    final MonitorActivity activity;

    MonitorActivity$6(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        // The loading dialog closes first, whatever the reply.
        this.activity.dismissDialog();
        String str = (String)paramMessage.obj;
        // Null means no reply from the camera.
        if (str == null)
        {
            ToastUtil.showLongToast(this.activity, R.string.monitor_nrp);
            return;
        }
        if (str.contains("<Success>1</Success>"))
        {
            // The password is saved under the camera's UID only if the box was ticked; the flag is
            // then cleared.
            if (this.activity.rememberPwd)
            {
                this.activity.monitorSPEditor = this.activity.getSharedPreferences("monitorPwd", 0).edit();
                this.activity.monitorSPEditor.putString(this.activity.monitor.getP2P_TutkUID(), this.activity.et.getText().toString());
                this.activity.monitorSPEditor.commit();
                this.activity.rememberPwd = false;
            }
            // The password is stored on the monitor before reconnecting, so later requests use it.
            this.activity.monitor.setPwd(this.activity.et.getText().toString());
            if (SmartHomeApplication.isMonitorP2P)
            {
                // On the P2P path the old session is torn down before initMonitor: stop, then
                // release PTZ control, then the camera device.
                if (this.activity.mCameraDevice != null)
                {
                    this.activity.mCameraDevice.stop();
                    this.activity.mPtzControl.release();
                    this.activity.mPtzControl = null;
                    this.activity.mCameraDevice.release();
                    this.activity.mCameraDevice = null;
                }
                this.activity.initMonitor();
            }
            else
            {
                this.activity.loadWeb(this.activity.monitor);
            }
            if (this.activity.dialog != null)
                this.activity.dialog.dismiss();
            this.activity.dismissCameraList();
            return;
        }
        // <Success>0</Success> means a wrong password; any other reply does nothing and the dialog
        // stays open.
        if (str.contains("<Success>0</Success>"))
        {
            ToastUtil.showLongToast(this.activity, this.activity.getString(R.string.pwde));
            return;
        }
    }
}
