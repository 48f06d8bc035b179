/*
 * A dialog with a fixed title and two buttons, shown over the home activity. The positive button
 * only closes it; the negative button hands control to the host activity's back handling.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.home.ActivityHome;

public class NotSelectDialogFragment extends DialogFragment {
	protected TextView dialogTitleTv;
	protected ListView dialogListView;
	protected String dialogTitle;
	protected String[] dialogListItems;
	ActivityHome mContext;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ActivityHome, or this cast throws a ClassCastException; the stored
		// reference is what the negative button later uses.
		this.mContext = (ActivityHome) activity;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.notselectrctype)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setNegativeButton(getString(R.string.nono),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Depends on onAttach having stored mContext; the dialog itself is
								// not dismissed here explicitly.
								mContext.onBackPressed();
							}
						}).create();
		return dialog;
	}

}
