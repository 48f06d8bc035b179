/*
 * Starts the asynchronous finger calls. Each method wraps the caller's Handler, a fixed
 * FpHTTPConstant URL, the typed request object, the matching FpHttpAction code and the literal 1
 * in an HttpParameter, then executes a fresh HttpTask. The methods return nothing, so the caller's
 * only link to the outcome is the Handler together with the action code it was tagged with.
 * Because the URL and the code are hard-wired per method, pairing a request with the wrong method
 * sends it to the wrong endpoint under the wrong code.
 */
package com.alrevo.fingerprint.httpHelper.finger;

import android.os.Handler;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.fingerprint.http.FpHTTPConstant;

import static com.alrevo.fingerprint.http.FpHttpAction.POST_ADD_FINGER;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_BIND_FINGER;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_DELETE_FINGER;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_FINGER_STATE;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_GET_FINGER_LIST;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_RESET_FINGER;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_RESET_REMARK;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_SEND_LOCK_FINGER_ORDER;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_USER_FINGER;
import static com.alrevo.fingerprint.http.FpHttpAction.POST_USER_FINGER_ORDER;

/**
 * The class holds only static methods and keeps no state between calls, so concurrent calls do not
 * share anything here.
 */
public class FpFingerHelper {
    private static final String TAG = FpFingerHelper.class.getSimpleName();

    /**
     * Sends an FpFingerListRequest to GET_FINGER_LIST with code 10.
     */
    public static void getFingerList(FpFingerListRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.GET_FINGER_LIST, request, POST_GET_FINGER_LIST, 1)).execute();
    }

    /**
     * Sends an FpFingerOrderRequest to the SendLockFinger URL with code 11. This request differs
     * from the list request only by carrying AdminPwd.
     */
    public static void sendListOrder(FpFingerOrderRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.GET_FINGER_LIST_ORDER, request, POST_SEND_LOCK_FINGER_ORDER, 1)).execute();
    }

    /**
     * Sends an FpUserFingerRequest (lock code and user id) to USER_FINGER with code 12.
     */
    public static void getUserFinger(FpUserFingerRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.USER_FINGER, request, POST_USER_FINGER, 1)).execute();
    }

    /**
     * Sends an FpUserOrderRequest to USER_FINGER_ORDER with code 13.
     */
    public static void sendUserOrder(FpUserOrderRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.USER_FINGER_ORDER, request, POST_USER_FINGER_ORDER, 1)).execute();
    }

    /**
     * Sends an FpAddFingerRequest to ADD_FINGER with code 14.
     */
    public static void addFinger(FpAddFingerRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.ADD_FINGER, request, POST_ADD_FINGER, 1)).execute();
    }

    /**
     * Sends an FpBindFingerRequest to BIND_FINGER with code 15.
     */
    public static void bindFinger(FpBindFingerRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.BIND_FINGER, request, POST_BIND_FINGER, 1)).execute();
    }

    /**
     * Sends an FpDeleteFingerRequest to DELETE_FINGER with code 16.
     */
    public static void deleteFinger(FpDeleteFingerRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.DELETE_FINGER, request, POST_DELETE_FINGER, 1)).execute();
    }

    /**
     * Sends an FpFingerStateRequest to FINGER_STATE with code 17. This request carries no admin
     * password.
     */
    public static void fingerState(FpFingerStateRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.FINGER_STATE, request, POST_FINGER_STATE, 1)).execute();
    }

    /**
     * Sends an FpResetFingerRequest to RESET_FINGER with code 18.
     */
    public static void resetFinger(FpResetFingerRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.RESET_FINGER, request, POST_RESET_FINGER, 1)).execute();
    }

    /**
     * Sends an FpResetRemarkRequest to SetLockFinger with code 19.
     */
    public static void resetRemark(FpResetRemarkRequest request, Handler handler) {
        new HttpTask(new HttpParameter(handler, FpHTTPConstant.RESET_REMARK, request, POST_RESET_REMARK, 1)).execute();
    }
}
