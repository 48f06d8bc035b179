package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for a WeChat share message (the WeChat app and service are not rebuilt): the shared
 * page with its title, description and thumbnail.
 */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
