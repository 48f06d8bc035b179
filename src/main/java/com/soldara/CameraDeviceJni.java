/*
 * Declares the native camera functions. The static block loads IOTCAPIs, RDTAPIs and ipcam in that
 * order when the class is first initialised. If one is missing, UnsatisfiedLinkError is thrown
 * before any instance exists. mThisPtr starts at 0 and no Java code assigns it; the constructor
 * only calls native init.
 */
package com.soldara;

public class CameraDeviceJni {
	protected int mThisPtr = 0;
	
	public CameraDeviceJni() {
		init();
	}
	
	protected native int init();
	public native int setPreviewDisplay(Object obj);
	public native int start(String ddns, int port, String uid, String user, String pwd);
	public native int stop();
	public native int startPreview();
	public native int stopPreview();
	public native int play();
	public native int pause();
	public native int reconnect();
	public native int release();
	public native int takeSnapShot(String path);
	public native int ptzGotoPresetPointMove(String from, String to);
	public native int B_Send_380_CMD();
	
	static {
		System.loadLibrary("IOTCAPIs");
		System.loadLibrary("RDTAPIs");
		System.loadLibrary("ipcam");
	}
}
