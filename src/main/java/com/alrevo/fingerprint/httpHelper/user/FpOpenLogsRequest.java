package com.alrevo.fingerprint.httpHelper.user;

/**
 * 说明:获取锁开关日志 (its values go into the GetLockOpenLogs query; PageSize is sent as the page
 * index)
 */

public class FpOpenLogsRequest {

    private String LockCode;
    private int PageSize;

    public String getLockCode() {
        return LockCode;
    }

    public void setLockCode(String lockCode) {
        LockCode = lockCode;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
