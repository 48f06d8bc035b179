/*
 * Hosts the cloud settings screen: once its layout is set, it installs CloudSettingFragment as the
 * first fragment through replaceFragmentNoBack, tagged "CloudSettingFragment".
 */
package com.alrevo.smarthome.datasync;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class CloudSettingActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_setting);
		initViews();
	}
	
	@Override
	public void initViews() {
		CloudSettingFragment fragment = new CloudSettingFragment();
		replaceFragmentNoBack(fragment, "CloudSettingFragment");
	}

}
