/*
 * Runs an ApkUpdateTask on the version info that UpdateHandler left in host.updateJson, then
 * closes the host's dialog.
 */
package com.alrevo.smarthome;

import android.view.View;

import com.alrevo.smarthome.update.ApkUpdateTask;

class ApkUpdateClickListener implements View.OnClickListener {
	final MainActivity host;

	ApkUpdateClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		new ApkUpdateTask(host, host.updateJson).execute("");
		host.dialog.dismiss();
	}
}
