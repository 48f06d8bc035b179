/*
 * The reply object for a lock's alert log: msg, an error string, and a list of alert items, each
 * holding its type, the user name and the creation time.
 */
package com.alrevo.smarthome.smartlock.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Alert-log response (api/Lock/GetLockNotifyLogs): like Record, error is a String compared with
 * "0".
 */
public class Notify implements Serializable {

    private String msg;
    private String error;
    private List<Item> items;

    public String getMsg() {
        return this.msg;
    }

    public String getError() {
        return this.error;
    }

    public List<Item> getItems() {
        return this.items;
    }

    /** One alert: its type (0 password changed, 1 low battery, 2 repeated wrong input, 3 pried, else closing overdue). */
    public static class Item implements Serializable {
        /**
         * All three fields are Strings, so the alert type code is held as text.
         */
        public String NotifyType;
        public String UserName;
        public String CreateTime;
    }
}
