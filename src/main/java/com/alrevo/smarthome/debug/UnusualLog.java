/*
 * items stays null until Gson fills it. The public fields of Item must match the JSON keys
 * exactly, including their capital letters.
 */
package com.alrevo.smarthome.debug;

import java.util.List;

/**
 * The cloud's exception log (GET api/Exception?logType=), read by Gson into items, one per
 * reported exception.
 */
public class UnusualLog {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        public String CreateTime;
        public String AppId;
        public String AppVer;
        public String LogType;
        public String UserId;
        public String UserName;
        public String Message;
    }
}
