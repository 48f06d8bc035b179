/*
 * A read-only reply to creating a combined control; status is held as a boolean, true for success.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 新建联动控制的应答, 由 LuParseByteArray.parseCreateEditLu 的 JSON 解析而来
 */
public class Lu_Combined_control_create_ack {
    // 网关分配的组合控制Id
    private String controlId;
    // 1-成功 0-失败
    private boolean status;
    // 创建者的用户Id
    private String userID;

    public String getControlId() {
        return controlId;
    }

    public boolean isStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }
}
