package com.alrevo.smarthome.unioncontrol.bean;

/**
 * PM2.5条件, 字段与温度条件相同: 比较方式和阈值
 */
public class LuControlPM extends LuControlTemp {
}
