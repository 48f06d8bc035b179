/*
 * Builds and unpacks the hex-text packets exchanged with devices. Small padders fix codes, ids and
 * lengths to two or four characters. Outgoing commands go through DataPackegeUtil encoding with a
 * password and become bytes via HexUtil. Incoming text is cut on the F0F1F2F3 head and F4F5F6F7
 * tail markers, and the payload after a fixed-size header is kept. The decode methods pass that
 * payload to AESUtil with SmartHomeApplication.LocalLoginPWD or a formatted key config, and
 * encoding exceptions are caught and turned into null or empty-string results.
 */
package com.alrevo.smarthome.utils;

import com.alrevo.common.utils.HexUtil;

import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FormatUtil {

    /**
     * 配对码小于4位补0  大于4位截取前4位
     */
    public static String formatKeyMark(String keyMark) {
        // Lengths 1 to 3 get leading zeros up to four characters, and exactly 4 passes through.
        // Longer values keep the first four, and an empty string stays empty; e.g. "7" becomes
        // "0007" and "123456" becomes "1234".
        if (keyMark.length() == 1) {
            keyMark = "000" + keyMark;
        } else if (keyMark.length() == 2) {
            keyMark = "00" + keyMark;
        } else if (keyMark.length() == 3) {
            keyMark = "0" + keyMark;
        } else if (keyMark.length() == 4) {

        } else if (keyMark.length() > 4) {
            keyMark = keyMark.substring(0, 4);
        } else if (keyMark.length() == 0) {
            keyMark = "";
        }
        return keyMark;
    }

    /**
     * 格式化序列号
     */
    public static String formatDevMark(int seq, String devid) {
        // Single-digit sequence numbers get a leading zero so the suffix is two characters: devid
        // "AB" with seq 5 gives "AB05", and with seq 12 gives "AB12".
        if (seq < 10)
            return devid + "0" + seq;
        else
            return devid + seq;
    }

    /**
     * 删除序列号
     */
    public static String formatDelData(String data) {
        // Unlike formatKeyMark, only lengths 1 to 3 are padded to four; an empty string or
        // anything four characters or longer comes back as "", so "12" gives "0012" but "1234"
        // gives "".
        if (data.length() == 1) {
            data = "000" + data;
        } else if (data.length() == 2) {
            data = "00" + data;
        } else if (data.length() == 3) {
            data = "0" + data;
        } else {
            data = "";
        }
        return data;
    }

    public static String formatDelDevTye(String devTye) {
        // Only a one-character type is kept, padded to two ("5" gives "05"); any other length
        // yields an empty string.
        if (devTye.length() == 1) {
            devTye = "0" + devTye;
        } else {
            devTye = "";
        }
        return devTye;
    }

    /**
     * 转化GroupId为完整的组名
     */
    public static String formatGroupId(long groupid) {

        // Long.toHexString gives lowercase hex with no sign, so 26 becomes "1a" and is padded to
        // "001a". Ids needing more than four hex digits, including any negative id (16 digits),
        // are returned unpadded.
        String gid = Long.toHexString(groupid);
        if (gid.length() == 1) {
            gid = "000" + gid;

        } else if (gid.length() == 2) {
            gid = "00" + gid;

        } else if (gid.length() == 3) {
            gid = "0" + gid;
        }
        return gid;
    }

    public static String formatCMDLength(String cmdLength) {
        // Pads a one-character length to two characters; other lengths, including empty, are
        // returned unchanged.
        if (cmdLength.length() == 1) {
            cmdLength = "0" + cmdLength;
        }
        return cmdLength;
    }

    /**
     * 格式化返回结果
     *
     * @param result 部分有效数据包
     */
    public static String formatResult(String result) {
        int dataPackegeHead = result.lastIndexOf("F0F1F2F3");
        int dataPackegeTail = result.lastIndexOf("F4F5F6F7");
        int deviceDataPackegeHead = result.lastIndexOf("F0F1F2F3");
        int deviceDataPackegeTail = result.lastIndexOf("F4F5F6F7");
        // The payload starts 54 characters after the last head marker, past the 8-character marker
        // and a 46-character header, and ends at the last tail marker. If either marker is
        // missing, or the last tail does not lie beyond that start, the result is empty. Example:
        // head at 0 and tail at 118 give characters 54 to 117.
        if (result.contains("F0F1F2F3") && result.contains("F4F5F6F7") &&
                result.lastIndexOf("F0F1F2F3") + 54 < result.lastIndexOf("F4F5F6F7")) {
            return result.substring(result.lastIndexOf("F0F1F2F3") + 54, result.lastIndexOf("F4F5F6F7"));
        } else {
            return "";
        }

    }

    public static List<String> formatResultSeq(String result) {
        List<String> data = new ArrayList<>();
        String start = result;
        // Walks packets from the end: each pass takes the payload of the last complete packet,
        // then cuts the text off before that packet's head. The list therefore holds payloads
        // newest first, at most 10 of them, and the loop stops as soon as no complete packet
        // remains.
        for (int i = 0; i < 10; i++) {
            int dataPackegeHead = start.lastIndexOf("F0F1F2F3");
            int dataPackegeTail = start.lastIndexOf("F4F5F6F7");
            if (start.contains("F0F1F2F3") && start.contains("F4F5F6F7") &&
                    start.lastIndexOf("F0F1F2F3") + 54 < start.lastIndexOf("F4F5F6F7")) {
                data.add(start.substring(start.lastIndexOf("F0F1F2F3") + 54, start.lastIndexOf("F4F5F6F7")));
                start = start.substring(0, dataPackegeHead);
            } else {
                break;
            }
        }
        return data;
    }

    public static String formatResults(String result) {
        // Splitting on the head marker removes it, so offset 46 here is the same payload start as
        // 54 in formatResult. Text before the first marker becomes its own piece, empty if the
        // input starts with a marker, and is skipped for lacking a tail.
        String[] Results = result.split("F0F1F2F3");
        StringBuffer sb = new StringBuffer();
        for (String data : Results) {
            data = data.trim();
            if (data.contains("F4F5F6F7")) {
                int endIndex = data.lastIndexOf("F4F5F6F7");
                // A piece is kept only if its payload length endIndex - 46 is zero or a multiple
                // of 32 characters. Endindex 110 gives 64 and is appended; endIndex 100 gives 54
                // and is dropped. Endindex 39 to 45 gives a negative length with a non-zero
                // remainder, so it is dropped too. Accepted payloads are joined in input order.
                if (endIndex > 38) {
                    int dataLength = endIndex - 46;
                    if (dataLength % 32 == 0) {
                        if (data.length() >= endIndex)
                            sb.append(data.substring(46, endIndex));
                    }
                }
            }
        }
        if (SmartHomeApplication.DEBUG) {
            Log.d("formatResults", sb.toString());
        }
        return sb.toString();
    }

    public static String formatDevResults(String result) {
        String[] Results = result.split("F0F1F2F3");
        // dirtyData starts at the piece count and drops by one per accepted piece, so the logged
        // value is the number of rejected pieces, including the empty piece before a leading
        // marker.
        int dirtyData = Results.length;
        StringBuffer sb = new StringBuffer();
        for (String data : Results) {
            String trimmed = data.trim();
            if (trimmed.contains("F4F5F6F7")) {
                int endIndex = trimmed.lastIndexOf("F4F5F6F7");
                int dataLength = endIndex - 46;
                // Same acceptance rule as formatResults, merged into one test so rejected pieces
                // can be logged untrimmed.
                if (endIndex > 38 && dataLength % 32 == 0 && trimmed.length() >= endIndex) {
                    sb.append(trimmed.substring(46, endIndex));
                    --dirtyData;
                } else if (SmartHomeApplication.DEBUG) {
                    Log.e("dirtyData:", data);
                }
            } else if (SmartHomeApplication.DEBUG) {
                Log.e("notaildata", data);
            }
        }
        if (SmartHomeApplication.DEBUG) {
            Log.e("dirtyData", dirtyData + "");
            Log.d("formatResults", sb.toString());
        }
        return sb.toString();
    }

    public static String formatRespnse(String result) {
        // Keeps everything in each piece from index 2 up to its last tail marker, with no
        // header-length or size checks. Pieces without a tail are skipped, and the log line is
        // written even when DEBUG is off.
        String[] Results = result.split("F0F1F2F3");
        StringBuffer sb = new StringBuffer();
        for (String data : Results) {
            if (data.contains("F4F5F6F7")) {
                sb.append(data.substring(2, data.lastIndexOf("F4F5F6F7")));
            }
        }
        Log.d("formatResponse", sb.toString());
        return sb.toString();
    }

    public static byte[] formatCMD(String cmd) {
        byte[] msg = null;
        try {
            // Encodes cmd with the app-wide LocalLoginPWD and converts the resulting hex text to
            // bytes; an UnsupportedEncodingException leaves the result null.
            msg = HexUtil.HexString2Bytes(DataPackegeUtil.formatHexDataPackegeEncoded(SmartHomeApplication.LocalLoginPWD, cmd));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static byte[] formatCMD(String cmd, String keyConfig) {
        byte[] msg = null;
        try {
            // Uses keyConfig exactly as passed, without the upper-casing and PWDFormatUtil step
            // that the decode overload applies.
            msg = HexUtil.HexString2Bytes(DataPackegeUtil.formatHexDataPackegeEncoded(keyConfig, cmd));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static byte[] formatmixedCMD(String cmd, String dataPackege) {
        byte[] msg = null;
        try {
            // Passes both cmd and dataPackege to the mixed encoder with LocalLoginPWD; the result
            // is null on encoding failure.
            msg = HexUtil.HexString2Bytes(DataPackegeUtil.formatMixHexDataPackegeEncoded(SmartHomeApplication.LocalLoginPWD, cmd, dataPackege));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String foramtDecodeResult2ASCII(String CMDResult) {
        String decodeResult = "";
        try {
            // Payloads of all accepted packets are concatenated and decoded in a single call, so a
            // multi-packet reply is decoded as one string; an encoding exception returns "".
            String formatDecodeResult = FormatUtil.formatResults(CMDResult);
            decodeResult = AESUtil.AESDecode(SmartHomeApplication.LocalLoginPWD, formatDecodeResult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeResult;
    }

    public static String foramtDecodeResult2ASCII(String CMDResult, String KeyConfig) {
        String decodeResult = "";
        try {
            String formatDecodeResult = FormatUtil.formatResults(CMDResult);
            // KeyConfig must be non-null because toUpperCase is called on it; the upper-cased
            // value goes through PWDFormatUtil.formatPWD before being used as the key.
            decodeResult = AESUtil.AESDecode(PWDFormatUtil.formatPWD(KeyConfig.toUpperCase()), formatDecodeResult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeResult;
    }

    public static String formatDecodedResult2Hex(String CMDResult) {
        // Empty input returns null, an encoding exception returns "", and AESDecodeHex may itself
        // return null, so callers must handle all three outcomes.
        if (StringUtils.isEmpty(CMDResult)) {
            return null;
        }
        String decodeResult = "";
        try {
            String formatDecodeResult = FormatUtil.formatResults(CMDResult);
            decodeResult = AESUtil.AESDecodeHex(SmartHomeApplication.LocalLoginPWD, formatDecodeResult);
            if (decodeResult != null) {
                if (SmartHomeApplication.DEBUG) {
                    Log.d("formatDecodedResult2Hex", decodeResult);
                }
            }
        } catch (UnsupportedEncodingException e) {

        }
        return decodeResult;
    }

    public static String formatDecodedDevResult2Hex(String CMDResult) {

        String decodeResult = "";
        try {
            // Works like formatDecodedResult2Hex but extracts with formatDevResults, which also
            // logs rejected packets, and has no empty-input check.
            String formatDecodeResult = FormatUtil.formatDevResults(CMDResult);
            decodeResult = AESUtil.AESDecodeHex(SmartHomeApplication.LocalLoginPWD, formatDecodeResult);
            if (decodeResult != null) {
                if (SmartHomeApplication.DEBUG) {
                    Log.d("formatDecodedResult2Hex", decodeResult);
                }
            }
        } catch (UnsupportedEncodingException e) {

        }
        return decodeResult;
    }


    public static String formatModifyPwd(String data) {
        List<String> dataList = new ArrayList<>();
        // Cuts the text into whole packets from the front, each running from a head marker through
        // the end of its tail marker, then searches them newest first.
        if (data.contains("F0F1F2F3") && data.contains("F4F5F6F7")) {
            while (data.indexOf("F0F1F2F3") != -1 && data.indexOf("F4F5F6F7") != -1) {
                String lennth = "";
                lennth = data.substring(data.indexOf("F0F1F2F3"), data.indexOf("F4F5F6F7") + 8);
                dataList.add(lennth);
                data = data.substring(lennth.length(), data.length());
            }
            for (int i = dataList.size() - 1; i >= 0; i--) {
                // Characters 10-11 hold the type compared with "0D", and 12-13 hold the returned
                // value: a packet "F0F1F2F3AB0D01..." gives "01". Null is returned when no packet
                // matches or either marker is absent.
                if ("0D".equals(dataList.get(i).substring(10, 12))) {
                    return dataList.get(i).substring(12, 14);
                }
            }
        }
        return null;
    }

}
