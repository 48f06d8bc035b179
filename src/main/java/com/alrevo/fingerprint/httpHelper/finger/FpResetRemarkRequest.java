/*
 * Holds the lock, admin password, finger id and new remark that FpFingerHelper.resetRemark sends
 * to the SetLockFinger URL.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpResetRemarkRequest {

    private String LockCode;
    private String AdminPwd;
    /**
     * Unlike FpCommonFingerRequest, this request carries no UserId, so the finger is named by
     * FingerId together with LockCode alone.
     */
    private String FingerId;
    private String Remark;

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

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getFingerId() {
        return FingerId;
    }

    public void setFingerId(String FingerId) {
        this.FingerId = FingerId;
    }
}
