/*
 * Closes the host's shared dialog on any click and does nothing else.
 */
package com.alrevo.smarthome;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MainActivity host;

	DismissClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.dialog.dismiss();
	}
}
