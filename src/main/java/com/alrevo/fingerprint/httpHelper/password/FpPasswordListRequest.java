package com.alrevo.fingerprint.httpHelper.password;

/**
 * 说明:获取密码列表 (its values go into the GetLockAuths query: lockCode, password, userId)
 */

public class FpPasswordListRequest {

    private String LockCode;
    private String Password;
    private int UserId;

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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
