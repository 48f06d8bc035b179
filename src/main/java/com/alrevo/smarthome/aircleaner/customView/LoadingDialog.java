/*
 * Shows one shared loading dialog and updates its message. newInstance hands out a single lazily
 * created instance, and show commits it at once. setText waits on a worker thread until
 * onCreateDialog has stored the static TextView, then posts the text to the UI thread. onDestroy
 * clears that view again, so a later setText waits for the next dialog.
 */
package com.alrevo.smarthome.aircleaner.customView;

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
    /**
     * Lock held while creating the shared instance and while posting a text update.
     */
    private static Object Synobject = new Object();
    /**
     * The one instance that newInstance returns and LoadingDialogDismiss closes.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Static label that onCreateDialog sets and onDestroy clears; setText polls it to learn when
     * the dialog has a view.
     */
    private static TextView tv;
    private String text;

    public static LoadingDialog newInstance(Activity activity) {
        synchronized (Synobject) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }
        }
        return loadingDialog;
    }

    public static synchronized void LoadingDialogDismiss() {
        try {
            // Does nothing when no instance was ever created; exceptions thrown by dismiss are
            // only printed.
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_dialog, null);
        tv = (TextView) view.findViewById(R.id.loadingTv);
        Dialog dialog = new Dialog(getActivity(), R.style.loadingDialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setText(final Activity activity, final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // wait up to 10 * 200 ms for the dialog view to be created
                while (tv == null) {
                    // An interrupted sleep does not advance the counter, so an interruption
                    // lengthens the wait; after ten counted sleeps the message is not set.
                    if (i < 10) {
                        try {
                            Thread.currentThread().setName("tvsetThread");
                            Thread.sleep(200);
                            i++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
                if (activity != null) {
                    synchronized (Synobject) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because onDestroy can clear the
                                // view between posting and running.
                                if (tv == null) {
                                    return;
                                }
                                tv.setText(message);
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
        tv = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            // Runs the pending show transaction now rather than on a later main-thread pass; any
            // exception is only printed.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
