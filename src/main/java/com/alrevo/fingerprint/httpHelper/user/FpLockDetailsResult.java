/*
 * Response for the lock details query, extending BaseResult with a single ItemsBean rather than a
 * list. That bean describes one lock by its state codes, battery, hold time and online flag, and
 * nests two lists of log beans: opening logs and notify logs. FpLockHelper.getLockDetails asks for
 * this data with "&top=3" appended to the lock code. FpLockListResult uses a near-identical bean
 * for each lock in a list, with a float battery and differently named nested classes, so a field
 * added to one of the two is not present in the other.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.BaseResult;

import java.util.List;

/**
 * 说明:获取锁详情
 */

public class FpLockDetailsResult extends BaseResult {

    /**
     * A single object, not a list; it is null until setItems runs, so check it for null before
     * reading through it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Describes one lock. Fields have only Java's defaults, so ints read 0, the boolean reads
     * false, and Strings and lists read null when never set.
     */
    public static class ItemsBean {
        private String LockCode;
        private String LockName;
        private String IdCode;
        /**
         * LockState, DoorState and LockType are integer codes; no mapping to meanings is defined
         * in this class.
         */
        private int LockState;
        private int DoorState;
        /**
         * Battery is an int here, whereas FpLockListResult.ItemsBean holds it as a float.
         */
        private int Battery;
        private int HoldTime;
        /**
         * Read through isIsOnline, not getIsOnline.
         */
        private boolean IsOnline;
        private int LockType;
        /**
         * Three free-form remark strings; all three setters take a String.
         */
        private String Remark1;
        private String Remark2;
        private String Remark3;


        /**
         * OpenLogs and NotifyLogs are independent lists; either may be null or empty, and nothing
         * here ties their lengths together.
         */
        private List<OpenLogsBean> OpenLogs;
        private List<NotifyLogsBean> NotifyLogs;

        public String getLockCode() {
            return LockCode;
        }

        public void setLockCode(String lockCode) {
            LockCode = lockCode;
        }

        public String getLockName() {
            return LockName;
        }

        public void setLockName(String lockName) {
            LockName = lockName;
        }

        public String getIdCode() {
            return IdCode;
        }

        public void setIdCode(String idCode) {
            IdCode = idCode;
        }

        public int getLockState() {
            return LockState;
        }

        public void setLockState(int lockState) {
            LockState = lockState;
        }

        public int getDoorState() {
            return DoorState;
        }

        public void setDoorState(int doorState) {
            DoorState = doorState;
        }

        public int getBattery() {
            return Battery;
        }

        public void setBattery(int battery) {
            Battery = battery;
        }

        public int getHoldTime() {
            return HoldTime;
        }

        public void setHoldTime(int holdTime) {
            HoldTime = holdTime;
        }

        public boolean isIsOnline() {
            return IsOnline;
        }

        public void setIsOnline(boolean isOnline) {
            IsOnline = isOnline;
        }

        public int getLockType() {
            return LockType;
        }

        public void setLockType(int lockType) {
            LockType = lockType;
        }

        public Object getRemark1() {
            return Remark1;
        }

        public void setRemark1(String remark1) {
            Remark1 = remark1;
        }

        public String getRemark2() {
            return Remark2;
        }

        public void setRemark2(String remark2) {
            Remark2 = remark2;
        }

        public String getRemark3() {
            return Remark3;
        }

        public void setRemark3(String remark3) {
            Remark3 = remark3;
        }

        public List<OpenLogsBean> getOpenLogs() {
            return OpenLogs;
        }

        public void setOpenLogs(List<OpenLogsBean> openLogs) {
            OpenLogs = openLogs;
        }

        public List<NotifyLogsBean> getNotifyLogs() {
            return NotifyLogs;
        }

        public void setNotifyLogs(List<NotifyLogsBean> notifyLogs) {
            NotifyLogs = notifyLogs;
        }

        /**
         * One opening record. Its times stay raw Strings, so any parsing or formatting happens in
         * the caller.
         */
        public static class OpenLogsBean {

            private String LockOpenLogId;
            private String LockCode;
            private String OperTime;
            /**
             * UserId is a String here, while the password list entries hold UserId as an int.
             */
            private String UserId;
            private String UserName;
            /**
             * OpenType, AuthType and ConnectType are integer codes with no mapping defined in this
             * class.
             */
            private int OpenType;
            private int AuthType;
            private int ConnectType;
            private String CreateTime;

            public String getLockOpenLogId() {
                return LockOpenLogId;
            }

            public void setLockOpenLogId(String lockOpenLogId) {
                LockOpenLogId = lockOpenLogId;
            }

            public String getLockCode() {
                return LockCode;
            }

            public void setLockCode(String lockCode) {
                LockCode = lockCode;
            }

            public String getOperTime() {
                return OperTime;
            }

            public void setOperTime(String operTime) {
                OperTime = operTime;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String userId) {
                UserId = userId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            public int getOpenType() {
                return OpenType;
            }

            public void setOpenType(int openType) {
                OpenType = openType;
            }

            public int getAuthType() {
                return AuthType;
            }

            public void setAuthType(int authType) {
                AuthType = authType;
            }

            public int getConnectType() {
                return ConnectType;
            }

            public void setConnectType(int connectType) {
                ConnectType = connectType;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }
        }

        /**
         * One notify record; like OpenLogsBean, it keeps times as Strings and the user as a String
         * id and name.
         */
        public static class NotifyLogsBean {

            private String LockNotifyLogId;
            private String LockCode;
            /**
             * NotifyType, Action and OpenTimes are plain ints with no mapping defined here.
             */
            private int NotifyType;
            private int Action;
            private String UserId;
            private String UserName;
            private int OpenTimes;
            /**
             * CreateTime is a raw String, as in OpenLogsBean.
             */
            private String CreateTime;

            public String getLockNotifyLogId() {
                return LockNotifyLogId;
            }

            public void setLockNotifyLogId(String lockNotifyLogId) {
                LockNotifyLogId = lockNotifyLogId;
            }

            public String getLockCode() {
                return LockCode;
            }

            public void setLockCode(String lockCode) {
                LockCode = lockCode;
            }

            /**
             * The accessors follow a different order from the field declarations, which has no
             * effect on behavior.
             */
            public int getAction() {
                return Action;
            }

            public void setAction(int action) {
                Action = action;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String userId) {
                UserId = userId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            public int getNotifyType() {
                return NotifyType;
            }

            public void setNotifyType(int notifyType) {
                NotifyType = notifyType;
            }

            public int getOpenTimes() {
                return OpenTimes;
            }

            public void setOpenTimes(int openTimes) {
                OpenTimes = openTimes;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }
        }
    }
}
