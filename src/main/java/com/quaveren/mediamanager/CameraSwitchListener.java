/*
 * Keeps the owning manager's cameraFacing field in step with completed camera switches; a failed
 * switch leaves the stored value unchanged.
 */
package com.quaveren.mediamanager;

import com.quaveren.CameraVideoCapturer;

class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
	final EMediaManager manager;
	CameraSwitchListener(EMediaManager owner) {
		manager = owner;
	}

	@Override
	public void onCameraSwitchDone(boolean isFrontCamera) {
		// 1 = front camera, 0 = back camera
		manager.cameraFacing = isFrontCamera ? 1 : 0;
	}

	@Override
	public void onCameraSwitchError(String errorDescription) {

	}
}
