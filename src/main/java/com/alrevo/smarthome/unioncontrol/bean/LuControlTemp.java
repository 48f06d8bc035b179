/*
 * Has no setters or constructor, so mode and value come only from JSON parsing and read 0 until
 * they are set.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 温度条件, 由 LuParseByteArray.parseTempLu 的 JSON 解析而来 (湿度、甲醛、PM2.5 条件同此)
 */
public class LuControlTemp {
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
