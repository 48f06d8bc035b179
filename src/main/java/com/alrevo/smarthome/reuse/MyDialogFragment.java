/*
 * Shows a titled list of strings and reports the tapped row to the host activity. newInstance
 * packs the title and items into the arguments, and onAttach binds the host as both ActivityHome
 * and the selection listener. onCreateDialog reads the arguments back to build the view. A tap
 * passes the dialog title and row position to the host and then dismisses; an empty list shows a
 * no-items message and a cancel button instead.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;

public class MyDialogFragment extends DialogFragment {
	public static interface OnMyItemSelectedListener {
		void onMyDialogListItemSelected(String title, int postion);
	}

	protected String dialogTitle;
	protected String[] dialogListItems;
	protected ListView dialogListView;
	protected OnMyItemSelectedListener mCallback;
	protected TextView dialogTitleTv;
	private View view;
	private TextView noitem;
	private Button cancel;
	private ActivityHome mContext;
	private Dialog myListdialog;
	
	static public MyDialogFragment newInstance(String title,String[] list) {
		MyDialogFragment lf = new MyDialogFragment();
		Bundle saBundle = new Bundle();
		saBundle.putString("title", title);
		saBundle.putStringArray("items", list);
		lf.setArguments(saBundle);
		return lf;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast runs before the try, so a host that isn't an ActivityHome fails with a plain
		// ClassCastException. Only the listener check gives the clearer message.
		mContext = (ActivityHome) activity;
		try {
			mCallback = (OnMyItemSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMyItemSelectedListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		this.dialogTitle = getArguments().getString("title");
		this.dialogListItems = getArguments().getStringArray("items");
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		view = inflater.inflate(R.layout.dialog_list, null);
		// Minimum width is four fifths of the stored screen width, e.g. 1080 gives 864.
		view.setMinimumWidth(SmartHomeApplication.width * 4 / 5);
		dialogTitleTv = (TextView) view.findViewById(R.id.list_dialog_title);
		dialogTitleTv.setText(dialogTitle);
		dialogListView = (ListView) view.findViewById(R.id.list_dialog_lv);
		dialogListView.setAdapter(new StringArrayListAdapter(dialogListItems,
				getActivity()));
		dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The title is passed back so one host can tell which of its dialogs answered.
				mCallback.onMyDialogListItemSelected(dialogTitle,
						position);
				MyDialogFragment.this.dismiss();
			}
		});
		noitem = (TextView) view.findViewById(R.id.noitem);
		cancel = (Button) view.findViewById(R.id.dialog_list_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyDialogFragment.this.dismiss();
				
			}
		});
		// The items array must not be null, or reading its length throws here.
		if (dialogListItems.length == 0) {
			noitem.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			dialogListView.setVisibility(View.GONE);
		}
        // Built on the activity saved in onAttach, with the ListDialog theme.
        myListdialog = new Dialog(mContext,R.style.ListDialog);
		myListdialog.setContentView(view);
		return myListdialog;
	}
}
