/*
 * Shows a security alarm. onCreate reads the "alarmcontent" string extra from the launching intent
 * and shows it in a one-button message dialog. Every other override only delegates to BaseActivity
 * and adds no behaviour.
 */
package com.alrevo.smarthome.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.AlertDialogUtil;

/**
 * 安防的警报
 */
public class AlarmActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		// Null when the intent carries no such extra; the value is passed on unchanged.
		String message = this.getIntent().getStringExtra("alarmcontent");
		AlertDialogUtil.oneButtonShowMessageDialog(this, message);
	}

	@Override
	public void doTask() {
		super.doTask();

	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void showDialog(String text) {
		super.showDialog(text);

	}

	@Override
	public void dismissDialog() {
		super.dismissDialog();

	}

	@Override
	public void replaceFragment(Fragment fragment, String tag) {
		super.replaceFragment(fragment, tag);

	}

	@Override
	public void replaceFragmentNoBack(Fragment fragment, String tag) {
		super.replaceFragmentNoBack(fragment, tag);

	}

	@Override
	public void addFragment(Fragment fragment, String tag) {
		super.addFragment(fragment, tag);

	}

	/**
	 * Empty because onCreate only sets the layout and looks up no views.
	 */
	@Override
	public void initViews() {
	}

}
