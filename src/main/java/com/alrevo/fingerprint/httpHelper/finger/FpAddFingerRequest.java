/*
 * Holds the lock code, admin password and user id that FpFingerHelper.addFinger passes to
 * HttpParameter for the ADD_FINGER endpoint. This request carries no finger id.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpAddFingerRequest {

    private String LockCode;
    private String AdminPwd;
    /**
     * An unset UserId stays at its int default of 0.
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
