/*
 * Read-only holder for one reply: error and msg as strings, plus items. Each item pairs a
 * reading-type number with its value kept as text.
 */
package com.alrevo.smarthome.aircleaner.bean;

import java.util.List;

/**
 * The cloud's live readings of an air cube (api/Air/GetRealData): error "0" on success, else a
 * message, and one item per reading type (1 PM2.5, 4 temperature, 5 humidity, 9 formaldehyde...).
 */
public class AirData {

    private String error;
    private String msg;
    private List<Item> items;

    public static class Item {
        public int dataType;
        public String value;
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
