package com.alrevo.fingerprint.bean;

/**
 * What FpFasswordFragment's form holds: old, new and repeated password and the remark.
 */
public class PwdItem {

    private String oldPwd;
    private String newPwd;
    private String surePwd;
    private String remark;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getSurePwd() {
        return surePwd;
    }

    public void setSurePwd(String surePwd) {
        this.surePwd = surePwd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
