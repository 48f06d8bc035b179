/*
 * Read-only holder for one alarm-log reply: no field has a setter, and getItems returns the held
 * list itself, which is null when nothing fills it.
 */
package com.alrevo.smarthome.airguard;

import java.util.List;

/**
 * A page of an air monitor's alarm log (api/Air/GetAlarmLogs): error "0" on success, else a
 * message, and the alarms with their text and time.
 */
public class AlertLog {

    private String error;
    private String msg;
    private List<Item> items;

    /**
     * One alarm: its text and its creation time, kept as the text it arrived in.
     */
    public static class Item {
        public String content;
        public String createTime;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> getItems() {
        return items;
    }
}
