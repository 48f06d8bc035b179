package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for a WeChat SDK request (the WeChat app and service are not rebuilt).
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
