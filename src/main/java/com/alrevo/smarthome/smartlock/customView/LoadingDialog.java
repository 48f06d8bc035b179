/*
 * Shows one shared loading dialog whose message can be set from any thread. newInstance lazily
 * creates the single instance. show commits it at once, so onCreateDialog stores the message view
 * in a static field. setText waits on a worker thread for that field, then posts the text to the
 * UI thread, and onDestroy clears the field again.
 */
package com.alrevo.smarthome.smartlock.customView;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alrevo.smarthome.R;

public class LoadingDialog extends DialogFragment {

    private String text;
    /**
     * Static so the worker thread started by setText can see the view built by onCreateDialog; it
     * is null whenever no dialog view exists.
     */
    private static TextView tv;
    private static LoadingDialog loadingDialog;
    private static Object Synobject=new Object();

    /**
     * Every call returns the same instance, even after it was dismissed; locking on Synobject
     * keeps two concurrent first calls from creating two instances.
     */
    public static LoadingDialog newInstance(Activity activity) {
            synchronized(Synobject){
                if(loadingDialog==null){
                    loadingDialog = new LoadingDialog();
                }
            }
        return loadingDialog;
    }

    public static synchronized void LoadingDialogDismiss(){
        // Any exception from dismiss is printed and swallowed, so callers need no guard of their
        // own.
        try{
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_dialog, null);
        tv = (TextView) view.findViewById(R.id.loadingTv);
        Dialog dialog = new Dialog(getActivity(), R.style.loadingDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Checks every 200 ms up to ten times, about two seconds, then drops the text without notice;
     * for example, a view created at 450 ms is found on the check at 600 ms, and a null activity
     * also drops the text.
     */
    public void setText(Activity activity, String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i=0;
                // Wait for the dialog view to be created; give up after ten tries
                while (tv == null) {
                    if (i >= 10) {
                        return;
                    }
                    try {
                        Thread.currentThread().setName("tvsetThread");
                        Thread.currentThread().sleep(200);
                        // An interrupted sleep skips this increment, so it does not use up one of
                        // the ten tries.
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(activity!=null) {
                    synchronized (Synobject) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onDestroy may have cleared tv between posting this task and
                                // running it.
                                if (tv == null) {
                                    return;
                                }
                                tv.setText(str);
                                Log.e("fragmentLoadiong", tv.getText().toString());
                            }
                        });
                    }
                }
            }
        }).start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later setText calls then wait for the next dialog's view instead of writing into a
        // destroyed one.
        tv = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            // Runs the show transaction now, so onCreateDialog happens sooner; errors, such as
            // showing the already-added instance again, are printed rather than thrown.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
