/*
 * Carries an address, port and index so that host.probeGateway can be called with them later, when
 * the runnable runs.
 */
package com.alrevo.smarthome;

class DelayedConnectRunnable implements Runnable {
	final MainActivity host;
	final String ip;
	final int port;
	final int index;

	DelayedConnectRunnable(MainActivity host, String ip, int port, int index) {
		this.host = host;
		this.ip = ip;
		this.port = port;
		this.index = index;
	}

	@Override
	public void run() {
		host.probeGateway(ip, port, index);
	}
}
