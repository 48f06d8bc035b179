/*
 * Derives a hex key string from the first four characters of an id: their UTF-8 bytes have their
 * nibbles swapped, are bitwise inverted, and are printed as two hex digits each.
 */
package com.alrevo.smarthome.smartlock.utils;

public class KeyUtil {

    /**
     * 根据id获取秘钥
     */

    public static String getAESSecretKey(String id) throws Exception {
        if (id == null || id.length() < 4) {
            throw new Exception("id为空或者id长度不满足条件");
        }
        // 先拿前四位，交换高低四位后再取反码，即为秘钥
        byte[] first = id.substring(0, 4).getBytes("utf-8");
        return getSecretKey(exchangeHight4AndLow4(first));
    }

    public static byte[] exchangeHight4AndLow4(byte[] bytes) {
        byte[] cache = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            byte temp = bytes[i];
            // Swaps the nibbles, e.g. byte 0x31 becomes 0x13; getSecretKey then inverts it to
            // 0xEC, and to16 prints "ec".
            cache[i] = (byte) ((((byte) (temp & 0x0f)) << 4) + (((byte) (temp & 0xf0)) >> 4));
        }
        return cache;
    }

    /**
     * @param bytes 字节数组
     * @return 返回16进制的秘钥
     */
    public static String getSecretKey(byte[] bytes) {
        String secrectKey = "";
        for (int i = 0; i < bytes.length; i++) {
            secrectKey += to16((byte) (~bytes[i]));
        }
        return secrectKey;
    }

    public static String to16(int b) {
        // Negative bytes are mapped into 0-255 (-20 becomes 236, printed "ec"), and values below
        // 16 get a leading zero so each byte yields exactly two characters.
        if (b < 0) {
            b = 256 - Math.abs(b);
        }
        String token = Integer.toHexString(b);
        if (b < 16) {
            token = "0" + token;
        }
        return token;
    }
}
