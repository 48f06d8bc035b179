package com.alrevo.smarthome.monitoring;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.picture.ImageUtil;

/**
 * Confirms a save dialog: the text in R.id.filename names the saved bitmap.
 */
class MonitorActivity$19 implements DialogInterface.OnClickListener
{
    final MonitorActivity activity;
    private final View textEntryView;
    private final Bitmap mBitmap;

    MonitorActivity$19(MonitorActivity paramMonitorActivity, View paramView, Bitmap paramBitmap)
    {
        this.activity = paramMonitorActivity;
        this.textEntryView = paramView;
        this.mBitmap = paramBitmap;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The typed name is used as entered; an empty name is passed on unchanged.
        String str = ((EditText)this.textEntryView.findViewById(R.id.filename)).getText().toString();
        Log.i("baocuntupian", this.mBitmap.getWidth() + " : w h :" + this.mBitmap.getHeight());
        // SaveBitmap's return value is only logged.
        Log.i("baocuntupian", ImageUtil.SaveBitmap(this.mBitmap, "/smarthome/picture/camera", str));
    }
}
