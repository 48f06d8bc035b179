/*
 * Holds one process-wide mutable flag, isRemote, which starts false.
 */
package com.alrevo.smarthome.smartlock.utils;

public class Globals {
    public static boolean isRemote = false;
}
