/*
 * Plain data holder for a request that adds a new password to a lock through the platform.
 * FpPasswordHelper.addNewPassword hands the whole object to HttpParameter as the body of a POST,
 * so whatever the setters filled in is what goes out.
 */
package com.alrevo.fingerprint.httpHelper.password;

/**
 * 说明:通过平台增加一个新的密码
 */

public class FpAddPasswordRequest {

    private String LockCode;
    private int AuthType;
    private String Password;
    /**
     * The int fields AuthType, Limits and UserId stay 0 when their setters are never called, while
     * the String fields stay null.
     */
    private int Limits;
    private String ExpireTime;
    private String AdminPwd;
    private String Remark;
    private int UserId;

    public String getLockCode() {
        return LockCode;
    }

    public int getAuthType() {
        return AuthType;
    }

    public String getPassword() {
        return Password;
    }

    public int getLimits() {
        return Limits;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public String getAdminPwd() {
        return AdminPwd;
    }

    public String getRemark() {
        return Remark;
    }

    public int getUserId() {
        return UserId;
    }

    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public void setAuthType(int authType) {
        AuthType = authType;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setLimits(int limits) {
        Limits = limits;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public void setAdminPwd(String adminPwd) {
        AdminPwd = adminPwd;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }


}
