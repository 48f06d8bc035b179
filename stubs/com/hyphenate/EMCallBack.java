package com.hyphenate;

/**
 * Stand-in for the Easemob chat SDK's callback (the chat service is not rebuilt): the outcome of
 * an operation such as a logout.
 */
public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
