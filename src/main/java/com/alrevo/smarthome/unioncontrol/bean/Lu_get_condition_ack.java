/*
 * Details of one condition of a combined control, found by controlId and index; mode tells whether
 * dataByteStr holds device-trigger data or timer data.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 条件详细应答, 由 LuParseByteArray.parseConditionAckLu 的 JSON 解析而来
 */
public class Lu_get_condition_ack {
    // 组合控制Id
    private String controlId;
    // 条件序号
    private int index;
    // 0-设备触发 1-定时
    private int mode;
    // 条件数据的十六进制串
    private String dataByteStr;

    public String getControlId() {
        return controlId;
    }

    public int getIndex() {
        return index;
    }

    public int getMode() {
        return mode;
    }

    public String getDataByteStr() {
        return dataByteStr;
    }
}
