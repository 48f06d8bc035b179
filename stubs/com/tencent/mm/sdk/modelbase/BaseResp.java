package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for a WeChat SDK response (the WeChat app and service are not rebuilt). WeChat is
 * never reached, so none is delivered.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
