/*
 * Waits two seconds on its own thread, then posts message 1104 to host.startupHandler. An
 * interrupt only cuts the wait short; the message is still sent.
 */
package com.alrevo.smarthome;

import android.os.Message;

class SplashThread extends Thread {
	final MainActivity host;
	
	SplashThread(MainActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		super.run();
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		final Message msg = Message.obtain();
		msg.what = 1104;
		host.startupHandler.sendMessage(msg);
	}
}
