/*
 * Issues lock user operations as HTTP requests, one HttpTask per call. Each static method wraps
 * the caller's request and Handler in an HttpParameter with an FpHTTPConstant address and an
 * FpHttpAction tag, then executes the task. The methods return void, so the Handler is the only
 * caller-supplied channel given to the task, and no state is kept between calls.
 */
package com.alrevo.fingerprint.httpHelper.user;

import android.os.Handler;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.fingerprint.http.FpHTTPConstant;
import com.alrevo.fingerprint.http.FpHttpAction;

public class FpUserHelper {


    private static final String TAG = FpUserHelper.class.getSimpleName();

    /**
     * 获取锁用户列表
     */
    public static void getUserList(FpUserListRequest request, Handler handler) {
        HttpTask httpTask = new HttpTask(new HttpParameter(handler, FpHTTPConstant.GET_USER_LIST, request, FpHttpAction.POST_GET_USER_LIST, 1));
        httpTask.execute();
    }

    /**
     * 删除锁用户
     */
    public static void delUserInfo(FpDeleteLockUserRequest request, Handler handler) {
        HttpTask httpTask = new HttpTask(new HttpParameter(handler, FpHTTPConstant.DEL_LOCK_USER, request, FpHttpAction.POST_DEL_LOCK_USER, 1));
        httpTask.execute();
    }

    /**
     * 修改用户信息
     */
    public static void updateUserInfo(FpUpdateLockUserRequest request, Handler handler) {
        HttpTask httpTask = new HttpTask(new HttpParameter(handler, FpHTTPConstant.UPDATE_LOCK_USER, request, FpHttpAction.POST_UPDATE_LOCK_USER, 1));
        httpTask.execute();
    }

    /**
     * 验证用户预录指纹状态
     */
    public static void verificateStatus(FpVerificateStatusRequset requset, Handler handler){
        HttpTask httpTask = new HttpTask(new HttpParameter(handler, FpHTTPConstant.POST_VERIFICATE_DOUBLESTATUS, requset, FpHttpAction.POST_VERIFICATE_DOUBLESTATUS, 1));
        httpTask.execute();
    }
    /**
     * 删除锁
     */
    public static void delLock(FpDelLockRequest request, Handler handler){
        // The id code is appended directly after DEL_LOCK, and the lock code follows as a lockCode
        // query parameter. This is the only method passing 4 instead of 1 as the last argument.
        HttpTask httpTask = new HttpTask(new HttpParameter(handler, FpHTTPConstant.DEL_LOCK+request.getIdCode()+"&lockCode="+request.getLockCode(), request, FpHttpAction.DEL_LOCK, 4));
        httpTask.execute();
    }
}
