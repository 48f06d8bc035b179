/*
 * Runs host.changePassword with the host's ip and port off the main thread, since it blocks on the
 * socket and on sleeps.
 */
package com.alrevo.smarthome;

class  ModiPwdThread extends Thread{
	final ModiPwdActivity host;
	
	ModiPwdThread(ModiPwdActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		super.run();
		 host.changePassword(host.ip, host.port);
	}

	
	

}
