/*
 * A read-only reply to switching a combined control on or off, pairing the control's id with its
 * new state.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 联动控制开关的应答, 由 LuParseByteArray.parseSetStatusLu 的 JSON 解析而来
 */
public class Lu_switch_combined_control {
    // 组合控制Id
    private String controlId;
    // 1-开启 0-关闭
    private boolean status;

    public String getControlId() {
        return controlId;
    }

    public boolean isStatus() {
        return status;
    }
}
