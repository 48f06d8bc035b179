/*
 * Listener that DevInAreaAdapter attaches to each row's area tick toggle on the area tab; it keeps
 * the owning adapter and the row position it was built for.
 */
package com.alrevo.smarthome.adapter;

import android.widget.CompoundButton;

class AreaTickListener implements CompoundButton.OnCheckedChangeListener {
	private int position;
	final DevInAreaAdapter adapter;

	public AreaTickListener(DevInAreaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

}
