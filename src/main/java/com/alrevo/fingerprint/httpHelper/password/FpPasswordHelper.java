/*
 * Static entry points for the password endpoints. Each method packs the caller's Handler, a URL
 * from FpHTTPConstant, an optional body, an FpHttpAction code and a trailing int into an
 * HttpParameter, then starts a new HttpTask with it. Nothing is returned and no state is kept
 * between calls, so the Handler is the only link this class gives HttpTask back to the caller.
 */
package com.alrevo.fingerprint.httpHelper.password;

import android.os.Handler;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.fingerprint.http.FpHTTPConstant;
import com.alrevo.fingerprint.http.FpHttpAction;

/**
 * 说明:密码相关接口请求
 */

public class FpPasswordHelper {
    private static final String TAG = FpPasswordHelper.class.getSimpleName();

    //获取密码列表
    public static void getPasswordList(Handler handler, FpPasswordListRequest request) {
        // The list query goes as a GET with a null body and trailing 2. The lock code is appended
        // directly to the constant, so for lock "A1", password "123" and user 5 the URL ends
        // "A1&password=123&userId=5".
        HttpParameter passwordList = new HttpParameter(handler,
                FpHTTPConstant.GET_PASSWORD_LIST + request.getLockCode() + "&password=" + request.getPassword()
                        + "&userId=" + request.getUserId(),
                null, FpHttpAction.GET_GET_PASSWORD_LIST, 2);
        new HttpTask(passwordList).execute();
    }

    //新增密码
    public static void addNewPassword(Handler handler, FpAddPasswordRequest request) {
        // This and the other POST methods below pass the request object itself as the body, with
        // trailing 1.
        HttpParameter newPassword = new HttpParameter(handler, FpHTTPConstant.POST_ADD_PASSWORD,
                request, FpHttpAction.POST_ADD_PASSWORD, 1);
        new HttpTask(newPassword).execute();
    }

    //编辑密码
    public static void modifyPassword(Handler handler, FpModityPasswordRequest request) {
        HttpParameter modifyPassword = new HttpParameter(handler, FpHTTPConstant.POST_MODIFY_PASSWORD,
                request, FpHttpAction.POST_MODIFY_PASSWORD, 1);
        new HttpTask(modifyPassword).execute();

    }

    //删除密码
    public static void deletePassword(Handler handler, FpDelPasswordRequest request) {
        HttpParameter delLockPassword = new HttpParameter(handler, FpHTTPConstant.POST_DEL_LOCK_PWD,
                request, FpHttpAction.POST_DEL_LOCK_PWD, 1);
        new HttpTask(delLockPassword).execute();

    }

    //验证管理员密码
    public static void checkAdminPwd(Handler handler, FpCheckAdminPwdRequest request) {
        HttpParameter checkAdminPwd = new HttpParameter(handler, FpHTTPConstant.POST_CHECK_ADMIN_PWD,
                request, FpHttpAction.POST_CHECK_ADMIN_PWD, 1);
        new HttpTask(checkAdminPwd).execute();


    }


}
