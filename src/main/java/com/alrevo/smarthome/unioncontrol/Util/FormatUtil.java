/*
 * Cuts device responses down to their payload hex and formats command length fields.
 * formatDecodedDevResult2Hex passes the result of formatSingleDevResults to AESUtil.AESDecodeHex
 * with the local login password from SmartHomeApplication. Responses must therefore carry a
 * payload that is a whole number of 16-byte AES blocks.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

import java.io.UnsupportedEncodingException;

/**
 * @desc 描述：协议成拼装工具类
 */
public class FormatUtil {


    /**
     * 格式化处理解析后的结果
     * @param srcResult 原始返回值结果，AES加密的响应
     * @return 返回解密后的十六进制结果
     */

    public static String formatDecodedDevResult2Hex(String srcResult){
        String result = "";
        String cmd = formatSingleDevResults(srcResult);
        try {
            result = AESUtil.AESDecodeHex(SmartHomeApplication.LocalLoginPWD,cmd);
            Log.e("TAG", "result-" + result);
        } catch (UnsupportedEncodingException e) {
        }
        // An UnsupportedEncodingException is swallowed and leaves the empty string, while
        // decryption failures inside AESDecodeHex give null instead.
        return result;
    }

    /**
     * 多条数据格式化
     * @param srcResult 多条数据格式格式化
     * @return 返回格式化后的结果
     */
    public static String formatDevResults(String srcResult) {
        // split treats the tail constant as a regular expression.
        String []strs = srcResult.split(Constants.STARTACKTAIL);//每条结果分割
        StringBuffer buffer = new StringBuffer();
        for(String str : strs) {
            String result = str.trim();
            if(result.contains(Constants.GPACKTAIL)) {
                int index = result.lastIndexOf(Constants.GPACKTAIL);
               // A chunk is kept only if its tail sits 46 plus a multiple of 32 characters in and
               // the chunk is at most 86 long. That allows only index 46 (empty) or 78, which
               // yields 32 hex characters, one block.
               if(index > 38 && (index - 46) % 32 == 0 && result.length() <= 86){
                   buffer.append(result.substring(46, index));
               }
            }
        }
        return buffer.toString();

    }
    //截取最后端尾部字符串
    public static String formatSingleDevResults(String str){
        int index = str.indexOf(Constants.GPACKTAIL);
        // The payload starts at offset 54 and must span whole blocks: a tail at index 86 gives 32
        // hex characters. A missing tail (-1) gives -55 % 32 = -23, so null is returned.
        int i = (index -54)%32;
        if(i==0){
            return str.substring(54,index);
        }
        return null;
    }


    /**
     * 命令格式化，一个字节长度
     * @param cmdLen 命令长度
     * @return 返回格式化后的数据
     */
    public static String formatCMDLength(String cmdLen) {
        // Pads a single hex digit to two, so "5" becomes "05". Longer strings pass through
        // unchanged.
        if(cmdLen.length() == 1) {
            cmdLen = "0"+cmdLen;
        }
        return cmdLen;
    }
}
