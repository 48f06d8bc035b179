/*
 * Pairs one command string with a flag marking whether it is an old command. It is a plain mutable
 * holder with no parcel support and no equality override.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * ================================================
 * 联动命令
 * ==============================================
 */
public class Lu_Command_Subcmd {

    private boolean isOldCommand;           //是否是旧命令
    private String cmdStr;                  //命令字符串

    public void setOldCommand(boolean oldCommand) {
        isOldCommand = oldCommand;
    }

    public boolean isOldCommand() {
        return isOldCommand;
    }

    public String getCmdStr() {
        return cmdStr;
    }

    public void setCmdStr(String cmdStr) {
        this.cmdStr = cmdStr;
    }
}
