/*
 * Sends a device-discovery command through SocketService and parses each reply string into
 * SmartComponentInfo records, which collect in mComponentSet, one per mac. Replies are matched by
 * fixed character offsets and marker substrings, and the systemSuite value decides which record
 * kinds are scanned. When a reply contains the finish marker, the collected list is reconciled
 * with the stored rows in updateDB, the list is cleared, the finished flag is set and the listener
 * is told. Meanwhile a 60-second Timer started by searchOnLineDevs reports onOverTime unless that
 * finish has happened. mComponentSet and mIsSearchFinish persist across parseDevice calls, and the
 * Timer thread reads mIsSearchFinish.
 */
package com.alrevo.smarthome.component;

import android.content.Context;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.DoorInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能组件查找工具类
 */
public class SmartComponentUtil {
    private static final String TAG = SmartComponentUtil.class.getSimpleName();

    /**
     * Used only to resolve type names through StringUtils.TypeToCN and TypeToEN.
     */
    private Context mContext = null;
    /**
     * Collects devices across every parseDevice call of one search, so records from several reply
     * packets merge here; it is emptied only after the finish marker has been handled.
     */
    private List<SmartComponentInfo> mComponentSet = new ArrayList<SmartComponentInfo>();

    // 一键查找超时监听
    private Timer mTimer;

    // 是否查找完成
    private boolean mIsSearchFinish;

    /**
     * Set this before searchOnLineDevs or parseDevice runs, because the timer task and the finish
     * path both call the listener without a null check.
     */
    public void setOnFinishListener(OnFinishListener mOnFinishListener) {
        this.mOnFinishListener = mOnFinishListener;
    }

    private OnFinishListener mOnFinishListener;

    public SmartComponentUtil(Context context) {
        mContext = context;
    }

    /**
     * onSearchDeviceFinish runs on whatever thread calls parseDevice, while onOverTime runs on the
     * java.util.Timer background thread, so implementations that touch UI must switch threads
     * themselves.
     */
    public interface OnFinishListener {
        void onSearchDeviceFinish();

        void onOverTime();
    }

    /**
     * 发送查找在线设备命令
     *
     * @param cmd
     */
    public void searchOnLineDevs(String cmd) {
        // Cleared before the new timer is armed, so a finish left over from an earlier search
        // cannot silence this search's timeout.
        mIsSearchFinish = false;
        // Cancelling the previous Timer discards its pending task, so only the latest search can
        // report a timeout.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Fires once, 60000 ms later; if the finish marker arrived first the flag is true and the
        // task does nothing.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mIsSearchFinish) {
                    mOnFinishListener.onOverTime();
                }
            }
        }, 60000);
        // With encryptTag set, the text is converted to a hex string and framed by formatCMD;
        // otherwise the raw bytes of cmd go out, encoded with the platform default charset.
        if (SmartHomeApplication.encryptTag) {
            //进行加密
            SocketService.sendManyCommand(FormatUtil.formatCMD(HexUtil.string2HexString(cmd)));
        } else {
            SocketService.sendManyCommand(cmd.getBytes());
        }
    }

    /**
     * 解析查找到的设备
     *
     * @param rawData
     */
    public void parseDevice(String rawData) {
        // cmd is the text read by every scan after the first branch block and by the finish check;
        // when encryptTag is set it is the hex form from formatDecodedDevResult2Hex, while the
        // first block still reads rawData.
        String cmd = rawData;
        if (SmartHomeApplication.encryptTag) {
            //需要进行解密
            cmd = FormatUtil.formatDecodedDevResult2Hex(rawData);
        }
        Log.d(TAG, "rawData=" + rawData);
        Log.d(TAG, "hexData=" + cmd);
        try {
            // The two characters at [12,14) select a branch, and each branch then requires a
            // sub-type code at [54,56) before building a record; for example "0A" at 12 and "BD"
            // at 54 give a mac taken from [58,74), which is 16 characters.
            String fengying = rawData.substring(12, 14);
            //设备编号
            String mac;
            // Only this branch checks the length first; in the others a shorter string throws
            // StringIndexOutOfBoundsException, which skips every remaining scan for this packet
            // but still reaches the finish check below.
            if (fengying.equals("01") && rawData.length() >= 78) {
                String juti = rawData.substring(54, 56);
                if (juti.equals("C0")) {
                    // This branch takes its mac from [62,78), four characters later than the other
                    // branches, which use [58,74).
                    mac = rawData.substring(62, 78);
                    SmartComponentInfo smartComponentInfo = new SmartComponentInfo();
                    smartComponentInfo.setGwId(SmartHomeApplication.gateWayMAC);
                    smartComponentInfo.setNetId("0000");
                    smartComponentInfo.setMac(mac);
                    smartComponentInfo.setName(mac);
                    // The type code is fixed per branch and passed to both the Chinese and the
                    // English lookup.
                    smartComponentInfo.setType(StringUtils.TypeToCN(mContext, "414952434C4E"));
                    smartComponentInfo.setType_en(StringUtils.TypeToEN(mContext, "414952434C4E"));
                    // Readings are fixed placeholders, since discovery replies carry no sensor
                    // values in this layout.
                    smartComponentInfo.setSwitchstate(false);
                    smartComponentInfo.setTemperature("00");
                    smartComponentInfo.setHumidity("00");
                    smartComponentInfo.setVoltage("0");
                    smartComponentInfo.setPosition("00");
                    smartComponentInfo.setIsvisible(true);
                    smartComponentInfo.setVersion(1);
                    addDeviceToList(mComponentSet, smartComponentInfo);
                }
            } else if (fengying.equals("0A")) {
                String juti = rawData.substring(54, 56);
                // The mac is read before the sub-type is checked, so a string shorter than 74
                // characters throws even when the sub-type would not match.
                mac = rawData.substring(58, 74);
                if (juti.equals("BD")) {
                    SmartComponentInfo smartComponentInfo = new SmartComponentInfo();
                    smartComponentInfo.setGwId(SmartHomeApplication.gateWayMAC);
                    smartComponentInfo.setNetId("0000");
                    smartComponentInfo.setMac(mac);
                    smartComponentInfo.setName(mac);
                    smartComponentInfo.setType(StringUtils.TypeToCN(mContext, "42555a"));
                    smartComponentInfo.setType_en(StringUtils.TypeToEN(mContext, "42555a"));
                    smartComponentInfo.setSwitchstate(false);
                    smartComponentInfo.setTemperature("00");
                    smartComponentInfo.setHumidity("00");
                    smartComponentInfo.setVoltage("0");
                    smartComponentInfo.setPosition("00");
                    smartComponentInfo.setIsvisible(true);
                    smartComponentInfo.setVersion(1);
                    addDeviceToList(mComponentSet, smartComponentInfo);
                }
            } else if (fengying.equals("0B")) {
                String juti = rawData.substring(54, 56);
                mac = rawData.substring(58, 74);
                if (juti.equals("BC")) {
                    SmartComponentInfo smartComponentInfo = new SmartComponentInfo();
                    smartComponentInfo.setGwId(SmartHomeApplication.gateWayMAC);
                    smartComponentInfo.setNetId("0000");
                    smartComponentInfo.setMac(mac);
                    smartComponentInfo.setName(mac);
                    smartComponentInfo.setType(StringUtils.TypeToCN(mContext, "534F43"));
                    smartComponentInfo.setType_en(StringUtils.TypeToEN(mContext, "534F43"));
                    smartComponentInfo.setSwitchstate(false);
                    smartComponentInfo.setTemperature("00");
                    smartComponentInfo.setHumidity("00");
                    smartComponentInfo.setVoltage("0");
                    smartComponentInfo.setPosition("00");
                    smartComponentInfo.setIsvisible(true);
                    smartComponentInfo.setVersion(1);
                    addDeviceToList(mComponentSet, smartComponentInfo);
                }
            } else if (fengying.equals("0C")) {
                String juti = rawData.substring(54, 56);
                mac = rawData.substring(58, 74);
                if (juti.equals("BB")) {
                    SmartComponentInfo smartComponentInfo = new SmartComponentInfo();
                    smartComponentInfo.setGwId(SmartHomeApplication.gateWayMAC);
                    smartComponentInfo.setNetId("0000");
                    smartComponentInfo.setMac(mac);
                    smartComponentInfo.setName(mac);
                    smartComponentInfo.setType(StringUtils.TypeToCN(mContext, "4C4544"));
                    smartComponentInfo.setType_en(StringUtils.TypeToEN(mContext, "4C4544"));
                    smartComponentInfo.setSwitchstate(false);
                    smartComponentInfo.setTemperature("00");
                    smartComponentInfo.setHumidity("00");
                    smartComponentInfo.setVoltage("0");
                    smartComponentInfo.setPosition("00");
                    smartComponentInfo.setIsvisible(true);
                    // This branch and the "0D" branch record version 2, while the others record 1.
                    smartComponentInfo.setVersion(2);
                    addDeviceToList(mComponentSet, smartComponentInfo);
                }
            } else if (fengying.equals("0D")) {
                String juti = rawData.substring(54, 56);
                mac = rawData.substring(58, 74);
                // A state byte at [74,76): "01" gives status 2 and any other value gives status 1;
                // this branch sets status instead of switchstate and leaves isvisible unset.
                String hcd = rawData.substring(74, 76);
                if (juti.equals("BA")) {
                    SmartComponentInfo smartComponentInfo = new SmartComponentInfo();
                    smartComponentInfo.setGwId(SmartHomeApplication.gateWayMAC);
                    smartComponentInfo.setNetId("0000");
                    smartComponentInfo.setMac(mac);
                    smartComponentInfo.setName(mac);
                    smartComponentInfo.setType(StringUtils.TypeToCN(mContext, "495243"));
                    smartComponentInfo.setType_en(StringUtils.TypeToEN(mContext, "495243"));
                    if (hcd.equals("01")) {
                        smartComponentInfo.setStatus(2);
                    } else {
                        smartComponentInfo.setStatus(1);
                    }
                    smartComponentInfo.setTemperature("00");
                    smartComponentInfo.setHumidity("00");
                    smartComponentInfo.setVoltage("0");
                    smartComponentInfo.setPosition("00");
                    smartComponentInfo.setVersion(2);
                    addDeviceToList(mComponentSet, smartComponentInfo);
                }
            }else if (fengying.equals("0E")) {
                String juti = rawData.substring(54, 56);
                mac = rawData.substring(58, 74);
                // The two state bytes sit at [76,78) and [82,84), with [78,82) between them.
                String hcd = rawData.substring(76, 78);
                String reservedData = rawData.substring(78, 82);
                String hcd1 = rawData.substring(82, 84);
                if (juti.equals("B9")) {
                    SmartComponentInfo smartComponentInfo = new SmartComponentInfo();
                    smartComponentInfo.setGwId(SmartHomeApplication.gateWayMAC);
                    smartComponentInfo.setNetId("0000");
                    smartComponentInfo.setMac(mac);
                    smartComponentInfo.setName(mac);
                    smartComponentInfo.setType(StringUtils.TypeToCN(mContext, "49524342555a"));
                    smartComponentInfo.setType_en(StringUtils.TypeToEN(mContext, "49524342555a"));
                    // Both "00" gives status 1, hcd1 "01" with hcd "00" gives 2, and every other
                    // pair gives 3; for example hcd "01" and hcd1 "00" gives 3.
                    if (hcd1.equals("00")&&hcd.equals("00")) {
                        smartComponentInfo.setStatus(1);
                    } else if(hcd1.equals("01")&&hcd.equals("00")){
                        smartComponentInfo.setStatus(2);
                    } else{
                        smartComponentInfo.setStatus(3);
                    }
                    smartComponentInfo.setTemperature("00");
                    smartComponentInfo.setHumidity("00");
                    smartComponentInfo.setVoltage("0");
                    smartComponentInfo.setPosition("00");
                    smartComponentInfo.setVersion(1);
                    addDeviceToList(mComponentSet, smartComponentInfo);
                }
            }
            // The remaining scans and the finish check are skipped only when decoding returned
            // null.
            if (cmd != null) {
                int count = cmd.length();
                String version;
                String netId;
                String type;
                // Tests every offset i, so records may start anywhere; the 38-character window
                // holds two leading characters, netId at [2,6), "3A" at [6,8), a 16-character mac
                // at [8,24), an 8-character type at [24,32), a hex version at [32,36) and a state
                // byte at [36,38). With count 40, offsets 0, 1 and 2 are tried.
                for (int i = 0; i <= count - 38; i++) {
                    if (cmd.substring(i + 6, i + 8).equals("3A")) {
                        if (cmd.substring(i + 24, i + 32).equals("444F4F52")) {
                            netId = cmd.substring(i + 2, i + 6);
                            mac = cmd.substring(i + 8, i + 24);
                            type = cmd.substring(i + 24, i + 32);
                            String buzhights = cmd.substring(i + 36, i + 38);
                            // Read as four hex characters and stored per mac below; for example
                            // "0010" is saved as 16.
                            version = cmd.substring(i + 32, i + 36);
                            SmartComponentInfo porch = new SmartComponentInfo();
                            porch.setGwId(SmartHomeApplication.gateWayMAC);
                            porch.setNetId(netId);
                            porch.setMac(mac);
                            porch.setName(mac);
                            porch.setType(StringUtils.TypeToCN(mContext, type));
                            porch.setType_en(StringUtils.TypeToEN(mContext, type));
                            if (buzhights.equals("01")) {
                                porch.setSwitchstate(true);
                            } else {
                                porch.setSwitchstate(false);
                            }
                            porch.setTemperature("00");
                            porch.setHumidity("00");
                            porch.setVoltage("0");
                            porch.setPosition("00");
                            porch.setIsvisible(true);
                            porch.setVersion(1);
                            addDeviceToList(mComponentSet, porch);
                            // Integer.valueOf with radix 16 throws NumberFormatException on
                            // non-hex text, which the outer catch takes, ending the scans for this
                            // packet.
                            DoorInfoDbUtil.save(mac, Integer.valueOf(version, 16));
                        }
                    }
                }
                // A 32-character window tried at every offset against three layouts joined by
                // else-if, so one offset yields at most one record. The first layout has a door id
                // at [0,2) and "3A" at [6,8); the other two start netId at i with "3A" at [4,6),
                // mac at [6,22) and a 6-character type at [22,28).
                for (int i = 0; i <= count - 32; i++) {
                    if (cmd.substring(i + 6, i + 8).equals("3A") && cmd.substring(i + 24, i + 30).equals("4C4544")) {
                        netId = cmd.substring(i + 2, i + 6);
                        mac = cmd.substring(i + 8, i + 24);
                        type = cmd.substring(i + 24, i + 30);
                        String status = cmd.substring(i + 30, i + 32);
                        // The door id is parsed as hex only to test for zero and is stored
                        // unchanged as the position.
                        String doorId = cmd.substring(i, i + 2);
                        if (Integer.parseInt(doorId, 16) == 0) {
                            // A door id of "00" skips only this record. The remaining scans and
                            // the finish-marker check below still run for this packet.
                            continue;
                        }
                        SmartComponentInfo porch = new SmartComponentInfo();
                        porch.setGwId(SmartHomeApplication.gateWayMAC);
                        porch.setNetId(netId);
                        porch.setMac(mac);
                        porch.setName(mac);
                        porch.setType(StringUtils.TypeToCN(mContext, type));
                        porch.setType_en(StringUtils.TypeToEN(mContext, type));
                        if (status.equals("01")) {
                            porch.setSwitchstate(true);
                        } else {
                            porch.setSwitchstate(false);
                        }
                        porch.setTemperature("00");
                        porch.setHumidity("00");
                        porch.setVoltage("0");
                        porch.setPosition(doorId);
                        porch.setIsvisible(true);
                        porch.setVersion(1);
                        addDeviceToList(mComponentSet, porch);
                    } else if (cmd.substring(i + 4, i + 6).equals("3A") && cmd.substring(i + 22, i + 28).equals("524F54")) {
                        netId = cmd.substring(i, i + 4);
                        mac = cmd.substring(i + 6, i + 22);
                        type = cmd.substring(i + 22, i + 28);
                        SmartComponentInfo porch = new SmartComponentInfo();
                        porch.setGwId(SmartHomeApplication.gateWayMAC);
                        porch.setNetId(netId);
                        porch.setMac(mac);
                        porch.setName(mac);
                        porch.setType(StringUtils.TypeToCN(mContext, type));
                        porch.setType_en(StringUtils.TypeToEN(mContext, type));
                        porch.setSwitchstate(false);
                        porch.setTemperature("00");
                        porch.setHumidity("00");
                        porch.setVoltage("0");
                        porch.setPosition("00");
                        porch.setIsvisible(true);
                        porch.setVersion(1);
                        addDeviceToList(mComponentSet, porch);
                    } else if (cmd.substring(i + 4, i + 6).equals("3A") && cmd.substring(i + 22, i + 28).equals("534D44")) {
                        netId = cmd.substring(i, i + 4);
                        mac = cmd.substring(i + 6, i + 22);
                        type = cmd.substring(i + 22, i + 28);
                        SmartComponentInfo porch = new SmartComponentInfo();
                        porch.setGwId(SmartHomeApplication.gateWayMAC);
                        porch.setNetId(netId);
                        porch.setMac(mac);
                        porch.setName(mac);
                        porch.setType(StringUtils.TypeToCN(mContext, type));
                        porch.setType_en(StringUtils.TypeToEN(mContext, type));
                        porch.setSwitchstate(false);
                        porch.setTemperature("00");
                        porch.setHumidity("00");
                        porch.setVoltage("0");
                        porch.setPosition("00");
                        porch.setIsvisible(true);
                        porch.setVersion(1);
                        addDeviceToList(mComponentSet, porch);
                    }
                }
                // Splits cmd on the end marker; each piece that starts with the start marker and
                // has "F0" at [8,10) becomes a record whose netId and mac are both the four
                // characters at [4,8). Any piece shorter than four characters, including an empty
                // leading piece when cmd begins with the separator, throws and ends the scans for
                // this packet.
                String wakemima[] = cmd.split("5355");
                for (int i = 0; i < wakemima.length; i++) {
                    String wakemimas = wakemima[i];
                    if (wakemimas.substring(0, 4).equals("5553") && wakemimas.substring(8, 10).equals("F0")) {
                        netId = wakemimas.substring(4, 8);
                        mac = wakemimas.substring(4, 8);
                        SmartComponentInfo porch = new SmartComponentInfo();
                        porch.setGwId(SmartHomeApplication.gateWayMAC);
                        porch.setNetId(netId);
                        porch.setMac(mac);
                        porch.setName(mac);
                        porch.setType(StringUtils.TypeToCN(mContext, "4B4559"));
                        porch.setType_en(StringUtils.TypeToEN(mContext, "4B4559"));
                        porch.setSwitchstate(false);
                        porch.setTemperature("00");
                        porch.setHumidity("00");
                        porch.setVoltage("0");
                        porch.setPosition("00");
                        porch.setIsvisible(true);
                        porch.setVersion(1);
                        addDeviceToList(mComponentSet, porch);
                    }
                }
                // i stays at or below length - 16, so the end-marker read [i + 12, i + 16) stays in
                // range. This frame is 16 characters long, with its end marker at offset 12.
                for (int i = 0; i <= cmd.length() - 16; i++) {
                    // Frame fields: start marker at [0,4), a 4-character id at [4,8), kind "F2" at
                    // [8,10), and [10,12), which is not read.
                    if (cmd.substring(i, i + 4).equals("5553")) {
                        if (cmd.substring(i + 8, i + 10).equals("F2")) {
                            if (cmd.substring(i + 12, i + 16).equals("5355")) {
                                netId = cmd.substring(i + 4, i + 8);
                                mac = cmd.substring(i + 4, i + 8);
                                SmartComponentInfo porch = new SmartComponentInfo();
                                porch.setGwId(SmartHomeApplication.gateWayMAC);
                                porch.setNetId(netId);
                                porch.setMac(mac);
                                porch.setName(mac);
                                porch.setType(StringUtils.TypeToCN(mContext, "524854"));
                                porch.setType_en(StringUtils.TypeToEN(mContext, "524854"));
                                porch.setSwitchstate(false);
                                porch.setTemperature("00");
                                porch.setHumidity("00");
                                porch.setVoltage("0");
                                porch.setPosition("00");
                                porch.setIsvisible(true);
                                porch.setVersion(1);
                                addDeviceToList(mComponentSet, porch);
                            }
                        }
                    }
                }
                // This 32-character scan runs only when systemSuite is "multimedia" or
                // "smarthome", while the two 20-character scans below run only for "security" or
                // "smarthome"; "smarthome" runs all three.
                if (SmartHomeApplication.systemSuite.equals("multimedia") || SmartHomeApplication.systemSuite.equals("smarthome")) {
                    for (int i = 0; i <= count - 32; i++) {
                        // Same shape as the second layout of the 32-character scan: netId at
                        // [0,4), mac at [6,22), a 6-character type at [22,28), [28,30) not read,
                        // and a voltage byte at [30,32) formatted by HexUtil.formatVoltage.
                        if (cmd.substring(i + 4, i + 6).equals("3A")) {
                            if (cmd.substring(i + 22, i + 28).equals("495254")) {
                                netId = cmd.substring(i, i + 4);
                                mac = cmd.substring(i + 6, i + 22);
                                type = cmd.substring(i + 22, i + 28);
                                String villcage = HexUtil.formatVoltage(cmd.substring(i + 30, i + 32));
                                SmartComponentInfo porch = new SmartComponentInfo();
                                porch.setGwId(SmartHomeApplication.gateWayMAC);
                                porch.setNetId(netId);
                                porch.setMac(mac);
                                porch.setName(mac);
                                porch.setType(StringUtils.TypeToCN(mContext, type));
                                porch.setType_en(StringUtils.TypeToEN(mContext, type));
                                porch.setSwitchstate(false);
                                porch.setTemperature("00");
                                porch.setHumidity("00");
                                porch.setVoltage(villcage);
                                porch.setPosition("00");
                                porch.setIsvisible(true);
                                porch.setVersion(1);
                                addDeviceToList(mComponentSet, porch);
                            }
                        }
                    }

                }

                if (SmartHomeApplication.systemSuite.equals("security") || SmartHomeApplication.systemSuite.equals("smarthome")) {
                    // Frame of 20 characters: start marker at [0,4), id at [4,8), kind at [8,10),
                    // [10,12) not read, switch byte at [12,14), voltage byte at [14,16) and end
                    // marker at [16,20); the bound keeps the end-marker read in range.
                    for (int i = 0; i <= cmd.length() - 20; i++) {
                        if (cmd.substring(i, i + 4).equals("5553")) {
                            if (cmd.substring(i + 16, i + 20).equals("5355")) {
                                if (cmd.substring(i + 8, i + 10).equals("F1")) {
                                    netId = cmd.substring(i + 4, i + 8);
                                    mac = cmd.substring(i + 4, i + 8);
                                    String switchs = cmd.substring(i + 12, i + 14);
                                    String ircvoltage = HexUtil.formatIrcVoltage(cmd.substring(i + 14, i + 16));

                                    SmartComponentInfo porch = new SmartComponentInfo();
                                    porch.setGwId(SmartHomeApplication.gateWayMAC);
                                    porch.setNetId(netId);
                                    porch.setMac(mac);
                                    porch.setName(mac);
                                    // This is the same type code as the "0D" branch, so two
                                    // different frame formats produce the same type.
                                    porch.setType(StringUtils.TypeToCN(mContext, "495243"));
                                    porch.setType_en(StringUtils.TypeToEN(mContext, "495243"));
                                    if (switchs.equals("01")) {
                                        porch.setSwitchstate(true);
                                    } else {
                                        porch.setSwitchstate(false);
                                    }
                                    porch.setTemperature("00");
                                    porch.setHumidity("00");
                                    porch.setVoltage(ircvoltage);
                                    porch.setPosition("00");
                                    porch.setIsvisible(true);
                                    porch.setVersion(1);
                                    addDeviceToList(mComponentSet, porch);
                                }
                            }
                        }
                    }
                }
                // The frame is the same as in the F1 scan; only kind "F4" and the fixed type code
                // differ, and that code matches the one in the third layout of the 32-character
                // scan.
                if (SmartHomeApplication.systemSuite.equals("security") || SmartHomeApplication.systemSuite.equals("smarthome")) {
                    for (int i = 0; i <= cmd.length() - 20; i++) {
                        if (cmd.substring(i, i + 4).equals("5553")) {
                            if (cmd.substring(i + 16, i + 20).equals("5355")) {
                                if (cmd.substring(i + 8, i + 10).equals("F4")) {
                                    netId = cmd.substring(i + 4, i + 8);
                                    mac = cmd.substring(i + 4, i + 8);
                                    String switchs = cmd.substring(i + 12, i + 14);
                                    String ircvoltage = HexUtil.formatIrcVoltage(cmd.substring(i + 14, i + 16));

                                    SmartComponentInfo porch = new SmartComponentInfo();
                                    porch.setGwId(SmartHomeApplication.gateWayMAC);
                                    porch.setNetId(netId);
                                    porch.setMac(mac);
                                    porch.setName(mac);
                                    porch.setType(StringUtils.TypeToCN(mContext, "534D44"));
                                    porch.setType_en(StringUtils.TypeToEN(mContext, "534D44"));
                                    if (switchs.equals("01")) {
                                        porch.setSwitchstate(true);
                                    } else {
                                        porch.setSwitchstate(false);
                                    }
                                    porch.setTemperature("00");
                                    porch.setHumidity("00");
                                    porch.setVoltage(ircvoltage);
                                    porch.setPosition("00");
                                    porch.setIsvisible(true);
                                    porch.setVersion(1);
                                    addDeviceToList(mComponentSet, porch);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception ends parsing of this packet; records added before the failing read
            // stay in mComponentSet for the next packet or the finish.
            e.printStackTrace();
        }

        // Kept outside the try, so a packet that breaks a scan but carries the finish marker still
        // completes the search.
        if (cmd != null) {
            // The marker may sit anywhere in cmd, and records from the same packet have already
            // been added before reconciling.
            if (cmd.contains("414C4C46494E495348")) {
                for (SmartComponentInfo sci : mComponentSet) {
                    Log.d("component id=", sci.getMac());
                }

                /* 从数据库更新内容 */
                List<SmartComponentInfo> componentSet = SmartComponentInfoDbUtil.findAll();
                // Compares the devices found in this search with every stored row, matched by mac.
                updateDB(mComponentSet, componentSet);
                // Cleared after reconciling, so the next search starts empty; setting the flag
                // makes the pending timeout task a no-op.
                mComponentSet.clear();
                mIsSearchFinish = true;
                mOnFinishListener.onSearchDeviceFinish();
            }
        }

    }

    /**
     * Two nested passes, matched by mac: the first updates stored rows that were found and saves
     * new ones as visible, and the second hides stored rows that were not found. Example: found
     * {A,B} and stored {B,C} gives B updated, A saved and C hidden. Synchronized on this instance.
     */
    protected synchronized void updateDB(List<SmartComponentInfo> componentSet,
                                         List<SmartComponentInfo> componentSet2) {
        boolean update;
        for (SmartComponentInfo f1 : componentSet) {
            update = false;
            for (SmartComponentInfo f2 : componentSet2) {
                if (f1.getMac().equals(f2.getMac())) {
                    // The freshly parsed record is handed to updateDevice, and the inner loop
                    // stops at the first stored row with the same mac.
                    SmartComponentInfoDbUtil.updateDevice(f1);
                    update = true;
                    break;
                }
            }
            if (!update) {
                // Forced visible before saving, which matters for records from the "0D" and "0E"
                // branches, which never set isvisible.
                f1.setIsvisible(true);
                SmartComponentInfoDbUtil.save(f1);
            }
        }

        for (SmartComponentInfo f2 : componentSet2) {
            update = false;
            for (SmartComponentInfo f1 : componentSet) {
                if (f1.getMac().equals(f2.getMac())) {
                    update = true;
                    break;
                }
            }
            if (!update) {
                // Stored rows missing from this search are hidden, not deleted, so they come back
                // visible if a later search finds them.
                SmartComponentInfoDbUtil.updateVisible(f2.getMac(), false);
            }
        }
    }

    /**
     * Linear search by mac; on a duplicate the first record keeps its type, state, voltage and
     * version, and only position and netId take the new values. Example: a record with position
     * "03" followed by the same mac with "00" leaves position "00".
     */
    private void addDeviceToList(List<SmartComponentInfo> smartComponentInfo, SmartComponentInfo deviceInfo) {
        SmartComponentInfo info;
        for (int i = 0; i < smartComponentInfo.size(); i++) {
            info = smartComponentInfo.get(i);
            if (info.getMac().equals(deviceInfo.getMac())) {
                info.setPosition(deviceInfo.getPosition());
                info.setNetId(deviceInfo.getNetId());
                return;
            }
        }
        smartComponentInfo.add(deviceInfo);
    }
}
