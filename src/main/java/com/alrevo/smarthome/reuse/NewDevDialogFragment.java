/*
 * Shows the fixed R.layout.dialog content in a ListDialog-themed dialog at least four fifths of
 * the stored screen width wide. The host must be an ActivityHome: onAttach casts it, and
 * onCreateDialog builds the dialog on it. Attachment therefore has to come first, which the
 * fragment lifecycle ensures.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;

public class NewDevDialogFragment extends DialogFragment {
	public static interface OnMyItemSelectedListener {
		void onMyDialogListItemSelected(String title, int postion);
	}

	protected String dialogTitle;
	protected String[] dialogListItems;
	protected ListView dialogListView;
	protected OnMyItemSelectedListener mCallback;
	protected TextView dialogTitleTv;
	private ActivityHome mContext;

	static public NewDevDialogFragment newInstance(String title, String[] list) {
		NewDevDialogFragment lf = new NewDevDialogFragment();
		Bundle saBundle = new Bundle();
		saBundle.putString("title", title);
		saBundle.putStringArray("items", list);
		lf.setArguments(saBundle);
		return lf;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host of any other type throws ClassCastException here.
		mContext = (ActivityHome) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Title and items come from the bundle written by newInstance.
		this.dialogTitle = getArguments().getString("title");
		this.dialogListItems = getArguments().getStringArray("items");
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog, null);
		view.setMinimumWidth(SmartHomeApplication.width * 4 / 5);
		Dialog mydialog = new Dialog(mContext,R.style.ListDialog);
		mydialog.setContentView(view);
		return mydialog;
	}
}
