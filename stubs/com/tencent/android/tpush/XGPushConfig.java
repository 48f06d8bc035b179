package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for Tencent XG push's settings (the push service is not rebuilt). There is no SDK
 * log to switch on.
 */
public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }
}
