/*
 * Holds only the warning text, which is read through its getter and never changed here.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 报警消息指令, 由 LuParseByteArray.parseWarningJson 的 JSON 解析而来
 */
public class Lu_command_warning {
    // 报警文字
    private String warningMsg;

    public String getWarningMsg() {
        return warningMsg;
    }
}
