/*
 * Holds shared protocol constants: integer codes for client signalling operations and
 * server-triggered messages, string names of configuration keys, and three enums for stream type,
 * error code and notice code. Each enum keeps its numeric value in a public final field that
 * differs from its ordinal, so conversions to protocol numbers must read that field.
 */
package com.quaveren.mediamanager;

public class EMediaDefines {
    // signalling operation codes
    public static final int XSIG_OP_PINGC     =  100;
    /**
     * Codes are not contiguous (101 and 103 are unused), and ENTER and EXIT at 200 and 201 lie
     * between the 100s and the subscribe codes 205 and 206.
     */
    public static final int XSIG_OP_INITC     =  102;
    public static final int XSIG_OP_ACPTC     =  104;
    public static final int XSIG_OP_TCKLC     =  105;
    public static final int XSIG_OP_ANSC      =  106;
    public static final int XSIG_OP_TERMC     =  107;
    public static final int XSIG_OP_SUBC      =  205;
    public static final int XSIG_OP_USUBC     =  206;
    public static final int XSIG_OP_ENTER     =  200;
    public static final int XSIG_OP_EXIT      =  201;
    public static final int XSIG_OP_GETC      =  1000;
    public static final int XSIG_OP_RSP       =  1001;
    public static final int XSIG_OP_RCTRLC    =  1002;
    public static final int XSIG_OP_CUSTOM    =  1003;
    public static final int XSIG_OP_P2PC      =  1004;

    // trigger msg from server
    public static final int XSIG_ON_ENTER     =  300;
    /**
     * XSIG_ON_CLOSE is 204, in the 200 range, although it sits with the 300-range server messages
     * below.
     */
    public static final int XSIG_ON_EXIT      =  301;
    public static final int XSIG_ON_PUB       =  302;
    public static final int XSIG_ON_CLOSE     =  204;
    public static final int XSIG_ON_UNPUB     =  303;
    public static final int XSIG_ON_MEMBERS   =  304;

    /**
     * XSIG_OP_END follows straight after XSIG_ON_MEMBERS at 305.
     */
    public static final int XSIG_OP_END       =  305;
    /**
     * The request codes 21 to 24 share their values with the REQ notice codes in EMediaNoticeCode.
     */
    public static final int XSIG_OP_REQ_SPEAKER  =  21;
    public static final int XSIG_OP_REQ_ADMIN    =  22;
    public static final int XSIG_OP_REQ_MUTE     =  23;
    public static final int XSIG_OP_REQ_UNMUTE   =  24;


    public static final int XSIG_OP_STREAM     = 400;

    /**
     * Configuration key names; the string value, not the constant name, is the text any consumer
     * sees.
     */
    public static final String XCFG_NAME_PLAYING_FILE = "Playing-File";
    public static final String XCFG_NAME_DOC_DIR = "Doc-Dir";
    public static final String XCFG_NAME_SEND_XBEW = "Send-XEst-Enable";
    public static final String XCFG_NAME_RECV_XBEW = "Recv-XEst-Enable";
    public static final String XCFG_NAME_SEND_XBEW_DUMP    = "Send-XEst-Dump";
    public static final String XCFG_NAME_RECV_XBEW_DUMP    = "Recv-XEst-Dump";
    public static final String XCFG_NAME_AEC_TYPE = "AEC-Type";
    public static final String XCFG_NAME_AEC_ENABLE = "AEC-Enable";
    public static final String XCFG_NAME_AEC_PLAYOUT_DELAY = "AEC-Playout-Delay";
    public static final String XCFG_NAME_AEC_RECORD_DELAY = "AEC-Record-Delay";
    public static final String XCFG_NAME_AEC_AECM_SUPP_SHIFT = "AEC-AECM-Suppress-Shift";
    public static final String XCFG_NAME_AEC_AECM_MODE= "AEC-AECM-Mode";

    /**
     * val gives a fixed number for each stream type regardless of declaration order; the trailing
     * ",;" is legal Java.
     */
    public enum EMediaStreamType {
        EMSTREAM_TYPE_NORMAL (0),
        EMSTREAM_TYPE_DESKTOP(1),
        EMSTREAM_TYPE_AUDIOMIX(2),;
        public final int val;

        EMediaStreamType(int value) {
            this.val = value;
        }
    };

    /**
     * Codes group by range: -1 unknown, -1xx argument, connection and session state, -4xx
     * call-ending reasons, -5xx ticket, session and limit failures, and EMEDIA_ERROR_MAX is the
     * most negative at -99999.
     */
    public enum EMediaErrorCode {
        EMEDIA_ERROR_NONE(0),
        EMEDIA_ERROR_UNKNOWN(-1),
        EMEDIA_ERROR_INVALID_ARG(-102),
        EMEDIA_ERROR_CANCEL(-106),
        EMEDIA_ERROR_NO_NET(-108),
        EMEDIA_ERROR_NOT_CONNECTED(-109),
        EMEDIA_ERROR_CONN_TIMEOUT(-112),
        EMEDIA_ERROR_JOIN_TIMEOUT(-113),
        EMEDIA_ERROR_ALREADY_JOIN(-122),
        EMEDIA_ERROR_ALREADY_PUBLISH(-123),
        EMEDIA_ERROR_ALREADY_SUBSCRIBE(-124),
        EMEDIA_ERROR_NO_SESSION(-142),
        EMEDIA_ERROR_NO_PUBLISH(-143),
        EMEDIA_ERROR_NO_SUBSCRIBE(-144),
        EMEDIA_ERROR_NO_STREAM(-145),

        EMEDIA_ERROR_REASON_HANGUP(-400),
        EMEDIA_ERROR_REASON_NORESPONSE(-401),
        EMEDIA_ERROR_REASON_REJECT(-402),
        EMEDIA_ERROR_REASON_BUSY(-403),
        EMEDIA_ERROR_REASON_FAIL(-404),
        EMEDIA_ERROR_REASON_UNSUPPORTED(-405),
        EMEDIA_ERROR_REASON_OTHER_DEVICE(-410),
        EMEDIA_ERROR_REASON_DISMISS(-411),
        EMEDIA_ERROR_REASON_BEENKICKED(-412),
        EMEDIA_ERROR_REASON_PUBSTREAMFAILED(-423),
        EMEDIA_ERROR_REASON_PUBDESKTOPStreamFAILED(-424),

        EMEDIA_ERROR_TICKET_INVALID(-500),
        EMEDIA_ERROR_TICKET_EXPIRED(-502),
        EMEDIA_ERROR_SESSION_EXPIRED(-504),
        EMEDIA_ERROR_NONEXIST_CONFERENCE(-506),
        EMEDIA_ERROR_UNSUPPORTED(-507),
        EMEDIA_ERROR_EXCEED_LIMIT(-522),
        EMEDIA_ERROR_TALKER_ISFULL(-523),
        EMEDIA_ERROR_VIDEO_LIMIT(-524),

        EMEDIA_ERROR_MAX(-99999);
        public final int errorcode;

        EMediaErrorCode(int code) {
            this.errorcode = code;
        }
    }

    /**
     * Notice numbers group by range: 21 to 24 requests, 100 stats, 120 to 131 connection and
     * messaging, 181 peer exit, 2xx device and first-frame events, 3xx attribute and admin
     * changes.
     */
    public enum EMediaNoticeCode {
        EMEDIA_NOTICE_NONE(0),
        EMEDIA_NOTICE_REQ_SPEAKER(21),
        EMEDIA_NOTICE_REQ_ADMIN(22),
        EMEDIA_NOTICE_REQ_MUTE(23),
        EMEDIA_NOTICE_REQ_UNMUTE(24),
        EMEDIA_NOTICE_STATS(100),

        EMEDIA_NOTICE_DISCONN(120),                       //连接断开
        EMEDIA_NOTICE_RECONN(121),
        EMEDIA_NOTICE_POOR_QUALITY(122),
        EMEDIA_NOTICE_PUBLISH_SETUP(123),
        EMEDIA_NOTICE_SUBSCRIPTION_SETUP(124),
        EMEDIA_NOTICE_TAKE_CAMERA_PICTURE(125),
        EMEDIA_NOTICE_CUSTOM_MSG(126),
        EMEDIA_NOTICE_CTRL_MSG(127),
        EMEDIA_NOTICE_RESPONSE_MSG(128),
        EMEDIA_NOTICE_UPDATE_PUB(129),
        EMEDIA_NOTICE_UNPUB(130),
        EMEDIA_NOTICE_AUDIO_TALKERS(131),

        EMEDIA_NOTICE_P2P_PEER_EXIT(181),

        EMEDIA_NOTICE_OPEN_CAMERA_FAIL(201),
        EMEDIA_NOTICE_OPEN_MIC_FAIL(202),
        EMEDIA_NOTICE_TAKE_CAMERA_PICTURE_FAILED(203),
        EMEDIA_NOTICE_NO_REMOTE_AUDIO(204),
        EMEDIA_NOTICE_NO_REMOTE_VIDEO(205),
        EMEDIA_NOTICE_SEND_FIRST_AUDIO_FRAMEE(208),
        EMEDIA_NOTICE_SEND_FIRST_VIDEO_FRAMEE(209),
        EMEDIA_NOTICE_RECIEVED_FIRST_AUDIO_FRAMEE(210),
        EMEDIA_NOTICE_RECIEVED_FIRST_VIDEO_FRAMEE(211),

        EMEDIA_NOTICE_ATTR_ADD(300),
        EMEDIA_NOTICE_ATTR_UPDATE(301),
        EMEDIA_NOTICE_ATTR_REMOVE(302),
        EMEDIA_NOTICE_NEW_ADMIN(303),
        EMEDIA_NOTICE_LOCALSTREAM_PUB_FAILED(304),

        ;
        public final int noticeCode;

        EMediaNoticeCode(int code) {
            this.noticeCode = code;
        }
    }
}
