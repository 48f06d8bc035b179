/*
 * Identifies the user and lock whose finger entry status FpFingerHelper.fingerState asks for. This
 * request carries no admin password and no finger id.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpFingerStateRequest {

    private int UserId;
    private String LockCode;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String LockCode) {
        this.LockCode = LockCode;
    }
}
