/*
 * The parsed reply for a lock's passwords, carrying msg, the error string and the password items;
 * setItems lets the list be replaced after parsing.
 */
package com.alrevo.smarthome.smartlock.objects;

import java.io.Serializable;
import java.util.List;

/**
 * A lock's user passwords (api/Lock/GetLockAuths, or the C9 frame's slots): error is a String
 * compared with "0".
 */
public class AuthList implements Serializable {

    private String msg;
    private String error;
    private List<Auth> items;

    public String getMsg() {
        return this.msg;
    }

    public String getError() {
        return this.error;
    }

    public List<Auth> getItems() {
        return this.items;
    }

    public void setItems(List<Auth> items) {
        this.items = items;
    }

    /** One password: AuthType 2 time-limited, 3 count-limited, 4 both; Limits 0 is no count limit. */
    public static class Auth implements Serializable {
        /**
         * Every Auth field is kept as a String, including the types, limits and counts, so their
         * numbers arrive as text.
         */
        public String LockCode;
        public String AuthType;
        public String ExpireTime;
        public String Limits;
        public String UsedTimes;
    }
}
