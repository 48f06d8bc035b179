package com.alrevo.fingerprint.bean;

/**
 * What FpParmFragment's form holds: which limits are checked, the count, the expiry time and the
 * auth type they give.
 */
public class ParmItem {

    private boolean cbNum;
    private boolean cbTime;
    private int num;
    private String time;
    private int authType;

    public boolean isCbNum() {
        return cbNum;
    }

    public void setCbNum(boolean cbNum) {
        this.cbNum = cbNum;
    }

    public boolean isCbTime() {
        return cbTime;
    }

    public void setCbTime(boolean cbTime) {
        this.cbTime = cbTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
