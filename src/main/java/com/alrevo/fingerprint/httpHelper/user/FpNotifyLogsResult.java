/*
 * Carries a list of lock notification log rows in addition to whatever BaseResult holds. Each
 * ItemsBean row pairs a log id and a lock code with the user's id and name, three integer codes
 * (Action, NotifyType, OpenTimes) and a creation time held as plain text. Nothing here parses or
 * validates values; the class only stores what is set on it.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.BaseResult;

import java.util.List;

public class FpNotifyLogsResult extends BaseResult {

    /**
     * Null until setItems is called, so callers iterating the rows should check for null before
     * looping.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String LockNotifyLogId;
        private String LockCode;
        /**
         * Int fields read 0 when never set, so an absent value cannot be told apart from an
         * explicit 0.
         */
        private int Action;
        private String UserId;
        private String UserName;
        private int NotifyType;
        private int OpenTimes;
        private String CreateTime;

        public String getLockNotifyLogId() {
            return LockNotifyLogId;
        }

        public void setLockNotifyLogId(String LockNotifyLogId) {
            this.LockNotifyLogId = LockNotifyLogId;
        }

        public String getLockCode() {
            return LockCode;
        }

        public void setLockCode(String LockCode) {
            this.LockCode = LockCode;
        }

        public int getAction() {
            return Action;
        }

        public void setAction(int Action) {
            this.Action = Action;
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

        public int getNotifyType() {
            return NotifyType;
        }

        public void setNotifyType(int NotifyType) {
            this.NotifyType = NotifyType;
        }

        public int getOpenTimes() {
            return OpenTimes;
        }

        public void setOpenTimes(int OpenTimes) {
            this.OpenTimes = OpenTimes;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
