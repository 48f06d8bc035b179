/*
 * Holds the lock code, admin password and user id that FpFingerHelper.sendUserOrder posts to
 * USER_FINGER_ORDER.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpUserOrderRequest {

    private String LockCode;
    private String AdminPwd;
    /**
     * Left unset, UserId is 0, and that value is sent as it is.
     */
    private int UserId;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String LockCode) {
        this.LockCode = LockCode;
    }

    public String getAdminPwd() {
        return AdminPwd;
    }

    public void setAdminPwd(String AdminPwd) {
        this.AdminPwd = AdminPwd;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
