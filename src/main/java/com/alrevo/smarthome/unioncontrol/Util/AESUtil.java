/*
 * Encrypts and decrypts data with AES in ECB mode without padding, converting between byte arrays
 * and uppercase hex strings. Text keys go through createKey, which pads or truncates them to 16
 * characters. The AESEncrypt*, AESDecode* and SmpAESjiami entry points instead decode a hex key,
 * pass its bytes through MD5Helper.Encrypt5ToByte and use the result directly as the key. The
 * cipher adds no padding, so input to doFinal must be a multiple of 16 bytes. Only encrypt(byte[],
 * byte[]) pads, with zeros, and decryption never strips them. Every failure is caught, printed and
 * turned into a null return.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import com.alrevo.common.utils.MD5Helper;

import android.util.Log;


import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @desc 描述：AES密码加解密帮助类
 */
public class AESUtil
{

  /**
   * ECB with NoPadding encrypts each 16-byte block on its own. doFinal throws on any input whose
   * length is not a multiple of 16, and the callers below catch that and return null.
   */
  private static final String CipherMode = "AES/ECB/NoPadding";

  // 密钥补足或截断为16个字符
  private static SecretKeySpec createKey(String key)
  {
    byte[] data = null;
    if (key == null)
    {
      key = "";
    }
    // Example: key "abc" becomes "abc0000000000000", and a 20-character key keeps only its first
    // 16. The count is in characters, so non-ASCII characters produce more than 16 UTF-8 bytes.
    StringBuffer sb = new StringBuffer(16);
    sb.append(key);
    while (sb.length() < 16)
    {
      sb.append("0");
    }
    if (sb.length() > 16)
    {
      sb.setLength(16);
    }

    try
    {
      data = sb.toString().getBytes("UTF-8");

    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return new SecretKeySpec(data, "AES");
  }

  /**
   * Uses the padded text key. The data length must already be a multiple of 16, otherwise doFinal
   * throws and null is returned.
   */
  public static byte[] encrypt(byte[] data, String key)
  {
    try
    {
      SecretKeySpec secretKeySpec = createKey(key);
      Cipher cipher = Cipher.getInstance(CipherMode);
      cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
      return cipher.doFinal(data);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  // 数据以0补齐为16字节的整数倍后加密
  public static String encrypt(byte[] data, byte[] key)
  {
    try
    {
      int k = 0;
      // k is the zero fill needed to reach the next block boundary: 20 bytes gives k = 12 and
      // newLen = 32, while 32 bytes gives k = 0.
      if (data.length % 16 != 0)
      {
        k = 16 - data.length % 16;
      }
      int newLen = data.length + k;
      byte[] newData = new byte[newLen];
      for (int i = 0; i < newLen; i++)
      {
        if (i <= data.length - 1)
        {
          newData[i] = data[i];
        }
        else
        {
          newData[i] = 0;
        }
      }
      // The key bytes are used as given, so the key must be 16, 24 or 32 bytes long, or init
      // throws and null is returned.
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance(CipherMode);
      cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
      return byte2hex(cipher.doFinal(newData));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static byte[] decrypt(byte[] data, String key)
  {
    try
    {
      SecretKeySpec secretKeySpec = createKey(key);
      Cipher cipher = Cipher.getInstance(CipherMode);
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      return cipher.doFinal(data);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Turns hex ciphertext into UTF-8 text. Zero bytes added by the padding encrypt survive
   * decryption and show up as NUL characters at the end of the string.
   */
  public static String decrypt(String data, String key)
  {
    byte[] byteData = null;
    try
    {
      // An invalid hex pair makes hex2byte throw, so byteData stays null. The byte[] overload then
      // fails inside its try and returns null.
      byteData = hex2byte(data);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    byte[] result = decrypt(byteData, key);
    if (result == null)
    {
      return null;
    }
    String resultStr = null;
    try
    {
      resultStr = new String(result, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return resultStr;
  }

  /**
   * Same as the text-key variant but with a raw key, which must have a valid AES key length.
   */
  public static String decrypt(String data, byte[] key)
  {
    byte[] byteData = null;
    try
    {
      byteData = hex2byte(data);
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance(CipherMode);
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      byteData = cipher.doFinal(byteData);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (byteData == null)
    {
      return null;
    }
    String resultStr = null;
    try
    {
      resultStr = new String(byteData, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return resultStr;
  }

  // 解密结果为十六进制字符串
  public static String decrypt1(String data, byte[] key)
  {
    byte[] byteData = null;
    try
    {
      byteData = hex2byte(data);
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance(CipherMode);
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      byteData = cipher.doFinal(byteData);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (byteData == null)
    {
      return null;
    }
    return byte2hex(byteData);
  }

  /**
   * 二进制数组转String
   *
   * @param b
   * @return
   */
  public static String byte2hex(byte[] b)
  { // 一个字节的数，

    // 转成16进制字符串
    if (b == null)
    {
      return null;
    }
    // Each byte becomes two hex digits. The & 0xFF drops sign extension, so (byte) -1 gives FF.
    // Example: {0x0A, 0xFF} gives "0AFF".
    StringBuffer sb = new StringBuffer(b.length * 2);
    String tmp = "";
    for (int n = 0; n < b.length; n++)
    {
      // 整数转成十六进制表示
      tmp = (java.lang.Integer.toHexString(b[n] & 0xFF));
      if (tmp.length() == 1)
      {
        sb.append("0");
      }
      sb.append(tmp);
    }
    return sb.toString().toUpperCase(); // 转成大写
  }

  /**
   * 16进制字符串转二进制数组
   *
   * @param hex
   * @return
   */
  public static byte[] hex2byte(String hex)
  {
    // Fewer than two characters yield an empty array, and an odd trailing character is ignored
    // because the length is halved. Example: "0aFF" gives {0x0A, (byte) 0xFF}. A non-hex pair
    // makes parseInt throw NumberFormatException.
    if ((hex == null) || (hex.length() < 2))
    {
      return new byte[0];
    }
    hex = hex.toLowerCase();
    byte[] b = new byte[hex.length() / 2];

    int item;
    for (int i = 0; i < b.length; i++)
    {
      item = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
      b[i] = (byte)(item & 0xFF);
    }
    return b;
  }

  /**
   * 硬件 AES 加密
   *
   * @param key 十六进制密钥
   * @param pwd 十六进制待加密数据
   * @return 加密结果
   */
  public static String AESEncryptHex(String key, String pwd) throws UnsupportedEncodingException
  {
    byte[] keyData = hex2byte(key); // 16进制字符串转二进制数组

    // The hex key is decoded to bytes and passed through MD5Helper.Encrypt5ToByte, and the
    // returned bytes become the AES key for encrypt(byte[], byte[]).
    byte[] md5Key = MD5Helper.Encrypt5ToByte(keyData); // MD5对原数据处理，生成128bit的密钥
    byte[] str = hex2byte(pwd); // 16进制数据转二进制数组

    // The data is zero-filled to a 16-byte multiple before encryption, so the hex result is 32
    // characters per block.
    String RegesterEncryptData = encrypt(str, md5Key);
    // endata is used only to log the ciphertext bytes.
    byte[] endata = hex2byte(RegesterEncryptData);
    Log.e("TAG-1", RegesterEncryptData);
    Log.e("TAG-1", Arrays.toString(endata));
    System.out.println("经过AES加密后的密文 :" + RegesterEncryptData);
    return RegesterEncryptData;
  }

  /**
   * 硬件 AES 加密
   *
   * @param key 十六进制密钥
   * @param str 待加密的字符串
   * @return 加密结果
   */
  public static String AESEncryptStr(String key, String str) throws UnsupportedEncodingException
  {
    byte[] keyData = hex2byte(key);

    byte[] md5Key = MD5Helper.Encrypt5ToByte(keyData);
    // The text is UTF-8 encoded before zero fill, and the key is derived the same way as in
    // AESEncryptHex.
    byte[] str1 = str.getBytes("UTF-8"); // 字符串按UTF-8转二进制数组
    String RegesterEncryptData = encrypt(str1, md5Key);

    System.out.println("经过AES加密后的密文 :" + RegesterEncryptData);
    return RegesterEncryptData;
  }

  /**
   * 硬件 AES 解码
   *
   * @param key 十六进制密钥
   * @param data 十六进制密文
   * @return 解密后的字符串
   */
  public static String AESDecode(String key, String data) throws UnsupportedEncodingException
  {
    byte[] keyData = hex2byte(key);
    byte[] md5Key = MD5Helper.Encrypt5ToByte(keyData);
    // Returns null when hex parsing, the key or the block length check fails.
    String decryptResult = decrypt(data, md5Key);
    if (decryptResult != null)
    {
      System.out.println(decryptResult);
    }
    return decryptResult;
  }

  /**
   * 硬件 AES 解码,结果为十六进制字符串
   *
   * @param key
   * @param data
   * @return
   */
  public static String AESDecodeHex(String key, String data) throws UnsupportedEncodingException
  {
    // Derives the key the same way as AESDecode but decrypts inline and returns the plaintext as
    // uppercase hex. data must decode to a multiple of 16 bytes.
    byte[] keyData = hex2byte(key);
    byte[] md5Key = MD5Helper.Encrypt5ToByte(keyData);
    try
    {
      byte[] src = hex2byte(data);
      SecretKeySpec secretKeySpec = new SecretKeySpec(md5Key, "AES");
      Cipher cipher = Cipher.getInstance(CipherMode);
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      byte[] resultData = cipher.doFinal(src);
      return byte2hex(resultData);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Takes the same steps as AESEncryptStr: the MD5Helper-derived key, UTF-8 bytes, zero fill and
   * uppercase hex output.
   */
  public static String SmpAESjiami(String key, String str) throws UnsupportedEncodingException
  {
    byte[] keyData = AESUtil.hex2byte(key); // 16进制字符串转二进制数组
    byte[] md5Key = MD5Helper.Encrypt5ToByte(keyData); // MD5对原数据处理，生成128bit的密钥
    String RegesterEncryptData = AESUtil.encrypt(str.getBytes("UTF-8"), md5Key);
    System.out.println("经过AES加密后的密文 :" + RegesterEncryptData);
    return RegesterEncryptData;
  }
}
