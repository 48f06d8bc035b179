package com.hyphenate.exceptions;

/**
 * Stand-in for the Easemob chat SDK's error (the chat service is not rebuilt): a message with the
 * SDK's error code.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
