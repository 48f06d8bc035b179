package com.hiflying.smartlink.v7;

import com.hiflying.smartlink.v3.SnifferSmartLinker;

/**
 * Stand-in for hiflying's multicast smart-link sender (Wi-Fi provisioning of a module; the module
 * and its radio protocol are not rebuilt). It behaves as the sniffer one: no module answers, so a
 * run times out.
 */
public class MulticastSmartLinker extends SnifferSmartLinker {
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }
}
