package com.alrevo.fingerprint.bean;

/**
 * Common part of the cloud's list replies: error is 0 on success, msg explains a failure.
 */
public class BaseResult {

    /**
     * The error a list call answers when the admin password it carries is wrong; the same 407 that
     * CommonResult replies give as code.
     */
    public static final int ADMIN_PASSWORD_ERROR = 407;

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
