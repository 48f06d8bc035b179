/*
 * Carries a list of lock user rows alongside the fields inherited from BaseResult, plus a SUCCESS
 * constant of 0. Each ItemsBean row describes one user of a lock: identity and contact text,
 * integer type and status codes, creation and update times as text, and integer finger and
 * password quantities. Rows implement Serializable while this class adds no such declaration
 * itself, so single rows can be serialized on their own.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

public class FpUserListResult extends BaseResult {

    public static final int SUCCESS = 0;


    /**
     * Null until setItems runs, so readers should handle null as well as an empty list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Serializable applies to this row type, and every field here is a String or an int, so a row
     * serializes without needing any other type.
     */
    public static class ItemsBean implements Serializable{

        private String LockCode;
        private int UserType;
        /**
         * UserId is an int, the same type that FpUpdateLockUserRequest and
         * FpVerificateStatusRequset use, so an id read here can be passed to either without
         * conversion.
         */
        private int UserId;
        private String UserName;
        private String MobilePhone;
        private String IdCard;
        private String Dept;
        private String Job;
        /**
         * PrepareStatus and EntryStatus have same-named int fields in FpUpdateLockUserRequest, and
         * unset values read 0.
         */
        private int PrepareStatus;
        private int EntryStatus;
        private String CreateTime;
        private String UpdateTime;
        /**
         * FingerQty, PasswordQty and AuthStatus exist only on this row, not on the update request,
         * so an update through that request cannot set them.
         */
        private int FingerQty;
        private int PasswordQty;
        /**
         * AuthStatus shares its name and int type with the field in FpVerificateStatusRequset.
         */
        private int AuthStatus;

        public String getLockCode() {
            return LockCode;
        }

        public void setLockCode(String LockCode) {
            this.LockCode = LockCode;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public String getDept() {
            return Dept;
        }

        public void setDept(String Dept) {
            this.Dept = Dept;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String Job) {
            this.Job = Job;
        }

        public int getPrepareStatus() {
            return PrepareStatus;
        }

        public void setPrepareStatus(int PrepareStatus) {
            this.PrepareStatus = PrepareStatus;
        }

        public int getEntryStatus() {
            return EntryStatus;
        }

        public void setEntryStatus(int EntryStatus) {
            this.EntryStatus = EntryStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getFingerQty() {
            return FingerQty;
        }

        public void setFingerQty(int FingerQty) {
            this.FingerQty = FingerQty;
        }

        public int getPasswordQty() {
            return PasswordQty;
        }

        public void setPasswordQty(int PasswordQty) {
            this.PasswordQty = PasswordQty;
        }

        public int getAuthStatus() {
            return AuthStatus;
        }

        public void setAuthStatus(int AuthStatus) {
            this.AuthStatus = AuthStatus;
        }
    }
}
