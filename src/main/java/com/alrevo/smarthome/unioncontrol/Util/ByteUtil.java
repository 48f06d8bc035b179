/*
 * Converts between strings, hex text, binary digit strings, integers and byte arrays, and joins or
 * slices byte arrays. The methods are stateless and independent. The integer conversions come in
 * pairs: bytesToInt and intToBytes put the low byte first, while bytesToInt2, intToBytes2 and
 * DecToByte put the high byte first. A value written with one member of a pair is read back
 * correctly only by the matching one. Hex output here is lowercase, unlike AESUtil.byte2hex.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.List;

public class ByteUtil
{

  //把字符串转换为16进制
  public static String str2HexStr(String str)
  {
    String hexString = "";

    if (null != str)
    {
      // Example: "Ab" gives bytes 0x41 0x62 and the result "4162". A null input gives an empty
      // string.
      byte[] bytes = str.getBytes(Charset.forName("utf-8"));
      for (int i = 0; i < bytes.length; i++)
      {
        int ch = bytes[i] & 0xff;
        String s4 = Integer.toHexString(ch);
        if (s4.length() < 2)
        {
          s4 = "0" + s4;
        }
        hexString += s4;
      }
    }
    return hexString;
  }

  //将十六进制转换为字符串
  public static String hexStr2Str(String str)
  {
    // An odd trailing character is dropped. A pair that fails to parse is printed and left as byte
    // 0. str is only reassigned on success, so if decoding fails the input string is returned
    // unchanged.
    byte[] baKeyword = new byte[str.length() / 2];
    for (int i = 0; i < baKeyword.length; i++)
    {
      try
      {
        baKeyword[i] = (byte)(0xff & Integer.parseInt(
                str.substring(i * 2, i * 2 + 2), 16));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    try
    {
      str = new String(baKeyword, "utf-8");
    }
    catch (Exception e1)
    {
      e1.printStackTrace();
    }
    return str;
  }





  /**
   * 十六进制字符串转化为字节数组
   *
   * @param hexString
   * @return byte[]
   */
  public static byte[] toByteArray(String hexString)
  {
    // Null or empty input throws. Character.digit accepts hex digits in either case.
    if (TextUtils.isEmpty(hexString))
    {
      throw new IllegalArgumentException("this hexString must not be empty");
    }
    hexString = hexString.toLowerCase();
    final byte[] byteArray = new byte[hexString.length() / 2];
    int k = 0;
    for (int i = 0; i < byteArray.length; i++)
    {
      //因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
      byte high = (byte)(Character.digit(hexString.charAt(k), 16) & 0xff);
      byte low = (byte)(Character.digit(hexString.charAt(k + 1), 16) & 0xff);
      // Example: "1a" gives high = 1 and low = 10, so (1 << 4) | 10 = 0x1A.
      byteArray[i] = (byte)(high << 4 | low);
      k += 2;
    }
    return byteArray;
  }

  /**
   * 字节数组转化为十六进制字符串
   *
   * @param byteArray
   * @return String
   */
  public static String toHexString(byte[] byteArray)
  {
    // Unlike AESUtil.byte2hex, null or empty input throws instead of returning null, and the
    // result is lowercase.
    if (byteArray == null || byteArray.length < 1)
    {
      throw new IllegalArgumentException("this byteArray must not be null or empty");
    }

    final StringBuilder hexString = new StringBuilder();
    for (int i = 0; i < byteArray.length; i++)
    {
      if ((byteArray[i] & 0xff) < 0x10)
      {
        //小于十六进制则补零
        hexString.append("0");
      }
      hexString.append(Integer.toHexString(0xFF & byteArray[i]));
    }
    return hexString.toString().toLowerCase();
  }

  /**
   * 将byte转化成二进制字符串
   *
   * @param b
   * @return
   */
  public static String byte2bits(byte b)
  {
    // Setting bit 8 (256) guarantees at least nine binary digits, so the last eight keep their
    // leading zeros: 5 becomes 261, "100000101", then "00000101". A negative byte is sign-extended
    // to 32 bits and still yields its own eight low bits, so -1 gives "11111111".
    int z = b;
    z |= 256;
    String str = Integer.toBinaryString(z);
    int len = str.length();
    return str.substring(len - 8, len);
  }

  /**
   * 将一个二进制字符串转换为byte
   *
   * @param bString
   * @return
   */
  public static byte bits2byte(String bString)
  {
    // Adds digit × 2^j, starting from the rightmost digit, so "00000101" gives 5. The compound +=
    // narrows the double back to byte at each step, so "10000000" gives -128.
    byte result = 0;
    for (int i = bString.length() - 1, j = 0; i >= 0; i--, j++)
    {
      result += (Byte.parseByte(bString.charAt(i) + "") * Math.pow(2, j));
    }
    return result;
  }

  // 将整数转换为长度为l的字节数组，高字节在先
  public static byte[] DecToByte(int res, int l)
  {
    byte[] target = new byte[l];
    for (int i = 0; i < l; i++)
    {
      // Byte i takes the bits shifted right by 8*(l-i-1), so the last byte holds the lowest bits.
      // DecToByte(0x1234, 3) gives {0x00, 0x12, 0x34}. When l < 4, higher bits that do not fit are
      // dropped.
      target[i] = (byte) (res >> 8*(l-i-1) & 0xFF);
    }
    return target;
  }

  /**
   * 将byte数组直接转化机器码，变成二进制字符串
   *
   * @param bytes
   * @return
   */
  public static String byteArray2bins(byte[] bytes)
  {
    StringBuffer sbtemp = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
    {
      // The digits have no leading zeros and are comma-separated: {5, -1} gives "101,11111111".
      sbtemp.append(Long.toString(bytes[i] & 0xff, 2) + ",");
    }
    // Needs at least one byte, because with an empty array substring(0, -1) throws.
    return sbtemp.toString().substring(0, sbtemp.length() - 1);
  }

  /**
   * 解析byte数组直接转成机器码后的二进制string，返回新的byte数组
   *
   * @param binsString
   * @return
   */
  public static byte[] bins2byteArray(String binsString)
  {
    String[] strNew = binsString.split(",");
    byte[] dNew = new byte[strNew.length];
    for (int i = 0; i < dNew.length; i++)
    {
      // Each value is parsed as a long and then narrowed, so "11111111" (255) becomes byte -1,
      // which reverses byteArray2bins.
      dNew[i] = Long.valueOf(strNew[i], 2).byteValue();
    }
    return dNew;
  }

  /**
   * 合并多个byte数组
   */
  public static byte[] byteMergerAll(byte[]... values)
  {
    // The first pass sizes the result, and the second copies the arrays in argument order.
    int length_byte = 0;
    for (int i = 0; i < values.length; i++)
    {
      length_byte += values[i].length;
    }
    byte[] all_byte = new byte[length_byte];
    int countLength = 0;
    for (int i = 0; i < values.length; i++)
    {
      byte[] b = values[i];
      System.arraycopy(b, 0, all_byte, countLength, b.length);
      countLength += b.length;
    }
    return all_byte;
  }

  /**
   * 截取byte数组   不改变原数组
   *
   * @param b      原数组
   * @param off    偏差值（索引）
   * @param length 长度
   * @return 截取后的数组
   */
  public static byte[] subBytes(byte[] b, int off, int length)
  {
    byte[] b1 = new byte[length];
    // Throws if off + length runs past the end of b or if length is negative.
    System.arraycopy(b, off, b1, 0, length);
    return b1;
  }

  /**
   * 合并 合并byte数组
   *
   * @param bt
   * @return
   */
  public static byte[] byteMerger(List<byte[]> bt)
  {
    int length_byte = 0;
    for (byte[] b : bt)
    {
      length_byte += b.length;
    }
    byte[] all_byte = new byte[length_byte];
    int countLength = 0;
    for (byte[] b : bt)
    {
      System.arraycopy(b, 0, all_byte, countLength, b.length);
      countLength += b.length;
    }
    return all_byte;
  }

  /**
   * 低字节在先
   *
   * @param num    起始索引
   * @return 整数型数据
   */
  public static int bytesToInt(byte[] b, int num)
  {
    int result = 0;
    int temp;
    // The case is chosen by the total array length, not by the bytes left after num. Lengths other
    // than 1, 2 and 4 return 0. Example: {0x34, 0x12} gives 0x1234 (4660).
    switch (b.length)
    {
      case 1:
        result = b[num] & 0xff;
        break;
      case 2:
        temp = b[num] & 0xff;
        result = (b[num + 1] & 0xff) << 8 | temp;
        break;
      case 4:

        temp = b[num] & 0xff | (b[num + 1] & 0xff) << 8 | (b[num + 2] & 0xff) << 16;
        result = (b[num + 3] & 0xff) << 24 | temp;
        break;
      default:
        break;

    }
    return result;
  }
  /**
   * 高字节在先
   *
   * @param num    起始索引
   * @return 整数型数据
   */
  public static int bytesToInt2(byte[] b, int num)
  {
    int result = 0;
    int temp;
    // Follows the same length rule as bytesToInt but reads the high byte first: {0x12, 0x34} gives
    // 0x1234.
    switch (b.length)
    {
      case 1:
        result = b[num] & 0xff;
        break;
      case 2:
        temp = (b[num] & 0xff) << 8;
        result = b[num + 1] & 0xff | temp;
        break;
      case 4:
        temp = (b[num] & 0xff) << 24 | (b[num + 1] & 0xff) << 16 | (b[num + 2] & 0xff) << 8;
        result = b[num + 3] & 0xff | temp;
        break;
      default:
        break;

    }
    return result;
  }

  /**
   * 将数据转换成字节数组,高字节在前
   *
   * @param addr   数据
   * @param length 转换的字节数组的长度,当前支持转换为 1,2,4个字节的数组
   * @return 相应的字节数组
   */

  public static byte[] intToBytes2(int addr, int length)
  {
    byte[] arr = new byte[length];

    // Lengths other than 1, 2 and 4 return an all-zero array of that length. Example: (0x1234, 2)
    // gives {0x12, 0x34}.
    switch (length)
    {
      case 1:
        arr[0] = (byte)(addr & 0xFF);
        break;
      case 2:
        arr[0] = (byte)((addr >> 8) & 0xFF);
        arr[1] = (byte)(addr & 0xFF);
        break;
      case 4:
        arr[0] = (byte)((addr >> 24) & 0xFF);
        arr[1] = (byte)((addr >> 16) & 0xFF);
        arr[2] = (byte)((addr >> 8) & 0xFF);
        arr[3] = (byte)(addr & 0xFF);
        break;
    }

    return arr;
  }
  /**
   * 将数据转换成字节数组,高字节在后
   *
   * @param addr   数据
   * @param length 转换的字节数组的长度,当前支持转换为 1,2,4个字节的数组
   * @return 相应的字节数组
   */

  public static byte[] intToBytes(int addr, int length)
  {
    byte[] arr = new byte[length];
    // Mirrors intToBytes2: (0x1234, 2) gives {0x34, 0x12}, which bytesToInt reads back.
    switch (length)
    {
      case 1:
        arr[0] = (byte)(addr & 0xFF);
        break;
      case 2:
        arr[1] = (byte)((addr >> 8) & 0xFF);
        arr[0] = (byte)(addr & 0xFF);
        break;
      case 4:
        arr[3] = (byte)((addr >> 24) & 0xFF);
        arr[2] = (byte)((addr >> 16) & 0xFF);
        arr[1] = (byte)((addr >> 8) & 0xFF);
        arr[0] = (byte)(addr & 0xFF);
        break;
    }

    return arr;
  }

  /**
   * 判断大小端
   *
   * @return boolean 返回true表示大端，返回false表示小端
   */
  public static boolean isBigendian()
  {
    // Does no detection: it logs and always reports little-endian.
    LogUtil.e("TAG", "小端法");
    return false;
  }
}
