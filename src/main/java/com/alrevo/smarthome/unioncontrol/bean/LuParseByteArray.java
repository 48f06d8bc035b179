/*
 * Decodes received frames, given as byte arrays or hex strings, into JSON strings; one method
 * returns a plain int instead. Each public method reads fields at fixed offsets, mostly through
 * the private subBytes copy helper. It turns IDs into hex text with HexUtil and numbers into ints
 * with ByteUtil.bytesToInt, then builds a JSONObject, logs it at error level and returns its text.
 * The methods share no state, so they may be called in any order. One exception is
 * parseTriggerTime, which writes into the array it is given.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.unioncontrol.Util.ByteUtil;
import com.alrevo.common.utils.HexUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LuParseByteArray {

    /**
     * The only field. It is volatile so that a thread passing the unlocked null check in
     * getInstance sees a fully constructed object.
     */
    private static volatile LuParseByteArray instance = null;

    /**
     * Lazy double-checked singleton. The second null check inside the lock stops two threads that
     * both saw null from each creating an instance. The lock is the SmartHomeApplication class
     * object, so it is shared with any other code that synchronizes on that class.
     */
    public static LuParseByteArray getInstance(){
        if(instance==null){
            synchronized (SmartHomeApplication.class){
                if(instance==null){
                    instance=new LuParseByteArray();
                }
            }
        }
        return instance;
    }

    /**
     * [cmd = 1 + total = 2 + index = 2 + controlId = 2 + status/mode = 1 + iconMode = 1 + iconFlag = 1 + controlName]
     * controlName 截取到第一个 0x00 为止
     */
    public String parsePreviewLu(byte[] preview) throws JSONException {
        // The frame must hold at least 10 bytes. A shorter one makes preview.length - 10 negative,
        // and subBytes then throws NegativeArraySizeException.
        byte[] total_bytes = subBytes(preview, 1, 2);
        byte[] index_bytes = subBytes(preview, 3, 2);
        byte[]controlId_bytes = subBytes(preview, 5, 2);
        byte[] temp = subBytes(preview, 10, preview.length - 10);
        int result = -1;
        int i = 0;
        // Finds the first 0x00 in the tail that starts at offset 10. For a tail
        // {0x41,0x42,0x00,0x43}, result becomes 2 and the name bytes are {0x41,0x42}. If there is
        // no zero byte, the whole tail is used as the name.
        for (byte b : temp) {
            if (b == 0x00) {
                result = i;
                break;
            }
            i++;
        }
        byte[] controlName_bytes = temp;
        if (result != -1) {
            controlName_bytes = subBytes(temp, 0, result);
        }
        int total = ByteUtil.bytesToInt(total_bytes, 0);
        int index = ByteUtil.bytesToInt(index_bytes, 0);
        String controlId = HexUtil.byte2HexString(controlId_bytes);
        // The String(byte[]) constructor decodes with the platform default charset.
        String controlName = new String(controlName_bytes);

        // Status is taken from character 7, and mode from character 6, of the bit string produced
        // for byte 7. Mode is 1 when that character is '1'.
        String binary = ByteUtil.byte2bits(preview[7]);
        boolean status = (binary.charAt(7) == '1' ) ;
        int mode = (binary.charAt(6) =='1') ? 1 : 0;
        // 0x07 keeps the default icon, unknown values map to 4
        int iconMode=6;
        // Byte 8 selects the icon: 0x01→3, 0x03→1, 0x04→0, 0x05→2 and 0x06→5. Any other value,
        // including 0x00 and 0x02, also gives 4.
        if(preview[8]==0x01){
            iconMode=3;
        }else if(preview[8]==0x03){
            iconMode=1;
        }else if(preview[8]==0x04){
            iconMode=0;
        }else if(preview[8]==0x05){
            iconMode=2;
        }else if(preview[8]==0x06){
            iconMode=5;
        }else if(preview[8]!=0x07&&preview[8]!=0x07){
            iconMode=4 ;
        }
        // A non-zero byte 9 forces icon 4 whatever byte 8 held. For example, 0x03 followed by 0x01
        // yields 4, not 1.
        if(preview[9]!=0x00){
            iconMode=4;
        }

        JSONObject object = new JSONObject();
        object.put("total", total);
        object.put("index", index);
        object.put("controlId", controlId);
        object.put("status", status);
        object.put("mode", mode);
        object.put("iconMode", iconMode);
        object.put("name", controlName);


        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    /**
     * 联动项的详细信息解析
     *
     * [cmd = 1+ controlId = 2 + conditionsNumber = 2 + commandNumber = 2]
     */
    public String parseControlItemDetail(byte[] detail) throws JSONException {
        // Needs at least 7 bytes: the control ID at 1–2, the condition count at 3–4 and the
        // command count at 5–6.
        byte[] controlId_bytes = subBytes(detail, 1, 2);
        byte[] conditionsNumber_bytes = subBytes(detail, 3, 2);
        byte[] commandNumber_bytes = subBytes(detail, 5, 2);

        String controlId = HexUtil.byte2HexString(controlId_bytes);
        int conditionsNumber = ByteUtil.bytesToInt(conditionsNumber_bytes, 0);
        int commandNumber = ByteUtil.bytesToInt(commandNumber_bytes, 0);

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("conditionsNumber", conditionsNumber);
        object.put("commandNumber", commandNumber);
        Log.e("TAG", object.toString());
        return object.toString();
    }

    /**
     * [cmd = 1+ controlId = 2 + status = 1 + controlName = 30 + userId  = 2]
     */
    public String parseCreateEditLu(byte[] controlName) throws JSONException {
        // The parameter holds the whole frame, not just the name, and it needs at least 36 bytes.
        // The name is all 30 bytes from offset 4, not cut at the first 0x00, so zero padding stays
        // in the string as NUL characters.
        byte[] controlId_bytes = subBytes(controlName, 1, 2);
        byte[] controlName_bytes = subBytes(controlName, 4, 30);
        byte[] userId_bytes = subBytes(controlName, 34, 2);

        String binary =  ByteUtil.byte2bits(controlName[3]);
        boolean status = (binary.charAt(7) == '1') ;
        // Mode is 0 when bit character 6 is '1', the reverse of the mapping in parsePreviewLu.
        // parseSetStatusLu uses this same mapping.
        int mode = (binary.charAt(6) =='1') ? 0 : 1;

        String controlId = HexUtil.byte2HexString(controlId_bytes);

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("status", status);
        object.put("mode", mode);
        object.put("name", new String(controlName_bytes));
        object.put("userID", HexUtil.byte2HexString(userId_bytes));
        Log.e("TAG", "新建联动: " + object.toString());
        return object.toString();
    }

    /**
     * 触发条件 [cmd = 1+ controlId = 2 + index = 2]
     */
    public String parseTriggerLu(byte[] byteArray) throws JSONException {
        // Only the control ID (bytes 1–2) and index (bytes 3–4) are read. Any further bytes are
        // ignored.
        byte[] controlId_bytes = subBytes(byteArray, 1, 2);
        byte[] index_bytes = subBytes(byteArray, 3, 2);
        String controlId =  HexUtil.byte2HexString(controlId_bytes);
        int index = ByteUtil.bytesToInt(index_bytes, 0);

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("index", index);
        Log.e("TAG", "新建条件: " + object.toString());
        return object.toString();
    }

    /**
     * 执行指令 [cmd = 1+ controlId = 2 + index = 2]
     */
    public String parseExecutedLu(byte[] byteArray) throws JSONException {
        // Reads the same layout as parseTriggerLu and differs only in the log label.
        byte[] controlId_bytes = subBytes(byteArray, 1, 2);
        byte[] index_bytes = subBytes(byteArray, 3, 2);

        String controlId = HexUtil.byte2HexString(controlId_bytes);
        int index = ByteUtil.bytesToInt(index_bytes, 0);

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("index", index);
        Log.e("TAG", "新建指令: " + object.toString());

        return object.toString();
    }


    /**
     * 条件应答详情 [cmd = 1+ controlId = 2 + index = 2 + triggerMode = 1 + ...]
     * dataByteStr 为从 index 开始的 57 字节
     */
    public String parseConditionAckLu(byte[] contentArray) throws JSONException {
        byte[] controlId_bytes = subBytes(contentArray, 1, 2);
        byte[] index_bytes = subBytes(contentArray, 3, 2);
        // A byte passed to JSONObject.put widens to int with its sign, so values 0x80–0xFF appear
        // as negative numbers.
        byte mode = contentArray[5];
        // The 57 bytes start at offset 3, so dataByteStr repeats the index and mode bytes before
        // the rest. The frame needs at least 60 bytes.
        byte[] dataByte = subBytes(contentArray, 3, 57);

        String controlId = HexUtil.byte2HexString(controlId_bytes);
        int index = ByteUtil.bytesToInt(index_bytes, 0);
        String dataByteStr = HexUtil.byte2HexString(dataByte);
        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("index", index);
        object.put("mode", mode);
        object.put("dataByteStr", dataByteStr);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    /**
     * 指令应答详情 [cmd = 1+ controlId = 2 + index =  2 + deviceType = 1 + commandType = 1 + ...]
     * deviceId 的位置由 deviceType 决定
     */
    public String parseCommandAckLu(byte[] contentArray) throws JSONException {
        byte[] controlId_bytes = subBytes(contentArray, 1, 2);
        byte[] index_bytes = subBytes(contentArray, 3, 2);

        // The frame needs at least 59 bytes: byte 21 is read directly, and ClimateData takes 56
        // bytes from offset 3.
        byte deviceType = contentArray[5];
        byte commandType = contentArray[6];
        byte deviceSubType = contentArray[20];
        byte commandSubType = contentArray[21];
        byte[] ClimateData = subBytes(contentArray,3,56);
        byte[] deviceId_bytes = null;
        // Each device type has its own device ID position and length: 2 bytes for types 0x01, 0x03
        // and 0x04 without 0xBB, and 8 bytes for the others.
        if(deviceType==0x01){//空气净化器
            deviceId_bytes = subBytes(contentArray, 3, 2);
        }else if(deviceType==0x03){//微创
            deviceId_bytes = subBytes(contentArray, 20, 2);
        }else if(deviceType==0x04){//空调
            // The & 0xFF is required because Java bytes are signed. The raw byte 0xBB is -69, so
            // without the mask it would never equal 0xBB.
            int y =  contentArray[11]&0xFF;
            if(y==0xBB){//空调转发器
                deviceId_bytes = subBytes(contentArray, 13, 8);
            }else{
                deviceId_bytes = subBytes(contentArray, 18, 2);
            }
        }else if(deviceType==0x05){//地暖
            deviceId_bytes = subBytes(contentArray, 12, 8);
        }else if(deviceType==0x06){//门锁
            deviceId_bytes = subBytes(contentArray, 13, 8);
        }else if(deviceType==0x07){//光纤盒
            deviceId_bytes = subBytes(contentArray, 13, 8);
        }else if(deviceType==0x08){//开关
            deviceId_bytes = subBytes(contentArray, 13, 8);
        }

        // An unlisted deviceType leaves deviceId null. org.json's put with a null value removes
        // the key, so the output then has no "deviceId" field.
        String deviceId = null;
        if(deviceId_bytes!=null){
            deviceId = HexUtil.byte2HexString(deviceId_bytes);
        }

        String controlId = HexUtil.byte2HexString(controlId_bytes);
        int index = ByteUtil.bytesToInt(index_bytes, 0);

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("index", index);
        object.put("deviceType", deviceType);
        object.put("commandType", commandType);
        object.put("deviceId", deviceId);
        object.put("deviceOption", deviceSubType);
        object.put("deviceOptionStatus", commandSubType);
        object.put("dataByteStr", HexUtil.byte2HexString(ClimateData));
        Log.e("TAG", object.toString());
        return object.toString();
    }


    /**
     * 设备警告解析，报警信息为 GBK 编码
     */
    public String parseWarningJson(String contentHex) throws JSONException {
        // The hex string is turned into bytes first. The offsets below count bytes, not hex
        // characters.
        byte[] paramData = HexUtil.HexString2Bytes(contentHex);

        byte devieType = paramData[2];
        byte deviceOperationType = paramData[3];
        // Everything from byte 13 to the end is the message text, decoded as GBK.
        byte[] MessageText_byte  = ByteUtil.subBytes(paramData,13,paramData.length-13);
        JSONObject object = new JSONObject();
        object.put("deviceType", devieType);
        object.put("commandType", deviceOperationType);
        try {
            object.put("warningMsg", new String(MessageText_byte ,"gbk")  );
        } catch (UnsupportedEncodingException e) {
            // If GBK is not available, the exception is only printed and the JSON is returned
            // without a "warningMsg" key.
            e.printStackTrace();
        }
        Log.e("TAG",  object.toString() );
        return object.toString();
    }


    /**
     * 延时时间解析
     */
    public int parseDelayTimeJson(String contentHex) throws JSONException {
        byte[] paramData = HexUtil.HexString2Bytes(contentHex);
        // The delay is the two bytes at offsets 9–10 of the decoded data.
        byte[] delayTimeByte = ByteUtil.subBytes(paramData, 9, 2);

        int delayTime = ByteUtil.bytesToInt(delayTimeByte,0);

        Log.e("TAG", ""+ delayTime);
        return delayTime;
    }


    /**
     * 触发条件数据解析
     */
    public String parseTriggerData(byte[] contentArray) throws JSONException {
        byte deviceType = contentArray[3];
        byte commandType = contentArray[4];

        byte compare = 0x00;
        int value = 0;

        String[] compareStr = new String[]{"小于", "大于"};
        String ControlIDStr = null;
        byte[] ControlID=null;

        // For types 0x02 and 0x03 the ID is two bytes, taken at different offsets: 9–10 and 8–9.
        // Types 0x09 and 0x0A set it again below, from 8 bytes at offset 9. Other types leave it
        // null, so "deviceID" is omitted from the JSON.
        if(contentArray[3]==0x02){//开关
            ControlID = new byte[]{contentArray[9], contentArray[10]};
            ControlIDStr = HexUtil.byte2HexString(ControlID);
        }else if(contentArray[3]==0x03){//微创
            ControlID = new byte[]{contentArray[8], contentArray[9]};
            ControlIDStr = HexUtil.byte2HexString(ControlID);
        }

        StringBuffer tipTextSb = new StringBuffer();

        if (deviceType == 0x01) {//空气质量控制仪
            // The comparison byte is at 47 and a 4-byte value at 48, so an air quality frame needs
            // at least 52 bytes.
            compare = contentArray[47];
            byte[] value_bytes = subBytes(contentArray, 48, 4);
            value = ByteUtil.bytesToInt(value_bytes, 0);
            if (commandType == 0x01 || commandType == 0x02) {
                // Integer division drops the fraction, so a raw 255 becomes 25. The text then
                // reads "小于\t25℃" when compare is 0x00.
                value = value / 10;
            }

            if (commandType == 0x01) {
                if (compare == 0x00) {//小于
                    // compare doubles as the index into compareStr. Only 0x00 and 0x01 reach it,
                    // and any other compare value leaves the text empty.
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("℃");
                } else if (compare == 0x01) {//大于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("℃");
                }
            } else if (commandType == 0x02) {
                if (compare == 0x00) {//小于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("%");
                } else if (compare == 0x01) {//大于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("%");
                }
            } else if (commandType == 0x03) {
                if (compare == 0x00) {//小于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("等级");
                } else if (compare == 0x01) {//大于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("等级");
                }
            } else if (commandType == 0x04) {
                if (compare == 0x00) {//小于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("μg/m3");
                } else if (compare == 0x01) {//大于
                    tipTextSb.append(compareStr[compare]).append('\t').append(value).append("μg/m3");
                }
            }
        } else if (deviceType == 0x02) {//开关
            tipTextSb.append(ControlIDStr).append("  开启");
        } else if (deviceType == 0x03) {//微创
            tipTextSb.append(ControlIDStr).append("  触发");
        } else if (deviceType == 0x0A) {//电子锁
            ControlIDStr = HexUtil.byte2HexString(ByteUtil.subBytes(contentArray, 9, 8));
            // Every commandType other than 0x01 and 0x02 falls through to the timeout text.
            if (commandType == 0x01) {
                tipTextSb.append(ControlIDStr).append("  低电量报警");
            } else if (commandType == 0x02) {
                tipTextSb.append(ControlIDStr).append("  多次输入报警");
            } else {
                tipTextSb.append(ControlIDStr).append("  关锁超时报警");
            }
        } else if (deviceType == 0x09) {
            ControlIDStr = HexUtil.byte2HexString(ByteUtil.subBytes(contentArray, 9, 8));
            if (commandType == 0x01) {
                tipTextSb.append(ControlIDStr).append("  人来");
            } else {
                tipTextSb.append(ControlIDStr).append("  人离开");
            }
        }


        JSONObject object = new JSONObject();
        object.put("deviceType", deviceType);
        object.put("deviceID", ControlIDStr);
        object.put("commandType", commandType);
        object.put("compare", compare);
        object.put("value", value);
        object.put("text", tipTextSb);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }


    /**
     * 触发条件触发时间解析
     * 注意：会把 contentArray 前两个字节改写为 0x01 0x00
     */
    public String parseTriggerTime(byte[] contentArray) throws JSONException {
        String[] ModeStr = {"一次", "每天", "每周", "每月", "节假日", "非节假日"};
        contentArray[0] = 0x01;
        contentArray[1] = 0x00;
        byte mode = contentArray[3];
        // mode must be 1–6. Mode 3 gives "每周". Zero, a negative byte or anything above 6 throws
        // ArrayIndexOutOfBoundsException.
        String modeText = ModeStr[mode - 1];
        byte year = contentArray[4];
        byte month = contentArray[5];
        byte day = contentArray[6];
        byte hour = contentArray[7];
        byte minute = contentArray[8];
        String weekByteStr = ByteUtil.byte2bits(contentArray[9]);

        // The four bytes at 10–13 are turned into a single bit string by ByteUtil.byteArray2bins.
        byte[] monthBins = subBytes(contentArray, 10, 4);
        String monthBinsStr = ByteUtil.byteArray2bins(monthBins);

        byte[] indexByte = subBytes(contentArray, 0, 2);
        int index = ByteUtil.bytesToInt(indexByte, 0);


        StringBuffer tipTextSb = new StringBuffer();

        // Pads to two digits. Hour 7 and minute 5 with mode 3 give "07:05\t每周", which is stored as
        // modeText.
        if (hour < 10) {
            tipTextSb.append("0").append(hour).append(":");
        } else {
            tipTextSb.append(String.valueOf(hour)).append(":");
        }

        if (minute < 10) {
            tipTextSb.append("0").append(minute).append("\t");
        } else {
            tipTextSb.append(minute).append("\t");
        }

        tipTextSb.append(modeText);

        JSONObject object = new JSONObject();
        object.put("index", index);
        object.put("mode", mode);
        object.put("modeText", tipTextSb.toString());
        object.put("year", year);
        object.put("month", month);
        object.put("day", day);
        object.put("hour", hour);
        object.put("minute", minute);
        object.put("weekBins", weekByteStr);
        object.put("monthBins", monthBinsStr);


        Log.e("TAG", object.toString());
        return object.toString();
    }


    /**
     * 执行指令<br>
     * [cmd = 1+ controlId = 2 + instructionId = 2]
     */
    public String parseInstructionLu(byte[] byteArray) throws JSONException {
            // The instruction ID is kept as hex text, not converted to an int as index fields are
            // elsewhere.
            byte[] controlId_bytes = subBytes(byteArray, 1, 2);
            byte[] instructionId_bytes = subBytes(byteArray, 3, 2);

            String controlId = HexUtil.byte2HexString(controlId_bytes);
            String instructionId = HexUtil.byte2HexString(instructionId_bytes);

            JSONObject object = new JSONObject();
            object.put("controlId", controlId);
            object.put("instructionId", instructionId);
            Log.e("TAG", object.toString());
            return object.toString();
    }

    /**
     * 删除 解析
     * {"controlId":"200e","status":true}
     */
    public String parseDelLu(byte[] content_byte) throws JSONException {


        byte[] controlId_bytes = subBytes(content_byte, 1, 2);
        // A result byte of 0x00 means success (true). Any other value gives false.
        byte optionStatus = content_byte[3];

        String controlId = HexUtil.byte2HexString(controlId_bytes);
        boolean status  = optionStatus == 0x00;

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("status", status);
        Log.e("TAG", "删除: " + object.toString());
        return object.toString();
    }

    /**
     * Same as parseDelLu, but an index at bytes 3–4 sits before the result byte, which moves it to
     * offset 5.
     */
    public String parseDelTriggerLu(byte[] content_byte) throws JSONException {

        byte[] controlId_bytes = subBytes(content_byte, 1, 2);
        byte[] indexBytes = subBytes(content_byte, 3, 2);
        byte optionStatus = content_byte[5];

        String controlId = HexUtil.byte2HexString(controlId_bytes);
        int index = ByteUtil.bytesToInt(indexBytes, 0);
        boolean status  = optionStatus == 0x00;

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("index", index);
        object.put("status", status);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    /**
     * 启动或禁用 解析 get    {"controlId":"0031","status":true}
     */
    public String parseLaunchLu(byte[] content_byte) throws JSONException {

        byte[] controlId_bytes = subBytes(content_byte, 1, 2);
        byte statusByte = content_byte[3];
        String ControlIDStr = HexUtil.byte2HexString(controlId_bytes);
        // True only when byte 3 is 0x00. The status in parseSetStatusLu is read from a bit
        // instead.
        boolean status = statusByte == 0x00 ;
        JSONObject object = new JSONObject();
        object.put("controlId", ControlIDStr);
        object.put("status", status);
        Log.e("TAG", object.toString());
        return object.toString();
    }

    /**
     * 空气净化器 解析
     */
    public String parseAirCleaner(byte[] content_byte) throws JSONException {
        // The 16 gateway bytes become hex and are then decoded back into text, so the gateway ID
        // is character data. The frame needs at least 39 bytes.
        byte[] gatewayID_bytes = subBytes(content_byte, 8, 16);
        byte[] deviceID_bytes = subBytes(content_byte, 31, 8);

        String deviceID = HexUtil.byte2HexString(deviceID_bytes);
        String gatewayID = HexUtil.hexString2String(HexUtil.byte2HexString(gatewayID_bytes));
        JSONObject object = new JSONObject();
        object.put("gatewayID", gatewayID);
        object.put("deviceId", deviceID);
        Log.e("TAG", object.toString());
        return object.toString();
    }

    /**
     * 开关
     */
    public String parseSwitchBoard(String contentHex) throws JSONException, UnsupportedEncodingException {
        // Hex characters 4–7 are the third and fourth bytes. A string shorter than 8 characters
        // throws StringIndexOutOfBoundsException. Unlike its neighbours, this method does not log.
        String deviceID = contentHex.substring(4, 8);
        JSONObject object = new JSONObject();
        object.put("deviceId", deviceID);
        return object.toString();
    }

    /**
     *空调解析
     */
    public String parseIR(String contentHex) throws JSONException, UnsupportedEncodingException {
        // Uses the same slice as parseSwitchBoard, characters 4–7.
        String deviceID = contentHex.substring(4, 8);
        JSONObject object = new JSONObject();
        object.put("deviceId", deviceID);

        Log.e("TAG", object.toString());
        return object.toString();
    }

    /**
     * 插座,灯光解析
     */
    public String parsePower(String contentHex) throws JSONException, UnsupportedEncodingException {

        // Characters 2–5 hold bytes 1–2 as the short address, and characters 8–23 hold bytes 4–11
        // as the 8-byte device ID. At least 24 characters are needed.
        String shortAddress = contentHex.substring(2, 6);
        String deviceID = contentHex.substring(8, 24);
        JSONObject object = new JSONObject();
        object.put("deviceId", deviceID);
        object.put("shortAddress", shortAddress);
        Log.e("TAG", object.toString());
        return object.toString();
    }




    /**
     * 设置模式 Get  {"controlId":"112d","status":true,"mode":1}
     */
    public String parseSetStatusLu(byte[] content_byte) throws JSONException {
        byte[] controlIdByte = subBytes(content_byte, 1, 2);
        // Uses the same bit decoding as parseCreateEditLu: status from character 7, and mode 0
        // when character 6 is '1'.
        String binary = ByteUtil.byte2bits(content_byte[3]);
        boolean status = (binary.charAt(7) == '1');
        int mode = (binary.charAt(6) =='1') ? 0 : 1;

        String controlId = HexUtil.byte2HexString(controlIdByte);

        JSONObject object = new JSONObject();
        object.put("controlId", controlId);
        object.put("status", status);
        object.put("mode", mode);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }



    /**
     * 定时设置 Get  {"mode":1, "hour":18,"min":12, "weekBins":, "monthBins":}
     */
    public String parseTimerLu(byte[] content_byte) throws JSONException {
        // Mode, hour and minute are read from bytes 3, 7 and 8, the same offsets parseTriggerTime
        // uses, but this method leaves the array unchanged.
        byte mode = content_byte[3];
        byte hour = content_byte[7];
        byte min = content_byte[8];
        String weekBins = ByteUtil.byte2bits(content_byte[9]);
        StringBuffer monthBins = new StringBuffer();
        // bytes 13..10, highest byte first
        for (int i = 10 ;i>6 ; i--){
            String binary =  ByteUtil.byte2bits(content_byte[i+3]);
            monthBins.append(binary);
        }

        JSONObject object = new JSONObject();
        object.put("mode", mode);
        object.put("hour", hour);
        object.put("min", min);
        object.put("weekBins", weekBins);
        object.put("monthBins", monthBins);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    public String parseTempLu(byte[] content_byte)throws JSONException {
        // Mode at 47 and the 4-byte value at 48 follow the air quality layout in parseTriggerData,
        // so at least 52 bytes are needed.
        byte Tempmode = content_byte[47];
        byte[] value1 = subBytes(content_byte, 48, 4);
        int value = ByteUtil.bytesToInt(value1, 0);
        int Tempvalue = 0;
        if (value != 0) {
            // Division truncates toward zero: 235 gives 23 and -15 gives -1.
            Tempvalue = value / 10;
        }


        JSONObject object = new JSONObject();
        object.put("mode", Tempmode);
        object.put("value", Tempvalue);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    public String parseHumLu(byte[] content_byte)throws JSONException {
        byte Hummode = content_byte[47];
        byte[] value1 = subBytes(content_byte, 48, 4);
        int value = ByteUtil.bytesToInt(value1, 0);
        int Humvalue = 0;
        // Only positive values are scaled. Zero or any negative value reports 0, so 235 gives 23
        // but -15 gives 0.
        if (value > 0) {
            Humvalue = value / 10;
        }
        JSONObject object = new JSONObject();
        object.put("mode", Hummode);
        object.put("value", Humvalue);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    public String parseFormLu(byte[] content_byte)throws JSONException {
        byte Formmode = content_byte[47];
        byte[] value1 = subBytes(content_byte, 48, 4);
        int value = ByteUtil.bytesToInt(value1, 0);
        JSONObject object = new JSONObject();
        object.put("mode", Formmode);
        // The raw value is reported without scaling, unlike temperature and humidity.
        object.put("value", value);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    public  String parsePmLu(byte[] content_byte) throws JSONException {
        byte Pmmode = content_byte[47];
        byte[] value1 = subBytes(content_byte, 48, 4);
        int value = ByteUtil.bytesToInt(value1, 0);
        JSONObject object = new JSONObject();
        object.put("mode", Pmmode);
        // The raw value is reported without scaling, the same as in parseFormLu.
        object.put("value", value);
        Log.e("TAG",  object.toString() );
        return object.toString();
    }

    /**
     * Copies count bytes starting at begin. A negative count throws NegativeArraySizeException,
     * and a range past the end of src makes System.arraycopy throw IndexOutOfBoundsException. The
     * caller receives a new array, so changing it does not affect src.
     */
    private byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

}
