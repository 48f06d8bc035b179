package com.alrevo.fingerprint.httpHelper.user;

/**
 * 说明:远程开门 (its values go into the Swithlock query: lockCode, password, flag)
 */

public class FpOpenDoorRequest {

    private String LockCode;
    private String Password;
    private int Flag;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }
}
