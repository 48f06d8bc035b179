/*
 * Holds the lock code and user id that FpFingerHelper.getUserFinger sends to USER_FINGER to fetch
 * that user's fingers.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpUserFingerRequest {

    private String LockCode;
    /**
     * An unset UserId is sent as 0.
     */
    private int UserId;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String LockCode) {
        this.LockCode = LockCode;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
