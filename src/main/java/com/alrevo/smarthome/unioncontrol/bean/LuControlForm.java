package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 甲醛条件, 字段与温度条件相同: 比较方式和阈值
 */
public class LuControlForm extends LuControlTemp {
}
