/*
 * Holds the id code and lock code for deleting a lock; unlike the other request classes here, its
 * fields use lower-case names.
 */
package com.alrevo.fingerprint.httpHelper.user;

/**
 * 说明:删除锁
 */

public class FpDelLockRequest {

    private String idCode;
    private String lockCode;

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getLockCode() {
        return lockCode;
    }


}
