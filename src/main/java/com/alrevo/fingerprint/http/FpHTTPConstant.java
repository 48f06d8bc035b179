/*
 * Holds the full endpoint URLs for the lock, finger, lock-user and password calls, each formed by
 * joining the HTTPConstant.USER_HOST prefix with a path under api/Lock/. The finger entries are
 * paired with request objects and action codes in FpFingerHelper. Entries that end in a parameter
 * name and '=' are only prefixes: the caller has to append the lock code or id code before the URL
 * is usable.
 */
package com.alrevo.fingerprint.http;

import com.alrevo.common.utils.HTTPConstant;

/**
 * The path strings carry no leading slash, so each one is joined directly onto whatever USER_HOST
 * holds, and an edit to a path reaches every caller that reads the constant.
 */
public class FpHTTPConstant {
    public static final String GET_FINGER_LIST = HTTPConstant.USER_HOST + "api/Lock/GetLockFinger";
    /**
     * This constant points at the SendLockFinger path, and FpFingerHelper.sendListOrder posts to
     * it with the action code POST_SEND_LOCK_FINGER_ORDER.
     */
    public static final String GET_FINGER_LIST_ORDER = HTTPConstant.USER_HOST + "api/Lock/SendLockFinger";
    public static final String USER_FINGER = HTTPConstant.USER_HOST + "api/Lock/GetLockUserFinger";
    public static final String USER_FINGER_ORDER = HTTPConstant.USER_HOST + "api/Lock/SendLockUserFinger";
    public static final String ADD_FINGER = HTTPConstant.USER_HOST + "api/Lock/AddLockUserFinger";
    public static final String BIND_FINGER = HTTPConstant.USER_HOST + "api/Lock/BindingLockUserFinger";
    public static final String DELETE_FINGER = HTTPConstant.USER_HOST + "api/Lock/DeleteLockUserFinger";
    public static final String FINGER_STATE = HTTPConstant.USER_HOST + "api/Lock/GetUserFingerEntryStatus";
    public static final String RESET_FINGER = HTTPConstant.USER_HOST + "api/Lock/ResetLockUserFinger";
    /**
     * This constant points at SetLockFinger, and FpFingerHelper.resetRemark sends an
     * FpResetRemarkRequest to it carrying a finger id and the remark to store.
     */
    public static final String RESET_REMARK = HTTPConstant.USER_HOST + "api/Lock/SetLockFinger";
    public static final String GET_USER_LIST = HTTPConstant.USER_HOST + "api/Lock/GetLockUser";
    public static final String DEL_LOCK_USER = HTTPConstant.USER_HOST + "api/Lock/DeleteLockUser";
    /**
     * UPDATE_LOCK_USER resolves to the AddLockUser path.
     */
    public static final String UPDATE_LOCK_USER = HTTPConstant.USER_HOST + "api/Lock/AddLockUser";
    public static final String POST_VERIFICATE_DOUBLESTATUS = HTTPConstant.USER_HOST + "api/Lock/SetLockUserAuthStatus";
    /**
     * The value is concatenated straight after '=' with no separator. For example,
     * GET_LOCK_DETAILS + "A1" gives USER_HOST + "api/Lock/GetLockByCode?lockCode=A1".
     */
    public static final String GET_LOCK_LIST = HTTPConstant.USER_HOST + "api/Lock/GetLocks?idCode=";
    public static final String GET_LOCK_DETAILS = HTTPConstant.USER_HOST + "api/Lock/GetLockByCode?lockCode=";
    public static final String GET_LOCK_NOTIFY_LOGS = HTTPConstant.USER_HOST + "api/Lock/GetLockNotifyLogs?lockCode=";
    public static final String GET_LOCK_OPEN_LOGS = HTTPConstant.USER_HOST + "api/Lock/GetLockOpenLogs?lockCode=";
    public static final String POST_MODIFR_LOCK_INFO = HTTPConstant.USER_HOST + "api/Lock/Put";
    /**
     * The path segment is Swithlock exactly as written, and the lock code is appended after '='.
     */
    public static final String GET_OPEN_DOOR = HTTPConstant.USER_HOST + "api/Lock/Swithlock?lockCode=";
    public static final String DEL_LOCK = HTTPConstant.USER_HOST + "api/Lock/Delete?idCode=";
    public static final String GET_PASSWORD_LIST = HTTPConstant.USER_HOST + "api/Lock/GetLockAuths?lockCode=";
    public static final String POST_ADD_PASSWORD = HTTPConstant.USER_HOST + "api/Lock/AddLockAuth";
    public static final String POST_MODIFY_PASSWORD = HTTPConstant.USER_HOST + "api/Lock/SetLockAuth";
    public static final String POST_CHECK_ADMIN_PWD = HTTPConstant.USER_HOST + "api/Lock/CheckLockPassword";
    public static final String POST_DEL_LOCK_PWD = HTTPConstant.USER_HOST + "api/Lock/DeleteLockAuth";
}
