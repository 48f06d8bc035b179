/*
 * The read-only data of a device-trigger condition: the device type and id, the command type, and
 * the text to display for it.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 设备触发条件的数据, 由 LuParseByteArray.parseTriggerData 的 JSON 解析而来
 */
public class Lu_get_condition_data_ack {
    // 设备类型
    private int deviceType;
    // 设备Id
    private String deviceID;
    // 指令类型
    private int commandType;
    // 显示文字
    private String text;

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getCommandType() {
        return commandType;
    }

    public String getText() {
        return text;
    }
}
