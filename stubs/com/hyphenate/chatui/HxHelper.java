package com.hyphenate.chatui;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Easemob chat UI helper (the chat service is not rebuilt): it remembers the
 * current chat user. A logout that keeps the push token is local and succeeds, clearing the
 * user; one that unbinds the token needs the chat server, which can't be reached, so it fails.
 */
public class HxHelper {
    private static final int NETWORK_ERROR = 2;
    private static final HxHelper INSTANCE = new HxHelper();

    private String currentUserName;

    public static HxHelper getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        if (unbindToken) {
            callback.onError(NETWORK_ERROR, "chat server unreachable");
            return;
        }
        currentUserName = null;
        callback.onSuccess();
    }
}
