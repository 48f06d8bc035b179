/*
 * Request body for editing an existing password, passed whole by FpPasswordHelper.modifyPassword
 * to HttpParameter as a POST body. It holds the same fields as FpAddPasswordRequest plus OldPwd,
 * so a field added to one of the two classes is absent from the other unless it is added there
 * too.
 */
package com.alrevo.fingerprint.httpHelper.password;

/**
 * 说明:编辑密码
 */

public class FpModityPasswordRequest {

    private String LockCode;
    private int AuthType;
    private String Password;
    private int Limits;
    private String ExpireTime;
    private String AdminPwd;
    /**
     * OldPwd is the only field this class has beyond FpAddPasswordRequest; left unset it stays
     * null.
     */
    private String OldPwd;
    private String Remark;
    /**
     * UserId is an int, so it goes out as 0 if setUserId is never called.
     */
    private int UserId;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public int getAuthType() {
        return AuthType;
    }

    public void setAuthType(int authType) {
        AuthType = authType;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getLimits() {
        return Limits;
    }

    public void setLimits(int limits) {
        Limits = limits;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public String getAdminPwd() {
        return AdminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        AdminPwd = adminPwd;
    }

    public String getOldPwd() {
        return OldPwd;
    }

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
