/*
 * Holds the lock code, admin password, user id and an integer AuthStatus for
 * FpUserHelper.verificateStatus, which hands the instance to its HttpTask; it stores values only.
 */
package com.alrevo.fingerprint.httpHelper.user;

public class FpVerificateStatusRequset {

    /**
     * LockCode : string
     * AdminPwd : string
     * UserId : 0
     * AuthStatus : 0
     */

    private String LockCode;
    private String AdminPwd;
    private int UserId;
    /**
     * Unset ints stay 0, so UserId and AuthStatus must be set explicitly to send anything else.
     */
    private int AuthStatus;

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

    public int getAuthStatus() {
        return AuthStatus;
    }

    public void setAuthStatus(int AuthStatus) {
        this.AuthStatus = AuthStatus;
    }
}
