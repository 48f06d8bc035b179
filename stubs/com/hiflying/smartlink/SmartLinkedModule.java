package com.hiflying.smartlink;

/**
 * Stand-in for a module found by hiflying smart-link (the module is not rebuilt): its MAC and IP,
 * as the module's answer gives them.
 */
public interface SmartLinkedModule {
    String getMac();

    String getModuleIP();
}
