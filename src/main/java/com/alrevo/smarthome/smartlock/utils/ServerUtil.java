/*
 * Treats a server reply as abnormal only when its code differs from okCode and its message is
 * empty, showing a toast and returning false; a failing code that has a message still returns
 * true.
 */
package com.alrevo.smarthome.smartlock.utils;

import android.content.Context;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class ServerUtil {
    public static boolean isReturnNormal(Context context, int code, String message, int okCode) {
        if (code != okCode
                && StringUtils.isEmpty(message)) {
            ToastUtil.showLong(context, context.getResources().getString(R.string.smart_lock_message_null));
            return false;
        }
        return true;
    }
}
