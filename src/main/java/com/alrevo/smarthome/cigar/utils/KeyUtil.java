/*
 * Derives a hex key string from a device id by taking its first four characters as UTF-8 bytes. It
 * swaps the nibbles of each byte, inverts every bit and writes each byte as two hex digits.
 * Example: '1' is 0x31, swaps to 0x13, inverts to 0xEC and yields "ec".
 */
package com.alrevo.smarthome.cigar.utils;

public class KeyUtil {

    public static String getAESSecretKey(String deviceId) throws Exception{
        // Ids that are null or shorter than four characters are rejected with a plain Exception
        // before any encoding happens.
        if(deviceId == null || deviceId.length() < 4){
            throw new Exception("id为空或者id长度不满足条件");
        }
        String subStr = deviceId.substring(0, 4);
        byte[] bytes = exchangeHight4AndLow4(subStr.getBytes("utf-8"));
        return getSecretKey(bytes);
    }

    /**
     * 功能：对每个字节进行高低4位互换
     * @param bytes 待处理的字节（最多4个）
     * @return 高低位互换后的4字节数组
     */
    public static byte[] exchangeHight4AndLow4(byte[] bytes) {
        // The result is always four bytes, so the key is always eight hex digits; slots the input
        // does not fill stay zero.
        byte[] desBytes = new byte[4];
        for (int index = 0; index < bytes.length; index++) {
            byte temp = bytes[index];

            byte temp_h = (byte) (temp & 15);
            byte temp_low = (byte) (temp & 240);
            temp_low = (byte) (temp_low >> 4);
            temp_h = (byte) (temp_h << 4);
            //高4位 低4位 互换
            byte temp_end = (byte) (temp_h + temp_low);
            desBytes[index] = temp_end;

        }
        return desBytes;
    }

    /**
     * 功能：对desbytes数组的每个元素,进行取反，并转换为16进制
     */
    public static String getSecretKey(byte[] desbytes) {
        String desSecret = "";
        for (int index = 0; index < desbytes.length; index++) {

            // The cast back to byte keeps the value in -128..127, and to16 maps that range onto
            // 0..255.
            int desInt = (byte) ~desbytes[index];

            // byte负数的错误处理
            String reululHex_hex = to16(desInt);
            desSecret += reululHex_hex;
        }
        return desSecret;
    }

    /**
     *
     * 功能：得到int的16进制 byte负数的错误处理
     */
    public static String to16(int desInt) {
        String reululHex_hex = null;
        if (desInt >= 0) {
            reululHex_hex = Integer.toHexString(desInt);
        } else {
            // Example: -20 becomes 236 and prints as "ec"; values below 16 get a leading zero, so
            // 5 gives "05".
            desInt = 256 - Math.abs(desInt);
            reululHex_hex = Integer.toHexString(desInt);
        }
        String zeroPre = "";
        if (desInt < 16) {
            zeroPre = "0";
        }
        return zeroPre + reululHex_hex;

    }

}
