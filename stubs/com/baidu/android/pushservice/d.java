package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Baidu push's manager, under the obfuscated name that MainActivity calls (the push
 * service is not rebuilt). a(context, 0, apiKey) starts the service: the push server can't be
 * reached, so the bind fails and the app's receiver gets the RECEIVE broadcast with an error and
 * no response_params. a(context, 1, builder) sets the notification builder, which no push uses.
 */
public class d {
    private static final int ERROR_UNREACHABLE = 10001;

    public static void a(Context context, int loginType, String apiKey) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", ERROR_UNREACHABLE);
        context.sendBroadcast(intent);
    }

    public static void a(Context context, int builderId, b_2 builder) {
    }
}
