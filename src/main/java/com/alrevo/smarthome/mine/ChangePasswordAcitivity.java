/*
 * Password change screen: it sets the shared container layout and places a
 * UserPasswordDialogFragment in fragment_container without adding the transaction to the back
 * stack.
 */
package com.alrevo.smarthome.mine;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class ChangePasswordAcitivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_setting);
		this.initViews();
	}

	@Override
	public void initViews() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new UserPasswordDialogFragment()).commit();
	}



}
