/*
 * Checks a server reply's state string and shows a toast explaining why the reply is rejected.
 */
package com.alrevo.smarthome.cigar.utils;

import android.content.Context;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

/**
 * @Description: 服务器数据处理
 */
public class ServerUtil {

    /**
     * 功能：判断服务器返回的状态是否正常
     */
    public static boolean isReturnNormal(Context mContext, String state, String errorMessage, String normalState) {

        if (StringUtils.isEmpty(state)) {
            ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.smart_lock_state_null));
            return false;
        }

        // A non-normal state that carries a message still returns true (state "1", normal "0",
        // message "x"), so callers must compare the state themselves.
        if (!state.equals(normalState) && StringUtils.isEmpty(errorMessage)) {
            ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.smart_lock_message_null));
            return false;
        }

        return true;
    }

}
