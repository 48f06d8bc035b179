/*
 * Holds the lock code, user type and page index for a finger list query sent by
 * FpFingerHelper.getFingerList.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpFingerListRequest {

    private String LockCode;
    /**
     * The ALL, MASTER and GUEST values are declared in FpFingerOrderRequest, not in this class.
     * Left unset, LockUserType is 0, which equals MASTER there.
     */
    private int LockUserType;
    /**
     * PageIndex defaults to 0 when it is never set.
     */
    private int PageIndex;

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
}
