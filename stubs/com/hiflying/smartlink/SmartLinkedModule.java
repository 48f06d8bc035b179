package com.hiflying.smartlink;

/**
 * Stand-in for a module found by hiflying smart-link (the module is not rebuilt): its MAC and IP.
 * No module answers here, so none is made.
 */
public interface SmartLinkedModule {
    String getMac();

    String getModuleIP();
}
