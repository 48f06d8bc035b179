/*
 * Converts between packed BCD bytes and digit strings, two digits per byte with the high nibble
 * first. str2Bcd pads odd-length input with a leading zero and bcd2Str drops one leading zero, so
 * odd-length strings round-trip.
 */
package com.alrevo.smarthome.cigar.utils;

public class BCDUtils {

    public static String bcd2Str(byte[] bytes) {

        StringBuffer temp = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {

            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));

            temp.append((byte) (bytes[i] & 0x0f));

        }

        // Only a single leading '0' is removed: bytes {0x01, 0x23} build "0123", which is returned
        // as "123".
        return temp.substring(0, 1).equalsIgnoreCase("0") ? temp

                .toString().substring(1) : temp.toString();

    }

    public static byte[] str2Bcd(String asc) {


        int len = asc.length();

        int mod = len % 2;

        if (mod != 0) {

            // Example: "123" becomes "0123", which yields two bytes, 0x01 and 0x23.
            asc = "0" + asc; 
            len = asc.length(); 
        }

        byte abt[];

        if (len >= 2) {

            len = len / 2;

        }

        byte bbt[] = new byte[len];

        abt = asc.getBytes();

        int j, k;
       
        for (int p = 0; p < asc.length() / 2; p++) {

            if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {

                j = abt[2 * p] - '0';

            } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {

                // Letters count from ten, so 'a' and 'A' both give 0x0a; any character that is not
                // a digit or lowercase letter goes through the uppercase branch.
                j = abt[2 * p] - 'a' + 0x0a;

            } else {

                j = (abt[2 * p] - 'A') + 0x0a;

            }

            if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {

                k = abt[2 * p + 1] - '0';

            } else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {

                k = abt[2 * p + 1] - 'a' + 0x0a;

            } else {

                k = (abt[2 * p + 1] - 'A') + 0x0a;

            }

            int a = (j << 4) + k;

            byte b = (byte) a;

            bbt[p] = b;

        }

        return bbt;

    }

}
