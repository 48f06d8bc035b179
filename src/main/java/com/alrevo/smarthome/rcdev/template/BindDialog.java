/*
 * Shows a two-button confirm dialog: confirming opens FragmentIRTList in the host activity and
 * passes on the startPage argument this dialog was created with, while cancelling just closes it.
 */
package com.alrevo.smarthome.rcdev.template;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.rcbind.FragmentIRTList;

public class BindDialog extends DialogFragment implements View.OnClickListener{

	private ActivityHome mContex;
	private String startPage="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argu=getArguments();
		// The arguments must hold startPage; the value is kept only so it can be forwarded to the
		// list fragment on commit.
		startPage=argu.getString("startPage");
		
	  
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be ActivityHome, since its replaceFragment is used on
		// commit.
		mContex=(ActivityHome)activity;
	}
	  @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
		  
	       View view =  LayoutInflater.from(getActivity()).inflate(R.layout.bind_dialog, null);
	       ((Button) view.findViewById(R.id.bind_commit)).setOnClickListener(this);
	       ((Button)view.findViewById(R.id.bind_cancel)).setOnClickListener(this);
	       Dialog dia =  new  Dialog(getActivity(),R.style.ListDialog);
	       dia.setContentView(view);
	       return dia;
	       
	    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_commit:
			FragmentIRTList mIrt = new FragmentIRTList();
			Bundle argu = new Bundle();
			argu.putString("startPage", startPage);
			mIrt.setArguments(argu);
			// The host gets the new fragment with the FragmentIRTList string resource as its
			// second argument, and the dialog closes only after that.
			mContex.replaceFragment(mIrt, getString(R.string.FragmentIRTList));
			dismiss();
			break;
		case R.id.bind_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}


}
