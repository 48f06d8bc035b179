package com.quaveren;

/**
 * Stand-in for the media SDK's camera capturer (the media engine is not rebuilt): only the
 * callback of a front/back camera switch, which mediamanager.CameraSwitchListener implements.
 */
public interface CameraVideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
