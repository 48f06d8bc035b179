/*
 * Keeps one shared loading dialog for the whole app. newInstance always returns the same static
 * instance. onCreateDialog inflates the layout and stores its text view in a static field. setText
 * waits on a background thread for that field to be set, then posts the message to the UI thread.
 * onDestroy clears the field, so text set after that is dropped.
 */
package com.alrevo.smarthome.cigar.customView;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrevo.smarthome.R;

public class LoadingDialog extends DialogFragment {
	/**
	 * Created lazily under Synobject and never reset here, so every caller shares this one
	 * fragment.
	 */
	private static LoadingDialog loadingDialog = null;
	private static TextView tv;

	private static Object Synobject = new Object();
	private String text;

	public static LoadingDialog newInstance(Activity activity) {
		synchronized (Synobject) {
			if (null == loadingDialog) {
				loadingDialog = new LoadingDialog();
			}
		}
		return loadingDialog;
	}

	public static synchronized void LoadingDialogDismiss() {
		try {
			if (null != loadingDialog) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.loading_dialog, null);
		tv = (TextView) view.findViewById(R.id.loadingTv);
		Dialog mydialog = new Dialog(getActivity(), R.style.loadingDialog);

		mydialog.setContentView(view);
		// Only touches outside the dialog are blocked.
		mydialog.setCanceledOnTouchOutside(false);
		return mydialog;
	}

	public void setText(final Activity activity, final String message) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// 等待对话框创建出文本控件，最多10次
				int i = 0;
				// Polls every 200 ms and gives up after 10 tries, about 2 seconds. An interrupt
				// skips the increment and polls again.
				while (tv == null) {
					if (i >= 10) {
						return;
					}
					try {
						Thread.currentThread().setName("tvsetThread");
						Thread.sleep(200);// 延时200ms
						i++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (activity != null) {
					synchronized (Synobject) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Checked again because onDestroy may clear the field between the
								// poll and this UI-thread run.
								if (tv == null) {
									return;
								}
								tv.setText(message);
								Log.e("fragmentLoadiong", tv.getText()
										.toString());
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
			// Runs the show transaction at once instead of waiting for the next frame, so the
			// dialog view is created sooner for setText.
			manager.executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
