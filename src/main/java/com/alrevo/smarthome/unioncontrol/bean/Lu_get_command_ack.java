/*
 * Read-only details of one command in a combined control, tied to it by controlId and index. The
 * air-conditioner option with its value and the raw command data as a hex string travel with it.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 指令详细应答, 由 LuParseByteArray.parseCommandAckLu 的 JSON 解析而来
 */
public class Lu_get_command_ack {
    // 组合控制Id
    private String controlId;
    // 指令序号
    private int index;
    // 设备类型
    private int deviceType;
    // 指令类型
    private int commandType;
    // 设备Id
    private String deviceId;
    // 空调设置项
    private int deviceOption;
    // 空调设置项的值
    private int deviceOptionStatus;
    // 指令数据的十六进制串
    private String dataByteStr;

    public String getControlId() {
        return controlId;
    }

    public int getIndex() {
        return index;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getCommandType() {
        return commandType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The only setter in the class, so a caller can replace the parsed device id.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceOption() {
        return deviceOption;
    }

    public int getDeviceOptionStatus() {
        return deviceOptionStatus;
    }

    public String getDataByteStr() {
        return dataByteStr;
    }
}
