/*
 * Hosts the cloud synchronization flow: once its layout is set, it installs CloudSyncFragment as
 * the first fragment through replaceFragmentNoBack, tagged "CloudSyncFragment".
 */
package com.alrevo.smarthome.datasync;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class CloudsyncActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudsync);
		initViews();
	}
	
	@Override
	public void initViews() {
		CloudSyncFragment fragment = new CloudSyncFragment();
		replaceFragmentNoBack(fragment, "CloudSyncFragment");
	}

}
