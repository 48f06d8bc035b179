/*
 * A Java facade over CameraDeviceJni: each method forwards to the native object and returns its
 * int result unchanged. GetHandle exposes the native mThisPtr so that PtzControlJni can attach to
 * the same device. After release, mDevice is null, so any later call, GetHandle included, throws
 * NullPointerException.
 */
package com.soldara;

import android.view.Surface;

public class CameraDevice {
	protected CameraDeviceJni mDevice = null;
	
	public CameraDevice() {
		mDevice = new CameraDeviceJni();
	}
	
	public int GetHandle() {
		return mDevice.mThisPtr;
	}
	
	public int setPreviewDisplay(Surface surface) {
		return mDevice.setPreviewDisplay(surface);
	}
	
	public int start(String ddns, int port, String uid, String user, String pwd) {
		return mDevice.start(ddns, port, uid, user, pwd);
	}
	
	public int stop() {
		return mDevice.stop();
	}
	
	public int play() {
		return mDevice.play();
	}
	
	public int pause() {
		return mDevice.pause();
	}
	
	public int takeSnapShot(String path) {
		return mDevice.takeSnapShot(path);
	}
	
	public int ptzGotoPresetPointMove(String from, String to) {
		return mDevice.ptzGotoPresetPointMove(from, to);
	}
	
	public int B_Send_380_CMD() {
		return mDevice.B_Send_380_CMD();
	}
	
	public void release() {
		mDevice.release();
		mDevice = null;
	}
}
