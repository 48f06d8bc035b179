/*
 * Carries only the ready-made display text of a timer condition, with no parsed time fields.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 定时条件的数据, 由 LuParseByteArray.parseTriggerTime 的 JSON 解析而来
 */
public class Lu_get_condition_timer_ack {
    // 显示文字, 如 "08:05\t每天"
    private String modeText;

    public String getModeText() {
        return modeText;
    }
}
