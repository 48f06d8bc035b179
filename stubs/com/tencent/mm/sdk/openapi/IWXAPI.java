package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's entry point (the WeChat app and service are not rebuilt).
 */
public interface IWXAPI {
    /**
     * The SDK's IWXAPI also declares registerApp and isWXAppInstalled.
     */
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
