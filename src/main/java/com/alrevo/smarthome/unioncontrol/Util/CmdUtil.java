/*
 * Builds protocol command frames as hex strings. Each frame is a fixed head, then the gateway MAC
 * or session id, a length or type byte, the payload fields and a fixed tail. All three builders
 * read static state on SmartHomeApplication, which must be set before they are called. toGetDev7
 * also encrypts its payload through AESUtil with the local login password.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import com.alrevo.common.utils.HexUtil;

import com.alrevo.smarthome.SmartHomeApplication;

import java.io.UnsupportedEncodingException;

public class CmdUtil
{
  public static String toUCCmd(String... fields){
    int length = fields.length;
    StringBuffer middle = new StringBuffer();
    for (int i = 0; i < length; i++)
    {
      middle.append(fields[i]);
    }
    // The length byte counts payload bytes (two hex characters each) in lowercase hex. Fields
    // "0102" and "03" make 3 bytes, giving "03". More than 255 bytes gives more than two digits.
    String len = String.format("%02x", middle.length() / 2);
    StringBuffer result = new StringBuffer();
    result.append(Constants.UC_CMD_HEAD)
            .append(HexUtil.string2HexString(SmartHomeApplication.gateWayMAC))
            .append(Constants.UC_CMD_MID)
            .append(len)
            .append(middle)
            .append(Constants.UC_CMD_END);
    return result.toString();
  }
  public static String toACCmd(String... fields){
    int length = fields.length;
    StringBuffer middle = new StringBuffer();
    for (int i = 0; i < length; i++)
    {
      middle.append(fields[i]);
    }
    String mid = null;
    // The type byte depends only on the first field, compared case-sensitively. Any other value
    // leaves mid null, and StringBuffer appends that as the text "null".
    if(fields[0].equals(HexUtil.byte2HexString(Constants.AC_CMD_GETDEV.getBytes())) || fields[0].equals("C1")){
      mid = "10";
    }else if(fields[0].equals("DF")){
      mid = "20";
    }
    StringBuffer result = new StringBuffer();
    result.append(Constants.AC_CMD_HEAD)
            .append(HexUtil.string2HexString(SmartHomeApplication.gateWayMAC))
            .append(Constants.AC_CMD_MID)
            .append(mid)
            .append(middle)
            .append(Constants.AC_CMD_END);

    return result.toString();
  }
  public static String toGetDev7(String... fields) throws UnsupportedEncodingException
  {
    // The declared length is that of the plaintext field, so "0102030405" gives "05". The
    // ciphertext that follows is zero-filled to whole 16-byte blocks, and only fields[0] is used.
    return new StringBuffer().append(Constants.PIP_CMD_HEAD)
            .append(SmartHomeApplication.sessionId)
            .append(FormatUtil.formatCMDLength(Integer.toHexString(fields[0].length() / 2)))
            .append(AESUtil.AESEncryptHex(SmartHomeApplication.LocalLoginPWD, fields[0]))
            .append(Constants.PIP_CMD_END)
            .toString();
  }
}
