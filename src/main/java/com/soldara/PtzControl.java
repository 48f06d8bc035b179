/*
 * Wraps PtzControlJni for one CameraDevice, forwarding move's direction string and returning its
 * int result. release nulls the wrapper, so later calls throw NullPointerException.
 */
package com.soldara;

public class PtzControl {
	protected PtzControlJni mPtzControlJni = null;
	
	public PtzControl(CameraDevice device) {
		mPtzControlJni = new PtzControlJni(device);
	}
	
	public int move(String direction) {
		return mPtzControlJni.move(direction);
	}
	
	public void release() {
		mPtzControlJni.release();
		mPtzControlJni = null;
	}
}
