/*
 * Static helpers that decode fixed-position hex strings from the water purifier and the air box
 * into bean objects, convert raw sensor readings into display values, sort readings into level
 * codes, and translate alarm threshold records to and from their command form. No state is kept
 * between calls, and each method works only on its arguments. The offsets below are character
 * positions in the hex string, two characters per byte.
 */
package com.alrevo.smarthome.airguard;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.gsonBean.AirGuardReturnAlarmInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.waterpurifier.WaterReturnInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析数据处理类
 */
public class DataAnalysisUtils {

    /**
     * 解析报文成饮水净化器对象
     *
     * @param resultInfo
     */
    public static WaterReturnInfo packegReturnInfo(String resultInfo) {
        // Null or empty input returns null, so callers must null-check the result.
        if (StringHelper.isEmpty(resultInfo)) {
            return null;
        }
        WaterReturnInfo returnPackegInfo = new WaterReturnInfo();
        try {
            // Characters 16–40 hold the device id and 44–46 a type code. Only type "00" fills the
            // other fields; for any other type just the id is set and no return code is written.
            String devId = resultInfo.substring(16, 40);
            returnPackegInfo.setDevId(devId);
            String returnType = resultInfo.substring(42, 44);
            String type = resultInfo.substring(44, 46);
            //无错误
            if (type.equals("00")) {
                String masterSwitchValue = resultInfo.substring(46, 48);
                returnPackegInfo.setMasterSwitch(masterSwitchValue);
                String controlSwitch = resultInfo.substring(48, 50);
                returnPackegInfo.setControlSwitch(controlSwitch);
                String cleanSwitch = resultInfo.substring(50, 52);
                returnPackegInfo.setCleanSwitch(cleanSwitch);
                String state = resultInfo.substring(52, 54);
                // The two state digits map to inlet, then bucket-full, with 0 meaning "true": "01"
                // gives inlet "true" and bucketfull "false". Any other value sets neither field.
                if ("00".equals(state)) {
                    returnPackegInfo.setWaterInlet("true");
                    returnPackegInfo.setBucketfull("true");
                }
                if ("01".equals(state)) {
                    returnPackegInfo.setWaterInlet("true");
                    returnPackegInfo.setBucketfull("false");
                }
                if ("10".equals(state)) {
                    returnPackegInfo.setWaterInlet("false");
                    returnPackegInfo.setBucketfull("true");
                }
                if ("11".equals(state)) {
                    returnPackegInfo.setWaterInlet("false");
                    returnPackegInfo.setBucketfull("false");
                }
                // Eight hex characters divided by ten; "000003E8" is 1000 and becomes "100.0".
                returnPackegInfo.setWfr(String.valueOf(Long.parseLong(resultInfo.substring(54, 62), 16) / 10f));
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                // Each TDS value is four hex characters read as an AD count and passed through
                // toTDS.
                returnPackegInfo.setTds01(String.valueOf(
                        toTDS(Integer.valueOf(resultInfo.substring(62, 66), 16).intValue() * 1.0)));
                returnPackegInfo.setTds02(String.valueOf(
                        toTDS(Integer.valueOf(resultInfo.substring(66, 70), 16).intValue() * 1.0)));
                returnPackegInfo.setReturnCode(0);
            }
        } catch (Exception e) {
            // Any parse failure, such as a string too short for these offsets or a non-hex digit,
            // marks the result with code -1 and the parse-error message instead of throwing.
            returnPackegInfo.setReturnCode(-1);
            returnPackegInfo.setErrMsg(SmartHomeApplication.getInstance().getString(R.string.parse_data_exception_pack));
        }
        return returnPackegInfo;
    }


    /**
     * 此公式是已知稀溶液电导率换算成TDSppm值之间的关系近似公式:
     * TDSppm值=(A4*V4-A3*V3+A2*V2+A1*V)值 = TDS * kValue
     * V =AD转换的电压数字值*3.3/1024
     * A1      = 70
     * A2= (360)
     * A3 =(410)
     * A4 =(180)
     *
     * @param voltage
     * @return
     */
    public static long toTDS(double voltage) {
        // Scales the AD count to volts with a 3.3 V reference over 1024 steps, then applies the
        // quartic. Example: 512 gives 1.65 V, and 1334.16 - 1841.77 + 980.10 + 115.50 rounds to
        // 588.
        voltage = voltage * 3.3 / 1024;
        return Math.round(Math.pow(voltage, 4) * 180 - Math.pow(voltage, 3) * 410
                + Math.pow(voltage, 2) * 360 + voltage * 70);
    }

    /**
     * 解析报文成空气盒子对象
     *
     * @param resultInfo
     */
    public static AirGuardReturnInfo packegReturnInfo(String equipType, String id, String resultInfo) {
        if (StringHelper.isEmpty(resultInfo)) {
            return null;
        }
        AirGuardReturnInfo returnPackegInfo = new AirGuardReturnInfo();
        // Characters 2–10 hold CO, 12–20 PM, 22–26 temperature and 28–32 humidity. Nothing here
        // catches exceptions, so input shorter than 32 characters throws to the caller.
        String coStr = resultInfo.substring(2, 10);
        // Type "01" keeps CO as the raw integer; every other type divides it by 100.
        if(equipType.equals("01")){
            returnPackegInfo.setCo(String.valueOf(getHexToDecData(coStr)));
        }else {
            returnPackegInfo.setCo(String.valueOf(getHexToDecData(coStr) / 100.0));
        }
        String pmStr = resultInfo.substring(12, 20);
        returnPackegInfo.setPm(String.valueOf(getHexToDecData(pmStr)));
        String tempStr = resultInfo.substring(22, 26);
        // Temperature is in tenths: "00FA" is 250 and gives "25.0", while "FF9C" reads as -100 and
        // gives "-10.0".
        returnPackegInfo.setTemp(String.valueOf(getHexToDecData(tempStr) / 10.0));
        ToastUtil.showLog("packegReturnInfo","params.substring(22, 26)=="+resultInfo.substring(22, 26));
        String humStr = resultInfo.substring(28, 32);
        returnPackegInfo.setHumidity(String.valueOf(getHexToDecData(humStr) / 10.0));
        returnPackegInfo.setId(id);
        return returnPackegInfo;
    }

    /**
     * 把16进制(资源报文中,计算机补码)的数据转换为10进制,支持负值.
     *
     * @param hexData
     */
    public static int getHexToDecData(String hexData) {
        //判断16进制第一位是否为F
        if (hexData.substring(0, 1).equals("F")) {
            // A leading uppercase F is read as a 16-bit two's complement negative: "FFF6" is
            // 65526, and subtracting 65536 gives -10. A lowercase f is parsed as positive.
            return Integer.parseInt(hexData, 16) - 0x10000;
        } else {
            return Integer.parseInt(hexData, 16);
        }
    }

    /**
     * PM25
     *
     * @param mMcuValue
     * @return
     */
    public static String PM25(int mMcuValue) {
        double mPMValue = 0.0;
        double mAirValue = mMcuValue / 10.0;
        // Only readings strictly between 0 and 15 after dividing by ten go through the linear
        // formula; anything else yields 0. Example: 50 gives 5.0, and (181.43 + 20.714) / 10 =
        // 20.2144 before formatting.
        if ((mAirValue > 0) && (mAirValue < 15)) {
            mPMValue = (mAirValue * 36.286 + 20.714) / 10;
        }
        return String.valueOf(Utils.toOneDecimal().format(mPMValue));
    }

    /**
     * CO
     *
     * @param mCoValue
     * @return
     */
    public static String CO(int mCoValue) {
        double mCO = 0.0;
        double mAirValue = mCoValue / 100.0;
        // Input is in hundredths and clamped at 0; 0 or below yields 0 before formatting.
        // Example: 100 gives 1.0 and 0.8766.
        if (mAirValue < 0) {
            mAirValue = 0;
        }
        if (mAirValue > 0) {
            // The negative exponent makes the output fall as the input rises: 200 gives 2.0 and
            // about 0.183.
            mCO = (0.8766 * Math.pow(mAirValue, -2.261));
        }
        return String.valueOf(Utils.toOneDecimal().format(mCO));
    }

    public static boolean AlarmSwitchStatus(AirGuardReturnAlarmInfo airGuardReturnAlarmInfo) {
        // Only the switch value "01" counts as on.
        if (airGuardReturnAlarmInfo.getSwitchValue().equals("01")) {
            return true;
        } else {
            return false;
        }
    }

    public static List<AirGuardReturnAlarmInfo> packegReturnAlarmInfo(String resultInfo) {
        List<AirGuardReturnAlarmInfo> list = new ArrayList<>();
        // Each alarm record is eight characters: four for the value, two for the switch and two
        // that are dropped. Integer division skips a trailing partial record, so a 20-character
        // string yields two entries.
        for (int i = 0; i < resultInfo.length() / 8; i++) {
            AirGuardReturnAlarmInfo airGuardReturnAlarmInfo=new AirGuardReturnAlarmInfo();
            String subStr = resultInfo.substring(i * 8, (i + 1) * 8);
            airGuardReturnAlarmInfo.setValue(subStr.substring(0, 4));
            airGuardReturnAlarmInfo.setSwitchValue(subStr.substring(4, 6));
            list.add(airGuardReturnAlarmInfo);
        }
        return list;
    }

    public static String alarmInfoToCommand(List<AirGuardReturnAlarmInfo> list) {
        String commandStr="";
        for (int i = 0; i < list.size(); i++) {
            AirGuardReturnAlarmInfo airGuardReturnAlarmInfo=list.get(i);
            // Rebuilds eight-character records in the layout packegReturnAlarmInfo reads, with
            // "00" in the two trailing characters.
            commandStr=commandStr+airGuardReturnAlarmInfo.getValue()+airGuardReturnAlarmInfo.getSwitchValue()+"00";
        }
        return commandStr;
    }

    public static String hexToDec(String hex) {
        // The first character is a sign flag: "2" means negative and "1" positive, "F" yields an
        // empty string, and anything else yields null. The other three characters are the
        // magnitude, so "2064" gives "-100" and "100A" gives "10".
        if (hex.substring(0, 1).equals("2")) {
            return "-" + String.valueOf(Integer.valueOf(hex.substring(1, 4), 16).shortValue());
        }
        if (hex.substring(0, 1).equals("F")) {
            return "";
        }
        if (hex.substring(0, 1).equals("1")) {
            return String.valueOf(Integer.valueOf(hex.substring(1, 4), 16).shortValue());
        }
        return null;
    }

    public static String decToHex(int dec) {
        // Inverse of hexToDec: a sign digit, then the magnitude padded to three hex digits, so
        // -100 gives "2064" and 0 gives "1000". Magnitudes above 0xFFF (4095) return null.
        String absHex = Integer.toHexString(Math.abs(dec));
        if (dec < 0) {
            if (absHex.length() == 1) {
                return "200" + absHex;
            } else if (absHex.length() == 2) {
                return "20" + absHex;
            } else if (absHex.length() == 3) {
                return "2" + absHex;
            }
        } else {
            if (absHex.length() == 1) {
                return "100" + absHex;
            } else if (absHex.length() == 2) {
                return "10" + absHex;
            } else if (absHex.length() == 3) {
                return "1" + absHex;
            }
        }
        return null;
    }

    public static int CO_Level(float numValue){
        //等级0（优秀）
        if(numValue>0&&numValue<24){
            return 0;
        }
        //等级1（一般）
        else if(numValue>=24&&numValue<100){
            return 1;
        }
        //等级2（超标）
        else if(numValue>=100){
            return 2;
        }
        return 0;
    }
    public static int HCHO_Level(float numValue){
        //等级0（优秀）
        if(numValue<=0.16){
            return 0;
        }
        //等级1（良好）
        else if(numValue>0.16&&numValue<=0.8){
            return 1;
        }
        //等级2（轻污染）
        else if(numValue>0.8&&numValue<=1.6){
            return 2;
        }
        //等级3（重污染）
        else {
            return 3;
        }
    }
}
