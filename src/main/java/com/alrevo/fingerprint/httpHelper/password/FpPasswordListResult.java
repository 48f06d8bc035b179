/*
 * Response for the password list query, extending BaseResult with a list of entries, one per
 * stored password record. The entries carry metadata such as use count and finger quantity but no
 * password text, unlike FpAddPasswordRequest.
 */
package com.alrevo.fingerprint.httpHelper.password;

import com.alrevo.fingerprint.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

public class FpPasswordListResult extends BaseResult {

    /**
     * Stays null until setItems is called, so callers must handle a null list as well as an empty
     * one.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Implements Serializable so a single entry can go through Java serialization on its own; the
     * enclosing result class does not implement it.
     */
    public static class ItemsBean implements Serializable {
        private String LockCode;
        private int AuthType;
        private int Limits;
        private String ExpireTime;
        private int UsedTimes;
        private String Remark;
        private int UserId;
        private int FingerQty;

        public String getLockCode() {
            return LockCode;
        }

        public void setLockCode(String LockCode) {
            this.LockCode = LockCode;
        }

        public int getAuthType() {
            return AuthType;
        }

        public void setAuthType(int AuthType) {
            this.AuthType = AuthType;
        }

        public int getLimits() {
            return Limits;
        }

        public void setLimits(int Limits) {
            this.Limits = Limits;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(String ExpireTime) {
            this.ExpireTime = ExpireTime;
        }

        public int getUsedTimes() {
            return UsedTimes;
        }

        public void setUsedTimes(int UsedTimes) {
            this.UsedTimes = UsedTimes;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getFingerQty() {
            return FingerQty;
        }

        public void setFingerQty(int FingerQty) {
            this.FingerQty = FingerQty;
        }
    }
}
