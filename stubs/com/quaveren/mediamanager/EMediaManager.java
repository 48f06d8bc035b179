package com.quaveren.mediamanager;

import android.content.Context;
import android.util.Log;

import com.quaveren.externalaudio.IAudioSource;

/**
 * Stand-in for the media SDK's manager (the media engine is not rebuilt): the state and helpers
 * that the project's mediamanager callbacks use. The engine is never initialised here, so it has
 * no context.
 */
public class EMediaManager {
    private static final String TAG = "EMediaManager";

    public enum logLevel {
        LS_DEBUG, LS_ERROR
    }

    static IAudioSource.LogListener sLogListener = (level, text) -> Log.i(TAG, text);

    /** 1 = front camera, 0 = back camera. */
    int cameraFacing;
    final Invoker invoker = new Invoker();

    public static Context getContext() {
        return null;
    }

    /** Pairs a numeric error code with its EMediaErrorCode; an unknown code maps to UNKNOWN. */
    EMediaEntities.EMediaError makeError(int code, String desc) {
        for (EMediaDefines.EMediaErrorCode errorCode : EMediaDefines.EMediaErrorCode.values()) {
            if (errorCode.errorcode == code) {
                return EMediaEntities.EMediaError.newError(errorCode, desc);
            }
        }
        return EMediaEntities.EMediaError.newError(EMediaDefines.EMediaErrorCode.EMEDIA_ERROR_UNKNOWN, desc);
    }

    /** Hands a call's result to the block that asked for it. */
    static class Invoker {
        void invokeBlock(EMediaEntities.EMediaIdBlockType block, Object rtcId, EMediaEntities.EMediaError err,
                EMediaSession session) {
            if (block != null) {
                block.onDone(rtcId, err);
            }
        }
    }
}
