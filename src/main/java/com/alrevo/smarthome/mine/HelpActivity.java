/*
 * Help screen: it reuses the settings container layout and puts the help package's
 * FragmentUserHelp, not this package's class of that name, into fragment_container with no back
 * stack entry.
 */
package com.alrevo.smarthome.mine;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class HelpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_setting);
		this.initViews();
	}

	@Override
	public void initViews() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new com.alrevo.smarthome.help.FragmentUserHelp()).commit();
	}

}
