/*
 * The reply for a single lock, reusing LockList.Item for the lock's fields; unlike AuthList, its
 * items field is one object rather than a list.
 */
package com.alrevo.smarthome.smartlock.objects;

import java.io.Serializable;

/**
 * One lock's state (api/Lock/GetLockByCode): error is a String compared with "0", items the lock.
 */
public class LockDetail implements Serializable {

    private String msg;
    private String error;
    private LockList.Item items;

    public String getMsg() {
        return this.msg;
    }

    public String getError() {
        return this.error;
    }

    public LockList.Item getItems() {
        return this.items;
    }
}
