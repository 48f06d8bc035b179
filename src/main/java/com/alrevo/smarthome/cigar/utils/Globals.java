/*
 * Holds one process-wide flag, isRemote, which stays false until some code sets it.
 */
package com.alrevo.smarthome.cigar.utils;

public class Globals {

    public static boolean isRemote;

}
