/*
 * Holds the lock code and admin password that FpPasswordHelper.checkAdminPwd passes whole as the
 * body of its POST request.
 */
package com.alrevo.fingerprint.httpHelper.password;

/**
 * 说明:验证管理员密码
 */

public class FpCheckAdminPwdRequest {

    private String LockCode;
    private String AdminPwd;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public String getAdminPwd() {
        return AdminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        AdminPwd = adminPwd;
    }
}
