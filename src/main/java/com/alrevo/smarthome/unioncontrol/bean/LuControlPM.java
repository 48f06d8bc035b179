package com.alrevo.smarthome.unioncontrol.bean;

/**
 * PM2.5条件, 由 LuParseByteArray.parsePmLu 的 JSON 解析而来
 */
public class LuControlPM {
    // 比较方式 0-小于 1-大于
    private int mode;
    // 阈值
    private int value;

    public int getMode() {
        return mode;
    }

    public int getValue() {
        return value;
    }
}
