/*
 * Calls host.refreshSearch each time it runs and holds no state of its own.
 */
package com.alrevo.smarthome;

class SearchRunnable implements Runnable {
	final MainActivity host;

	SearchRunnable(MainActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.refreshSearch();
	}
}
