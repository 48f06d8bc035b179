package com.alrevo.smarthome2.monitor;

import android.os.Bundle;
import android.view.View;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

/**
 * The camera centre that the home's camera cell and preview open: its cameras, their videos,
 * their pictures and their alarms, one tab each; each tab's screen goes back through the
 * activity's back.
 */
public class MonitorHomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_home);
		initViews();
	}

	@Override
	public void initViews() {
		int[] ids = {R.id.tv_monitor_list, R.id.tv_monitor_video, R.id.tv_monitor_picture, R.id.tv_monitor_alarm};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		replaceFragmentNoBack(new MonitorListFragment(), "MonitorListFragment");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_monitor_list:
				replaceFragmentNoBack(new MonitorListFragment(), "MonitorListFragment");
				break;
			case R.id.tv_monitor_video:
				replaceFragmentNoBack(new VideoFragment(), "VideoFragment");
				break;
			case R.id.tv_monitor_picture:
				replaceFragmentNoBack(new PictureFragment(), "PictureFragment");
				break;
			case R.id.tv_monitor_alarm:
				replaceFragmentNoBack(new AlarmFragment(), "AlarmFragment");
				break;
		}
	}
}
