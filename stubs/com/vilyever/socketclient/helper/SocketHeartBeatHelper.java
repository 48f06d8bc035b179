// Part of the stand-in for the vilyever socket client (no registry serves it): the heartbeat
// settings. Every caller switches the heartbeat off (no text, no timeout), so the client sends
// none of its own.
package com.vilyever.socketclient.helper;

public class SocketHeartBeatHelper {

    private String sendString;
    private long remoteNoReplyAliveTimeout = -1;

    public void setSendString(String sendString) {
        this.sendString = sendString;
    }

    public void setRemoteNoReplyAliveTimeout(long remoteNoReplyAliveTimeout) {
        this.remoteNoReplyAliveTimeout = remoteNoReplyAliveTimeout;
    }
}
