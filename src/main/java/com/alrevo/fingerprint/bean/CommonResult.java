package com.alrevo.fingerprint.bean;

/**
 * The cloud's reply to a command: ok tells success, code "407" a wrong admin password, msg the
 * reason and data the value a command returns (e.g. a count).
 */
public class CommonResult {

    private boolean ok;
    private String code;
    private String msg;
    private String data;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
