/*
 * On a background thread, calls host.loadSavedSettings and then host.initPush, in that order.
 */
package com.alrevo.smarthome;

class InitThread extends Thread {
	final MainActivity host;

	InitThread(MainActivity host) {
		super();
		this.host = host;
	}

	public void run() {
		super.run();
		host.loadSavedSettings();
		host.initPush();
	}
}
