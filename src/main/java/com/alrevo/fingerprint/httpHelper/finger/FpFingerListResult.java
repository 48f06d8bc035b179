/*
 * Holds a finger list reply: the BaseResult fields plus a list of finger entries. Each entry
 * records the lock, user, sequence number, finger id, remark, creation time and user type. Entries
 * compare equal only when all seven fields match, unlike FpUserFingerResult, which compares
 * entries by finger id alone.
 */
package com.alrevo.fingerprint.httpHelper.finger;

import com.alrevo.fingerprint.bean.BaseResult;

import java.util.List;

public class FpFingerListResult extends BaseResult{

    /**
     * items stays null until setItems is called, so readers have to allow for null as well as an
     * empty list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Holds one finger entry. Its equals and hashCode make it usable as a value key in hash-based
     * collections.
     */
    public static class ItemsBean {

        private String LockCode;
        private int UserId;
        private int SeqNo;
        private String FingerId;
        private String Remark;
        private String CreateTime;
        private int LockUserType;

        /**
         * Two entries are equal only if every field matches. String fields count as equal when
         * both are null, and an entry is never equal to null or to an object of another class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemsBean itemsBean = (ItemsBean) o;

            // The int fields are checked first because they are cheap, and the method stops at the
            // first difference.
            if (UserId != itemsBean.UserId) return false;
            if (SeqNo != itemsBean.SeqNo) return false;
            if (LockUserType != itemsBean.LockUserType) return false;
            if (LockCode != null ? !LockCode.equals(itemsBean.LockCode) : itemsBean.LockCode != null)
                return false;
            if (FingerId != null ? !FingerId.equals(itemsBean.FingerId) : itemsBean.FingerId != null)
                return false;
            if (Remark != null ? !Remark.equals(itemsBean.Remark) : itemsBean.Remark != null)
                return false;
            // CreateTime is compared as a plain string, so two timestamps written in different
            // formats count as different.
            return CreateTime != null ? CreateTime.equals(itemsBean.CreateTime) : itemsBean.CreateTime == null;

        }

        /**
         * Folds the same seven fields that equals uses, in declaration order, multiplying by 31 at
         * each step, and uses 0 for a null string. For example, LockCode null, UserId 2, SeqNo 3,
         * null strings and LockUserType 1 give 0, then 2, 65, 2015, 62465, 1936415, and finally
         * 60028866. Larger values wrap around silently in int arithmetic.
         */
        @Override
        public int hashCode() {
            int result = LockCode != null ? LockCode.hashCode() : 0;
            result = 31 * result + UserId;
            result = 31 * result + SeqNo;
            result = 31 * result + (FingerId != null ? FingerId.hashCode() : 0);
            result = 31 * result + (Remark != null ? Remark.hashCode() : 0);
            result = 31 * result + (CreateTime != null ? CreateTime.hashCode() : 0);
            result = 31 * result + LockUserType;
            return result;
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

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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
    }
}
