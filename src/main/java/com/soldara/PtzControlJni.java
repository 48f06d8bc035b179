/*
 * Attaches native pan-tilt control to a camera by passing its GetHandle value to native init. The
 * camera must not be released first, or GetHandle throws NullPointerException.
 */
package com.soldara;

public class PtzControlJni {
	protected int mThisPtr = 0;
	
	public PtzControlJni(CameraDevice device) {
		init(device.GetHandle());
	}
	
	protected native int init(int handle);
	
	public native int move(String direction);
	public native int release();
}
