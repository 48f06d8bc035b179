/*
 * Holds the editable fields of one lock user for an update call and exposes them through plain
 * getters and setters. Its twelve fields carry the same names and types as the matching fields of
 * FpUserListResult.ItemsBean, which adds FingerQty, PasswordQty and AuthStatus, so a listed user
 * can be copied into this request field by field. FpUserHelper.updateUserInfo takes an instance
 * and passes it into the HttpParameter it builds.
 */
package com.alrevo.fingerprint.httpHelper.user;

public class FpUpdateLockUserRequest {

    private String LockCode;
    private int UserType;
    /**
     * UserId is an int here, as in FpUserListResult, while the log result rows keep UserId as a
     * String.
     */
    private int UserId;
    private String UserName;
    private String MobilePhone;
    private String IdCard;
    private String Dept;
    private String Job;
    private String CreateTime;
    private String UpdateTime;
    /**
     * The status ints default to 0 if not set, so copy them from the source row explicitly before
     * sending.
     */
    private int PrepareStatus;
    private int EntryStatus;

    public String getLockCode() {
        return LockCode;
    }

    public int getUserType() {
        return UserType;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getIdCard() {
        return IdCard;
    }

    public String getDept() {
        return Dept;
    }

    public String getJob() {
        return Job;
    }


    public String getCreateTime() {
        return CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getPrepareStatus() {
        return PrepareStatus;
    }

    public int getEntryStatus() {
        return EntryStatus;
    }

    public void setLockCode(String LockCode) {
        this.LockCode = LockCode;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public void setDept(String Dept) {
        this.Dept = Dept;
    }

    public void setJob(String Job) {
        this.Job = Job;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setPrepareStatus(int PrepareStatus) {
        this.PrepareStatus = PrepareStatus;
    }

    public void setEntryStatus(int EntryStatus) {
        this.EntryStatus = EntryStatus;
    }
}
