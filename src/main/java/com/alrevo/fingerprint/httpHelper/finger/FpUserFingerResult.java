/*
 * Holds a reply listing one user's fingers: the BaseResult fields plus finger entries. Each entry
 * has the same seven fields as in FpFingerListResult. Here, equality and hashing use FingerId
 * alone, so entries that differ only in remark, time or sequence number collapse into one inside a
 * Set or Map key.
 */
package com.alrevo.fingerprint.httpHelper.finger;

import com.alrevo.fingerprint.bean.BaseResult;

import java.util.List;

public class FpUserFingerResult extends BaseResult {

    /**
     * items stays null until setItems is called.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Entries can be found in a list by finger id through contains or indexOf, because equals
     * ignores every other field.
     */
    public static class ItemsBean {

        private String LockCode;
        private int UserId;
        private int SeqNo;
        private String FingerId;
        private int LockUserType;
        private String CreateTime;
        private String Remark;

        // Items are identified by their finger id only
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemsBean itemsBean = (ItemsBean) o;

            // Two entries that both have a null FingerId are equal to each other. For example, one
            // with SeqNo 1 and one with SeqNo 2, both with FingerId "7", are equal.
            return FingerId != null ? FingerId.equals(itemsBean.FingerId) : itemsBean.FingerId == null;

        }

        @Override
        public int hashCode() {
            // Uses the same single field as equals, so equal entries hash alike. A null FingerId
            // hashes to 0.
            return FingerId != null ? FingerId.hashCode() : 0;
        }

        public String getLockCode() {
            return LockCode;
        }

        public void setLockCode(String LockCode) {
            this.LockCode = LockCode;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getSeqNo() {
            return SeqNo;
        }

        public void setSeqNo(int SeqNo) {
            this.SeqNo = SeqNo;
        }

        public String getFingerId() {
            return FingerId;
        }

        public void setFingerId(String FingerId) {
            this.FingerId = FingerId;
        }

        public int getLockUserType() {
            return LockUserType;
        }

        /**
         * The parameter is named LockType, but it sets LockUserType.
         */
        public void setLockUserType(int LockType) {
            this.LockUserType = LockType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
