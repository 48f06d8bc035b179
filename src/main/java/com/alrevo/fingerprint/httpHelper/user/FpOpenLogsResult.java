/*
 * Carries a list of lock opening log rows on top of the fields from BaseResult. Each ItemsBean row
 * names the lock, the operation time, two user identities (UserId/UserName and
 * LockUserId/LockUserName), a finger id, three integer type codes and a creation time. All
 * identifiers and times are stored as strings, and only the three type codes are ints. The class
 * performs no conversion or checking of its own.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.BaseResult;

import java.util.List;

public class FpOpenLogsResult extends BaseResult {

    /**
     * Stays null until setItems runs, so a result that was never filled yields null rather than an
     * empty list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String LockOpenLogId;
        private String LockCode;
        /**
         * Both OperTime here and CreateTime below are kept as text, so any date arithmetic must
         * parse them first.
         */
        private String OperTime;
        private String UserId;
        private String UserName;
        /**
         * A second id and name pair held independently of UserId and UserName; setting one pair
         * leaves the other untouched.
         */
        private String LockUserId;
        private String LockUserName;
        private String FingerId;
        /**
         * OpenType, AuthType and ConnectType default to 0 when unset, the same as an explicit 0.
         */
        private int OpenType;
        private int AuthType;
        private int ConnectType;
        private String CreateTime;

        public String getLockOpenLogId() {
            return LockOpenLogId;
        }

        public void setLockOpenLogId(String LockOpenLogId) {
            this.LockOpenLogId = LockOpenLogId;
        }

        public String getLockCode() {
            return LockCode;
        }

        public void setLockCode(String LockCode) {
            this.LockCode = LockCode;
        }

        public String getOperTime() {
            return OperTime;
        }

        public void setOperTime(String OperTime) {
            this.OperTime = OperTime;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getLockUserId() {
            return LockUserId;
        }

        public void setLockUserId(String LockUserId) {
            this.LockUserId = LockUserId;
        }

        public String getLockUserName() {
            return LockUserName;
        }

        public void setLockUserName(String LockUserName) {
            this.LockUserName = LockUserName;
        }

        public String getFingerId() {
            return FingerId;
        }

        public void setFingerId(String FingerId) {
            this.FingerId = FingerId;
        }

        public int getOpenType() {
            return OpenType;
        }

        public void setOpenType(int OpenType) {
            this.OpenType = OpenType;
        }

        public int getAuthType() {
            return AuthType;
        }

        public void setAuthType(int AuthType) {
            this.AuthType = AuthType;
        }

        public int getConnectType() {
            return ConnectType;
        }

        public void setConnectType(int ConnectType) {
            this.ConnectType = ConnectType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
