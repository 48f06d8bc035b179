package com.mediatek.elian;

/**
 * Stand-in for MediaTek's Elian smart-connection sender (Wi-Fi provisioning of a module; the
 * native library and its radio protocol are not rebuilt). Nothing is sent: no module receives
 * the SSID, so the caller's search for the module finds none and times out.
 */
public class ElianNative {
    public static boolean LoadLib() {
        return false;
    }

    public void InitSmartConnection(String target, int authMode, int flags) {
    }

    public void StartSmartConnection(String ssid, String password, String custom) {
    }

    public void StopSmartConnection() {
    }
}
