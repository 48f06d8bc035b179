/*
 * Holds one loading dialog, built once in the constructor, that does not close on outside touches
 * and whose label doubles as a retry control. showDialogLoading updates the label and shows the
 * dialog if it is hidden, and dismissDialogLoading hides it. A tap on the label or a back key
 * press calls the reload and dialogBackClick hooks.
 */
package com.alrevo.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.R;

/**
 * Loading加载
 */
public class LoadingDialog {

    private TextView tv_loading;
    private Activity mContext;
    private Dialog myDialog;

    public LoadingDialog(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.mContext = (Activity) context;
        initContentView(LayoutInflater.from(context));
    }

    private void initContentView(LayoutInflater layoutInflater) {
        if (myDialog == null) {
            // Inflates through the activity's own inflater; the layoutInflater parameter is not
            // used.
            View contentView = mContext.getLayoutInflater().inflate(R.layout.cmn_dialog_loading, null);
            tv_loading = contentView.findViewById(R.id.tv_loading);
            myDialog = new AlertDialog.Builder(mContext, R.style.dialog_notitle).setView(contentView).create();
            myDialog.setCanceledOnTouchOutside(false);
            tv_loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap while the label reads exactly this retry text calls reload; with
                    // any other label the tap does nothing.
                    if (tv_loading.getText().toString().toString().equals("点击重新获取")) {
                        reload();
                    }
                }
            });
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A repeat count of 0 skips the auto-repeats from a held key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialogBackClick();
                    }
                    // Returning false leaves the event unconsumed, so the dialog's default back
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    public void setTvLoading(String info) {
        tv_loading.setText(info);
    }

    public void showDialogLoading(String msg) {
        tv_loading.setText(msg);
        // The label always updates, but show is skipped when the dialog is already visible, so
        // repeated calls just change the text.
        if (!myDialog.isShowing()) {
            myDialog.show();
        }
    }

    public void dismissDialogLoading() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    public void reload() {

    }

    public void dialogBackClick() {

    }
}
