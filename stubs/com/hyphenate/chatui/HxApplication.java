package com.hyphenate.chatui;

import android.content.Context;

/**
 * Stand-in for the Easemob chat UI module that SmartHomeApplication loads by name (the chat
 * service is not rebuilt). There is no chat SDK to start, so init does nothing.
 */
public class HxApplication {
    public void init(HxApplication module, Context context) {
    }
}
