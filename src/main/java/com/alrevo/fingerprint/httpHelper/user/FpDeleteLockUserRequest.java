/*
 * Request holding the lock code, admin password and an int UserId for removing one user from a
 * lock; UserId goes out as 0 when setUserId is never called.
 */
package com.alrevo.fingerprint.httpHelper.user;

/**
 * 说明:删除锁某一个用户
 */

public class FpDeleteLockUserRequest {

    private String LockCode;
    private String AdminPwd;
    private int UserId;

    public String getLockCode() {
        return LockCode;
    }

    public String getAdminPwd() {
        return AdminPwd;
    }

    public int getUserId() {
        return UserId;
    }


    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public void setAdminPwd(String adminPwd) {
        AdminPwd = adminPwd;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
