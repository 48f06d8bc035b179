/*
 * Gateway settings screen: it loads its layout and then shows a GateWayModifyFragment through
 * replaceFragmentNoBack under the tag "GwSettingFragment".
 */
package com.alrevo.smarthome.mine;

import android.os.Bundle;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class GateWayModifyActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gate_way_modify);
		initViews();
	}

	@Override
	public void initViews() {
		replaceFragmentNoBack(new GateWayModifyFragment(), "GwSettingFragment");
	}

}
