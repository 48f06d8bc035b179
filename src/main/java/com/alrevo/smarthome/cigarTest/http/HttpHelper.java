package com.alrevo.smarthome.cigarTest.http;

import android.os.Handler;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.cigarTest.bean.AddDeviceRequest;
import com.alrevo.fingerprint.httpHelper.user.FpModifyLockInfoRequest;

import java.util.ArrayList;

/**
 * Static helpers, one per cigar endpoint, that start an asynchronous request. Each builds an
 * HttpParameter from the caller's Handler, the finished URL, an optional request body, the
 * matching CigarHttpAction code and a trailing integer that differs per call. It then executes a
 * new HttpTask. Nothing is returned, and the Handler is the only channel handed to the task.
 */
public class HttpHelper {

    public static void addCigar(AddDeviceRequest junit, Handler handler) {
        new HttpTask(new HttpParameter(handler, CigarHTTPConstant.PUT_ADD_CIGAR, junit, CigarHttpAction.PUT_ADD_CIGAR, 3)).execute();
    }
    public static void getLockList(String idCode, Handler handler) {
        new HttpTask(new HttpParameter(handler, CigarHTTPConstant.GET_FINGER_LIST + idCode, null, CigarHttpAction.GET_LOCK_LIST, 2)).execute();
    }

    public static void getRealData(String idCode, Handler handler) {
        new HttpTask(new HttpParameter(handler, CigarHTTPConstant.GET_REAL_DATA + idCode, null, CigarHttpAction.GET_REAL_DATA, 2)).execute();
    }
    /**
     * The whole id list is passed as the request body, and the URL carries no query string.
     */
    public static void getRealDataBatch(ArrayList<String> idCodeList, Handler handler) {
        new HttpTask(new HttpParameter(handler, CigarHTTPConstant.POST_REAL_DATA, idCodeList, CigarHttpAction.POST_REAL_DATA, 1)).execute();
    }

    /**
     * The lock code fills the "lockCode=" prefix, and the password and flag are appended as
     * further query parameters.
     */
    public static void getOpenLock(String lockCode, String password, int flag, Handler handler) {
        new HttpTask(new HttpParameter(handler,
                CigarHTTPConstant.GET_OPEN_LOCK + lockCode + "&password=" + password + "&flag=" + flag,
                null, CigarHttpAction.GET_OPEN_LOCK, 2)).execute();
    }

    /**
     * The parameter order differs from the URL order: idCode fills the "idCode=" prefix and
     * lockCode is appended after it.
     */
    public static void deleteLock(String lockCode, String idCode, Handler handler) {
        new HttpTask(new HttpParameter(handler, CigarHTTPConstant.DELETE_LOCK + idCode + "&lockCode=" + lockCode, null, CigarHttpAction.DETELE_LOCK, 4)).execute();
    }

    public static void modifyLock(FpModifyLockInfoRequest modifyInfo, Handler handler) {
        new HttpTask(new HttpParameter(handler, CigarHTTPConstant.PUT_MODIFY_LOCK,  modifyInfo, CigarHttpAction.PUT_MODIFY_LOCK, 3)).execute();
    }
}
