/*
 * Holds shared command framing values as hex-digit text, a mutable static manager password that
 * starts empty, and the LAN and INTERNET mode labels.
 */
package com.alrevo.smarthome.cigar.utils;

public class Constants {

    public static final String CMD_START_FLAG = "F0F1F2F3";
    public static final String CMD_END_FLAG = "F4F5F6F7";

    public static final String CONTROL_CMD_HEAD = "F0F1F2F306210701";
    public static final String CONTROL_CMD_END = "F4F5F6F7";

    public static String managerPwd = "";

    public static final String LAN = "LAN";

    public static final String INTERNET = "INTERNET";

}
