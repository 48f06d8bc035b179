/*
 * Pairs a control id with an int index through plain getters and setters. There is no validation,
 * so index stays 0 and controlId stays null until they are set.
 */
package com.alrevo.smarthome.unioncontrol.bean;

public class Lu_create_command_ack {
    // 控制ID
    private String controlId;
    // 创建的命令索引  用于UI显示列表索引
    private int index;

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
