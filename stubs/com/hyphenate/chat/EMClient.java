package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for the Easemob chat client (the chat service is not rebuilt). The chat server can't
 * be reached, so an account can't be created: createAccount throws the SDK's network error (2).
 */
public class EMClient {
    private static final int NETWORK_ERROR = 2;
    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String userName, String password) throws HyphenateException {
        throw new HyphenateException(NETWORK_ERROR, "chat server unreachable");
    }
}
