package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's shared web page (the WeChat app and service are not rebuilt): its address.
 */
public class WXWebpageObject {
    /**
     * Unlike the SDK's class, it does not implement WXMediaMessage.IMediaObject.
     */
    public String webpageUrl;
}
