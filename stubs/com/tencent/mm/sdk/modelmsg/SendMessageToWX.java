package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for WeChat's share request (the WeChat app and service are not rebuilt): a message
 * for a chat (scene 0) or the moments (scene 1).
 */
public class SendMessageToWX {
    public static class Req extends BaseReq {
        private static final int TYPE = 2;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
