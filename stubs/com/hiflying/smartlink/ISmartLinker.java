package com.hiflying.smartlink;

import android.content.Context;

/**
 * Stand-in for the hiflying smart-link sender (Wi-Fi provisioning of a module; the module and
 * its radio protocol are not rebuilt): sends the SSID and password until a module answers or the
 * run times out.
 */
public interface ISmartLinker {
    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String ssid) throws Exception;

    void stop();

    boolean isSmartLinking();
}
