/*
 * Request body for submitting lock information, passed whole by FpLockHelper.modifyLockInfo as the
 * body of an HttpParameter with trailing 3. Its fields copy the layout of
 * FpLockDetailsResult.ItemsBean, including an int Battery and two nested log lists.
 */
package com.alrevo.fingerprint.httpHelper.user;

import java.util.List;

/**
 * 说明:提交锁信息
 */

public class FpModifyLockInfoRequest {

    private String LockCode;
    private String LockName;
    private String IdCode;
    private int LockState;
    private int DoorState;
    /**
     * Battery is an int, as in FpLockDetailsResult, not the float used by FpLockListResult.
     */
    private int Battery;
    private int HoldTime;
    /**
     * IsOnline starts false until something sets it.
     */
    private boolean IsOnline;
    private int LockType;
    private String Remark1;
    private String Remark2;
    private String Remark3;
    private List<DTOLockOpenLog> OpenLogs;
    private List<DTOLockNotifyLog> NotifyLogs;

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

    /**
     * Mirrors FpLockDetailsResult.OpenLogsBean field for field, with UserId as a String.
     */
    public static class DTOLockOpenLog {
        private String LockOpenLogId;
        private String LockCode;
        private String OperTime;
        private String UserId;
        private String UserName;
        private int OpenType;
        private int AuthType;
        private int ConnectType;
        private String CreateTime;

    }

    /**
     * Mirrors FpLockDetailsResult.NotifyLogsBean field for field.
     */
    public static class DTOLockNotifyLog {
        private String LockNotifyLogId;
        private String LockCode;
        private int NotifyType;
        private int Action;
        private String UserId;
        private String UserName;
        private int OpenTimes;
        private String CreateTime;

    }
}
