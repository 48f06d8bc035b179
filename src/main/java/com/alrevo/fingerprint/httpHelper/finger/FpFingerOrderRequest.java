/*
 * Holds the FpFingerOrderRequest fields: the same lock code, user type and page index as
 * FpFingerListRequest, plus the admin password. FpFingerHelper.sendListOrder posts it to the
 * SendLockFinger URL.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpFingerOrderRequest {

    // Values for LockUserType
    public static final int ALL = -1;
    public static final int MASTER = 0;
    public static final int GUEST = 1;

    private String LockCode;
    /**
     * Left unset, LockUserType is 0, which selects MASTER. To get ALL (-1), set it explicitly.
     */
    private int LockUserType;
    private int PageIndex;
    /**
     * AdminPwd is the only field that FpFingerListRequest lacks.
     */
    private String AdminPwd;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String LockCode) {
        this.LockCode = LockCode;
    }

    public int getLockUserType() {
        return LockUserType;
    }

    public void setLockUserType(int LockUserType) {
        this.LockUserType = LockUserType;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public String getAdminPwd() {
        return AdminPwd;
    }

    public void setAdminPwd(String AdminPwd) {
        this.AdminPwd = AdminPwd;
    }
}
