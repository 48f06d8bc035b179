/*
 * Carries a control id together with a boolean status flag through plain getters and setters.
 * Status reads false until it is set.
 */
package com.alrevo.smarthome.unioncontrol.bean;

public class Lu_del_combined_control {
    // 组合控制Id
    private String controlId;
    // 1-删除成功 0-失败
    private boolean status;

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
