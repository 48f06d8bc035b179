/*
 * A read-only timer condition; the hour and minute are plain ints, and the week and month
 * selections stay as binary strings for the caller to decode.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 定时条件, 由 LuParseByteArray.parseTimerLu 的 JSON 解析而来
 */
public class LuControlTimer {
    // 定时模式 1-一次 2-每天 3-每周 4-每月 5-节假日 6-非节假日
    private int mode;
    private int hour;
    private int min;
    // 星期的二进制串
    private String weekBins;
    // 日期的二进制串
    private String monthBins;

    public int getMode() {
        return mode;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public String getWeekBins() {
        return weekBins;
    }

    public String getMonthBins() {
        return monthBins;
    }
}
