package com.alrevo.smarthome.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * With NoPadding, every input to doFinal must be a multiple of 16 bytes; only encrypt(byte[],
     * byte[]) pads the data itself.
     */
    private static final String CipherMode = "AES/ECB/NoPadding";

    /**
     * Fits a text password to exactly 16 characters. Null counts as empty, shorter text is
     * right-filled with '0' characters and longer text is cut, so "abc" becomes "abc" plus
     * thirteen '0's.
     */
    private static SecretKeySpec createKey(String password) {
        if (password == null)
            password = "";
        StringBuffer sb = new StringBuffer(16);
        sb.append(password);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] data = null;
        try {
            // Sixteen characters give a 16-byte key only if each one is a single UTF-8 byte; other
            // characters lengthen the key, which changes the AES key size or makes Cipher.init
            // fail.
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return new SecretKeySpec(data, "AES");
    }


    /**
     * Raw bytes in and raw ciphertext out; if data is not a multiple of 16 bytes, doFinal throws
     * and null is returned.
     */
    public static byte[] encrypt(byte[] data, String password) {
        try {
            SecretKeySpec skeySpec = createKey(password);

            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(data);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 数据补零到16字节的整数倍后加密，返回十六进制字符串
    public static String encrypt(byte[] data, byte[] password) {
        try {
            int len = data.length;
            // i is the number of zero bytes up to the next multiple of 16, and 16 means the data
            // already fits. Example: 20 bytes gives i = 12 and a 32-byte array, while 32 bytes
            // gives i = 16 and no change.
            int i = 16 - (len % 16);
            if (i != 16) {
                byte[] temp = data;
                data = new byte[len + i];
                for (int b = 0; b < data.length; b++) {
                    if (b <= temp.length - 1) {
                        data[b] = temp[b];
                    } else {
                        data[b] = 0;
                    }
                }
            }

            // The key length (16, 24 or 32 bytes) selects the AES key size; any other length makes
            // init throw, so the method returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(password, "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(data);
            return AESUtil.byte2hex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] decrypt(byte[] data, String password) {
        try {
            SecretKeySpec skeySpec = createKey(password);

            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            byte[] dncrypted = cipher.doFinal(data);
            return dncrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String data, String password) {
        byte[] src = null;
        try {
            src = AESUtil.hex2byte(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] dst = decrypt(src, password);
        if (dst == null)
            return null;
        String str = null;
        try {
            str = new String(dst, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Counterpart of encrypt(byte[], byte[]): hex ciphertext in, UTF-8 text out. The zero padding
     * is not stripped and comes back as trailing NUL characters.
     */
    public static String decrypt(String data, byte[] password) {
        byte[] src = null;
        try {
            src = AESUtil.hex2byte(data);
            SecretKeySpec skeySpec = new SecretKeySpec(password, "AES");

            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            src = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (src == null)
            return null;

        String str = null;
        try {
            str = new String(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }


    //解密
    public static String decrypt1(String data, byte[] password) {
        // Same decryption as decrypt(String, byte[]), but the plaintext is returned as uppercase
        // hex, so binary payloads stay intact.
        byte[] src = null;
        try {
            src = hex2byte(data);
            SecretKeySpec skeySpec = new SecretKeySpec(password, "AES");

            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            src = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (src == null)
            return null;

        return AESUtil.byte2hex(src);
    }


    public static String byte2hex(byte[] b) {
        if (b == null)
            return null;
        StringBuffer sb = new StringBuffer(b.length * 2);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            // The 0xff mask stops sign extension: byte -1 alone would give "ffffffff", but masked
            // it gives "ff". Single digits get a leading zero, so 0x0A becomes "0A".
            tmp = Integer.toHexString(b[n] & 0xff);
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    public static byte[] hex2byte(String inhex) {
        // Input shorter than one pair gives an empty array, and an odd trailing character is
        // dropped ("abc" gives 0xAB). Non-hex text makes parseInt throw to the caller.
        if (inhex == null || inhex.length() < 2)
            return new byte[0];
        inhex = inhex.toLowerCase();
        int l = inhex.length() / 2;
        byte[] result = new byte[l];
        for (int i = 0; i < l; ++i) {
            String tmp = inhex.substring(2 * i, 2 * i + 2);
            result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
        }
        return result;
    }


    // 字节数组
    public static String AESEncryptHex(String key, String word) throws UnsupportedEncodingException {
        // Here the word is hex, so arbitrary bytes can be encrypted; AESEncryptStr and SmpAESjiami
        // instead encrypt the UTF-8 bytes of text.
        byte[] md5key = com.alrevo.common.utils.MD5Helper.Encrypt5ToByte(hex2byte(key));
        String s1 = encrypt(hex2byte(word), md5key);
        String s2 = decrypt(s1, md5key); // 解密
        return s1;
    }

    // 字符数组
    public static String AESEncryptStr(String key, String word) throws UnsupportedEncodingException {
        byte[] md5key = com.alrevo.common.utils.MD5Helper.Encrypt5ToByte(hex2byte(key));
        String s1 = encrypt(word.getBytes("UTF-8"), md5key);
        String s2 = decrypt(s1, md5key); // 解密
        return s1;
    }

    public static String AESDecode(String key, String word) throws UnsupportedEncodingException {
        String s2 = decrypt(word, com.alrevo.common.utils.MD5Helper.Encrypt5ToByte(hex2byte(key))); // 解密
        return s2;
    }

    public static String AESDecodeHex(String key, String word) throws UnsupportedEncodingException {
        // Reverses AESEncryptHex and returns hex with the padding zeros included, so a 20-byte
        // plaintext comes back as 64 hex digits.
        byte[] md5key = com.alrevo.common.utils.MD5Helper.Encrypt5ToByte(hex2byte(key));

        byte[] src = null;

        try {
            src = hex2byte(word);
            SecretKeySpec skeySpec = new SecretKeySpec(md5key, "AES");

            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            src = cipher.doFinal(src);
            if (src != null) {
                return AESUtil.byte2hex(src);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String SmpAESjiami(String zonghejiami1, String currentInfo) throws UnsupportedEncodingException {

        byte[] md5key = com.alrevo.common.utils.MD5Helper.Encrypt5ToByte(hex2byte(zonghejiami1));// 先进行MD5密钥加密
        String s1 = encrypt(currentInfo.getBytes("UTF-8"), md5key);// 对数据流进行AES加密
        String s2 = decrypt(s1, md5key); // 解密


        return s1;
    }
}
