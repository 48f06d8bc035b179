/*
 * Static entry points for the lock endpoints, built like FpPasswordHelper. Each method packs the
 * Handler, a URL from FpHTTPConstant, an optional body, an FpHttpAction code and a trailing int
 * into an HttpParameter, then starts a fresh HttpTask. Read-style calls build a query string and
 * pass a null body with trailing 2, while modifyLockInfo posts its request object with trailing 3.
 * No state is kept between calls, so each call is independent of the others.
 */
package com.alrevo.fingerprint.httpHelper.user;

import android.os.Handler;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.fingerprint.http.FpHTTPConstant;
import com.alrevo.fingerprint.http.FpHttpAction;

/**
 * 说明:锁相关接口请求
 */

public class FpLockHelper {

    private static final String TAG = FpLockHelper.class.getSimpleName();

    //获取锁列表
    public static void getLockList(Handler handler, String userId) {
        // userId is appended with nothing in between, so the constant must already end at the
        // point where the id belongs.
        HttpParameter lockList = new HttpParameter(handler,
                FpHTTPConstant.GET_LOCK_LIST + userId, null, FpHttpAction.GET_GET_LOCK_LIST, 2);

        new HttpTask(lockList).execute();
    }

    //远程开门
    public static void OpenDoor(Handler handler, FpOpenDoorRequest request) {
        // For lock "L1", password "p" and flag 1, the URL ends "L1&password=p&flag=1"; the values
        // are concatenated exactly as given.
        HttpParameter openDoor = new HttpParameter(handler,
                FpHTTPConstant.GET_OPEN_DOOR + request.getLockCode() + "&password=" + request.getPassword() + "&flag=" + request.getFlag(), null,
                FpHttpAction.GET_OPEN_DOOR, 2);

        new HttpTask(openDoor).execute();

    }

    //获取锁通知日志
    public static void getNotifyLogs(Handler handler, FpNotifyLogsRequest request) {
        HttpParameter notifyLogs = new HttpParameter(handler,
                FpHTTPConstant.GET_LOCK_NOTIFY_LOGS + request.getLockCode() + "&notifyTypes=" + request.getNotifyTypes()
                        + "&pageIndex=" + request.getPageSize(), null, FpHttpAction.GET_LOCK_NOTIFY_LOGS, 2);

        new HttpTask(notifyLogs).execute();

    }

    //获取锁开关日志
    public static void getOpenLogs(Handler handler, FpOpenLogsRequest request) {
        HttpParameter openLogs = new HttpParameter(handler,
                FpHTTPConstant.GET_LOCK_OPEN_LOGS + request.getLockCode() + "&pageIndex=" + request.getPageSize(),
                null, FpHttpAction.GET_LOCK_OPEN_LOGS, 2);

        new HttpTask(openLogs).execute();


    }

    /**
     * 获取锁详情
     */
    public static void getLockDetails(Handler handler, String lockCode) {
        // top=3 is fixed here, so callers cannot choose how many records the details query asks
        // for.
        HttpParameter details = new HttpParameter(handler,
                FpHTTPConstant.GET_LOCK_DETAILS + lockCode + "&top=3", null, FpHttpAction.GET_GET_LOCK_DETAILS, 2);
        new HttpTask(details).execute();

    }

    //提交锁信息
    public static void modifyLockInfo(Handler handler,FpModifyLockInfoRequest request) {
        HttpParameter modifyLockInfo=new HttpParameter(handler,FpHTTPConstant.POST_MODIFR_LOCK_INFO,request,
                FpHttpAction.POST_MODIFR_LOCK_INFO, 3);
        new HttpTask(modifyLockInfo).execute();

    }
}
