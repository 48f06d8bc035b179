/*
 * Holds the lock code, admin password and paging values sent with FpUserHelper.getUserList; it
 * only stores them and checks nothing.
 */
package com.alrevo.fingerprint.httpHelper.user;

public class FpUserListRequest {

    /**
     * LockCode : string
     * AdminPwd : string
     * PageSize : 0
     * PageIndex : 0
     */

    private String LockCode;
    private String AdminPwd;
    /**
     * PageSize and PageIndex start at 0 unless set, and no range check happens here, so negative
     * values pass through.
     */
    private int PageSize;
    private int PageIndex;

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

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }
}
