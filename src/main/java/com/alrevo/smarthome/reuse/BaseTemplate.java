/*
 * Base fragment for screens inside RcDevActivity. It stores the host on attach, inflates the
 * rc_template layout as its view, and logs each lifecycle callback to logcat. onClick and
 * initViews are empty hooks for subclasses to override.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.rcdev.RcDevActivity;

public class BaseTemplate extends Fragment implements OnClickListener {

	public View view;

	public RcDevActivity mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is any activity other than RcDevActivity.
		mContext = (RcDevActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("fragmentonCreateView", "fragment onCreateView()");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.rc_template, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("fragmentondestroy", "fragment ondestroy()");

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("fragmentonPause", "fragment onpause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("fragmentonresume", "fragment onresume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("fragmentonstart", "fragment onstart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("fragmentonstop", "fragment onstop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("fragmentondestroy", "fragment ondestroy()");
	}

	/*
	 * onclick事件
	 */
	@Override
	public void onClick(View v) {

	}

	/*
	 * 初始化xml控件
	 */
	public void initViews() {
	}
	
}
