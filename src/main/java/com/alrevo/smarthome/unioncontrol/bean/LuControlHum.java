package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 湿度条件, 由 LuParseByteArray.parseHumLu 的 JSON 解析而来
 */
public class LuControlHum {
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
