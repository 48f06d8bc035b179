package com.quaveren.util;

/**
 * Stand-in for the media SDK's result callback (the media engine is not rebuilt), which
 * mediamanager's InvokeBlockCallback and TakePictureCallback implement.
 */
public interface RTCCallback {
    void onDone(Object result);

    void onError(int errcode, String errMsg);
}
