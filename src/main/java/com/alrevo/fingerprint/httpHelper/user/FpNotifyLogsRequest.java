package com.alrevo.fingerprint.httpHelper.user;

/**
 * 说明:获取锁通知日志 (its values go into the GetLockNotifyLogs query; PageSize is sent as the
 * page index)
 */

public class FpNotifyLogsRequest {

    private String LockCode;
    private String NotifyTypes;
    private int PageSize;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public String getNotifyTypes() {
        return NotifyTypes;
    }

    public void setNotifyTypes(String notifyTypes) {
        NotifyTypes = notifyTypes;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
