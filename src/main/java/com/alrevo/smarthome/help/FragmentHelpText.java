/*
 * Help screen that shows instruction text and a button. The button opens a fixed LAN address in an
 * external viewer and then closes the hosting activity.
 */
package com.alrevo.smarthome.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.customwidgets.XRTextView;

public class FragmentHelpText extends Fragment implements View.OnClickListener {
	private BaseActivity mContext;
	private View view;
	private XRTextView helpTetx;
	private Button commit;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a BaseActivity, which is used both to start the viewer and to
		// finish itself.
		mContext = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_helptext, null);
		initViews();
		return view;
	} 

	private void initViews() {
		helpTetx = (XRTextView) view.findViewById(R.id.helpText);
		helpTetx.setText(getResources().getString(R.string.set_helptext));
		commit = (Button) view.findViewById(R.id.help_commit);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.help_commit) {
			// Uses the standard VIEW action with an http URI, so the system picks an app able to
			// open web addresses. The host activity finishes right after, so going back does not
			// return to this screen.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://192.168.1.1");
			intent.setData(content_url);
			mContext.startActivity(intent);
			mContext.finish();
		}
	}
}
