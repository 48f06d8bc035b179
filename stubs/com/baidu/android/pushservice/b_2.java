package com.baidu.android.pushservice;

/**
 * Stand-in for Baidu push's custom notification builder, under the obfuscated name that
 * MainActivity calls (the push service is not rebuilt). No push ever arrives, so nothing is
 * built from these settings: the layout and view ids, the status bar icon (a), the notification
 * icon (b), the flags (c) and the defaults (d).
 */
public class b_2 {
    public b_2(int layoutId, int iconId, int titleId, int textId) {
    }

    public void a(int statusBarIcon) {
    }

    public void b(int notificationIcon) {
    }

    public void c(int flags) {
    }

    public void d(int defaults) {
    }
}
