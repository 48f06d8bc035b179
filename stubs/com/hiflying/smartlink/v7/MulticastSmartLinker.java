package com.hiflying.smartlink.v7;

import com.hiflying.smartlink.v3.SnifferSmartLinker;

/**
 * Stand-in for hiflying's multicast smart-link sender (Wi-Fi provisioning of a module; the module
 * and its radio protocol are not rebuilt). It behaves as the sniffer one: the Wi-Fi goes to the
 * module in smart-link mode, whose answer reports it found.
 */
public class MulticastSmartLinker extends SnifferSmartLinker {
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }
}
