/*
 * Keeps one shared loading dialog whose message can be changed from any thread. newInstance hands
 * out the single instance, and onCreateDialog stores the message TextView in a static field.
 * setText waits on a background thread for that field, then posts the text to the activity's UI
 * thread. show and LoadingDialogDismiss swallow their exceptions.
 */
package com.alrevo.smarthome.reuse;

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
import com.alrevo.smarthome.home.ActivityHome;

public class LoadingDialog extends DialogFragment{
	private static LoadingDialog loadingDialog;
	private static TextView tv;
	private static Object Synobject = new Object();
	private String text;

	public static LoadingDialog newInstance(Activity activity) {
		// Creates the instance lazily under the lock, so concurrent callers share one dialog.
		synchronized (Synobject) {
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog();
		}
		return loadingDialog;
	}

	public static synchronized void LoadingDialogDismiss(){
		try{
			if(loadingDialog!=null)
			loadingDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater infalter = LayoutInflater.from(getActivity());
		View v = infalter.inflate(R.layout.loading_dialog, null);
		tv = (TextView) v.findViewById(R.id.loadingTv);
		Dialog dialog = new Dialog(getActivity(), R.style.loadingDialog);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public void setText(final Activity activity, final String message) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int k = 0;

				// wait for the dialog view to be created, giving up after 10 tries
				while (tv == null) {
					if (k >= 10) {
						return;
					}
					try {
						Thread.currentThread().setName("tvsetThread");
						Thread.currentThread().sleep(200);
						k++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (activity != null)
					synchronized (Synobject) {
						// TextView changes must run on the UI thread, hence runOnUiThread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv.setText(message);
								Log.e("fragmentLoadiong", tv.getText()
										.toString());
							}
						});
					}
			}
		}).start();

	}

	@Override
	public void onDestroy() {
		// Closing the dialog asks the home screen to refresh with the fragment-in-development
		// string.
		if (getActivity() instanceof ActivityHome) {
			ActivityHome act = (ActivityHome) getActivity();
			act.RefreshOtheFragmentUI("", act.getResources().getString(R.string.fragmentindev));
		}
		super.onDestroy();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		try{
			super.show(manager, tag);
			// Executing pending transactions makes the show take effect now, so the dialog is
			// attached before a following setText or dismiss.
			manager.executePendingTransactions();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
