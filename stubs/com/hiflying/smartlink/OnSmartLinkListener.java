package com.hiflying.smartlink;

/**
 * Stand-in for the hiflying smart-link listener (Wi-Fi provisioning of a module; the module and
 * its radio protocol are not rebuilt): a module found, the run completed, or the run timed out.
 */
public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
