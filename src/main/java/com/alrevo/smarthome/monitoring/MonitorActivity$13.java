package com.alrevo.smarthome.monitoring;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.picture.ImageUtil;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.util.WebViewCapture;

import java.io.File;

class MonitorActivity$13 implements View.OnClickListener
{
    final MonitorActivity activity;

    MonitorActivity$13(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Uri.parse(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "/smarthome/picture/camera" + File.separator + this.activity.monitor.getDevId());
        // While SmartHomeApplication.isMonitorP2P is set (the P2P path), screenshots are refused with
        // a toast and nothing is captured or saved.
        if (SmartHomeApplication.isMonitorP2P)
        {
            ToastUtil.showLongToast(this.activity, "P2P方式暂不支持截图,请使用手机自带截图功能");
            return;
        }
        // Captures what the web view currently shows and saves it under /smarthome/picture/camera,
        // named after the device id.
        Bitmap localBitmap = WebViewCapture.capture(this.activity.webview);
        ImageUtil.SaveBitmap(localBitmap, "/smarthome/picture/camera", this.activity.monitor.getDevId());
        ToastUtil.showLongToast(this.activity, R.string.shortcutok);
    }
}
