/*
 * Holds plain data types shared by the media manager: numeric end-call reason codes, an error
 * value built from an error code and text, the callback type that reports an id with an error, a
 * stream subscription record, and a member record.
 */
package com.quaveren.mediamanager;

import com.quaveren.SurfaceViewRenderer;
import com.quaveren.sdk.RtcConnection;

public class EMediaEntities {
    public static final int EMEDIA_REASON_NORMAL = 0;         //正常离会或者结束会话
    public static final int EMEDIA_REASON_NORESPONSE = 1;     //对端无响应
    public static final int EMEDIA_REASON_REJECT = 2;         //拒绝
    public static final int EMEDIA_REASON_BUSY = 3;           //忙线
    public static final int EMEDIA_REASON_FAIL = 4;           //呼叫失败
    public static final int EMEDIA_REASON_UNSUPPORTED = 5;

    public static final int EMEDIA_REASON_OTHER_DEVICE = 100;           //本人另一终端接听了
    public static final int EMEDIA_REASON_DISMISS = 101;                //您被解散
    public static final int EMEDIA_REASON_DISCONN = 102;                //网络连接断开

    public static final int EMEDIA_REASON_MAX = 10000;

    public static class EMediaError {
        public EMediaDefines.EMediaErrorCode code;
        public String errorDescription;
        /**
         * Factory that sets both fields; code and description are stored as given, null included.
         */
        public static EMediaError newError(EMediaDefines.EMediaErrorCode code, String desc) {
            EMediaError err = new EMediaError();
            err.errorDescription = desc;
            err.code = code;
            return err;
        }
    }

    public interface EMediaIdBlockType {
        /**
         * InvokeBlockCallback calls this with a null rtcId, signalling success by code
         * EMEDIA_ERROR_NONE.
         */
        void onDone(Object rtcId, EMediaError err);
    }

    public static class EMediaStreamSubscription {
        public RtcConnection rtc;
        public String subscribeId;
        public SurfaceViewRenderer view;
    }

    public static class EMediaMember {
        /**
         * Argument order differs from field order: uname goes to memberName and aid to memberId.
         */
        public EMediaMember(String uname, String aid, String ext, String nick) {
            memberId = aid;
            memberName = uname;
            extension = ext;
            nickName = nick;
        }

        public String memberId;
        public String memberName;
        public String extension;
        public String nickName;
    }
}
