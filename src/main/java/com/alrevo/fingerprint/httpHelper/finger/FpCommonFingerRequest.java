/*
 * Holds the fields shared by the bind, delete and reset finger requests: the lock, the admin
 * password, the user, and the finger being acted on.
 */
package com.alrevo.fingerprint.httpHelper.finger;

/**
 * The bind, delete and reset request classes extend this class without adding members, so a field
 * added here goes out with all three calls.
 */
public class FpCommonFingerRequest {

    private String LockCode;
    private String AdminPwd;
    private int UserId;
    /**
     * FingerId is a String, whereas UserId is an int that defaults to 0.
     */
    private String FingerId;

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

    public String getFingerId() {
        return FingerId;
    }

    public void setFingerId(String FingerId) {
        this.FingerId = FingerId;
    }
}
