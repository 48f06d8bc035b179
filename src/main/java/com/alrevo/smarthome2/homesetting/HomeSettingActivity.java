/*
 * Home settings screen that loads its layout and places a HomeSettingFragment into
 * fragment_container, using replace so only that fragment occupies the container.
 */
package com.alrevo.smarthome2.homesetting;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class HomeSettingActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_setting);
		
		initViews();
	}
	
	@Override
	public void initViews() {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeSettingFragment()).commit();
	}
}
