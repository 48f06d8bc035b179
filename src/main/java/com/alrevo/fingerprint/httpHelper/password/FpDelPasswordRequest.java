/*
 * Carries what FpPasswordHelper.deletePassword sends as the POST body to remove a password: the
 * lock code, the admin password, and AuthType and UserId as ints.
 */
package com.alrevo.fingerprint.httpHelper.password;

/**
 * 说明:删除密码
 */

public class FpDelPasswordRequest {

    private String LockCode;
    /**
     * If their setters are never called, AuthType and UserId go out as 0.
     */
    private int AuthType;
    private String AdminPwd;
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

    public String getAdminPwd() {
        return AdminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        AdminPwd = adminPwd;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
