package com.quaveren.mediamanager;

/**
 * Stand-in for the media SDK's call session (the media engine is not rebuilt): the delegate that
 * gets the session's notices.
 */
public class EMediaSession {
    public interface EMediaSessionDelegate {
        void notice(EMediaSession session, EMediaDefines.EMediaNoticeCode code, String arg1, String arg2, Object arg3);
    }

    public EMediaSessionDelegate delegate;
}
