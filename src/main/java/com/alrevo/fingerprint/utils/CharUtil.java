package com.alrevo.fingerprint.utils;

/**
 * Character checks for the input filters of the lock name and password fields.
 */
public class CharUtil {

    /**
     * A digit 0-9.
     */
    public static boolean isNumber(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * A character allowed in a name: a Latin letter, a digit or a Chinese character.
     */
    public static boolean isRightChar(char c) {
        return isNumber(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= 0x4E00 && c <= 0x9FA5);
    }
}
