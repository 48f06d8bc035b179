/*
 * Groups the integer codes shared by the linkage beans: condition types, command types and device
 * types. Subclasses such as the command and condition items inherit these static fields and can
 * use them without a class prefix. The class holds no instance state.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * ================================================
 * 公用类
 * ==============================================
 */

public class Lu_Device_common {
    //--------------------------------- 网关发来的类型  参考网关代码 --------------------------------------------------------

    public static final int CON_TYPE_TIMING = 0;             //AIR_SWITCH_CTRL_TIME
    public static final int CON_TYPE_TMP = 1;
    public static final int CON_TYPE_HMY = 2;
    public static final int CON_TYPE_HCHO = 3;
    public static final int CON_TYPE_PM = 4;
    public static final int CON_TYPE_SP = 5;                  //动静传感器  传感器状态   AIR_SWITCH_CTRL
    public static final int CON_TYPE_IR = 6;                  //AIR_SWITCH_IR_CTRL
    public static final int CON_TYPE_SL = 7;                  //声光传感器 GW_CMD_DEV_STATUS   AIR_SWITCH_SLCTRL
    public static final int CON_TYPE_IR2 = 8;                 //红外传感器 MSG_PRO_ID__GW_DEV_STATE 红外传感器指令通用状态   AIR_SWITCH_IR2CTRL

    /**
     * These command codes reuse values from the condition codes: 5 and 6 also name CON_TYPE_SP and
     * CON_TYPE_IR. The field a value is compared against therefore decides its meaning.
     */
    public static final int COM_TYPE_ALARM = 5;
    public static final int COM_TYPE_DELAY = 6;

    /**
     * Device types run from 1 to 10 with no gaps. 0 is not assigned, so an unset int field matches
     * none of them.
     */
    public static final int DEV_TYPE_GATEWAY = 1;        //网关
    public static final int DEV_TYPE_PANEL = 2;          //面板
    public static final int DEV_TYPE_IR = 3;             //红外
    public static final int DEV_TYPE_POWER = 4;          //检测盒
    public static final int DEV_TYPE_AC = 5;             //空调

    public static final int DEV_TYPE_BUZZER = 6;         //蜂鸣器
    public static final int DEV_TYPE_SOCKET = 7;         //智能插座
    public static final int DEV_TYPE_IR_BUZ = 8;         //红外蜂鸣器

    public static final int DEV_TYPE_IR2 = 9;            //二代红外
    public static final int DEV_TYPE_SL = 10;            //声光设备
}
