package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Tencent XG push (the push service is not rebuilt). The push server can't be
 * reached, so a registration fails: onFail arrives on the main thread and no token is issued.
 */
public class XGPushManager {
    private static final int ERROR_UNREACHABLE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFail(null, ERROR_UNREACHABLE, "push server unreachable"));
    }
}
