/*
 * Holds one command of a linkage as a mutable bean. It records the target device (gateway ID,
 * device ID, short address, type), its display icon and text, the state values to apply, a delay
 * time and an optional list of data strings. Instances move between Android components as
 * Parcelables: writeToParcel and the Parcel constructor handle the same fields in the same order,
 * and CREATOR connects them. Identity rests on index alone, so equals and hashCode ignore every
 * other field.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * ================================================
 * 联动命令
 * ==============================================
 */
public class Lu_Command_Item extends Lu_Device_common implements Parcelable {

    /**
     * Only field that equals and hashCode look at. Two commands with the same index count as the
     * same command even when every other field differs.
     */
    private int index;
    private String controlId;
    private int launchMode;                   //联动执行模式
    private int deviceType;                   //设备类型
    private int commandType;                  //联动命令类型
    private int deviceIcon;                    //显示图标
    private String deviceText;                 //显示文本
    private String shortAddress;               //短地址

    public String getGatewayID() {
        return gatewayID;
    }

    public void setGatewayID(String gatewayID) {
        this.gatewayID = gatewayID;
    }

    /**
     * Declared after its accessors but written first to the parcel. The parcel order must stay in
     * sync, not the declaration order.
     */
    private String gatewayID;           //网关ID
    private String deviceId;            //设备ID
    private int version;               //纯红外版本号

    private int ac_power;              //开关
    private int ac_hum;                //开关
    private int ac_anion;             //负离子
    private int ac_wind;              //风速

    /**
     * Status values are plain ints with no range check. Whatever a caller sets is parcelled
     * unchanged.
     */
    private int power_status;             //开关
    private int buzzer_status;            //蜂鸣器
    private int ir_status;                //红外
    private int msg_status;               //报警激活开关
    private int socket_status;            //智能插座
    private int ir_buz_status;            //红外蜂鸣器
    private String warning_msg;

    private int delayTime;                //延时时间

    /**
     * Both flags travel through the parcel as one byte each, 1 for true and 0 for false.
     */
    private boolean isOldCommand;
    private boolean isChecked;          //联动中命令选择状态
    /**
     * May be null. The parcel keeps null apart from an empty list, because writeStringList marks
     * null and createStringArrayList returns null for it.
     */
    private List<String> dataStrList;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setControlId(String id) {
        this.controlId = id;
    }

    public String getControlId() {
        return this.controlId;
    }

    public void setOldCommand(boolean oldCommand) {
        isOldCommand = oldCommand;
    }

    public boolean isOldCommand() {
        return isOldCommand;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceText() {
        return deviceText;
    }

    public void setDeviceText(String deviceText) {
        this.deviceText = deviceText;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public int getAc_power() {
        return ac_power;
    }

    public void setAc_power(int ac_power) {
        this.ac_power = ac_power;
    }

    public int getAc_hum() {
        return ac_hum;
    }

    public void setAc_hum(int ac_hum) {
        this.ac_hum = ac_hum;
    }

    public int getAc_anion() {
        return ac_anion;
    }

    public void setAc_anion(int ac_anion) {
        this.ac_anion = ac_anion;
    }

    public int getAc_wind() {
        return ac_wind;
    }

    public void setAc_wind(int ac_wind) {
        this.ac_wind = ac_wind;
    }

    public int getPower_status() {
        return power_status;
    }

    public void setPower_status(int power_status) {
        this.power_status = power_status;
    }

    public int getBuzzer_status() {
        return buzzer_status;
    }

    public void setBuzzer_status(int buzzer_status) {
        this.buzzer_status = buzzer_status;
    }

    public int getIr_status() {
        return ir_status;
    }

    public void setIr_status(int ir_status) {
        this.ir_status = ir_status;
    }

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public int getSocket_status() {
        return socket_status;
    }

    public void setSocket_status(int socket_status) {
        this.socket_status = socket_status;
    }

    public int getIr_buz_status() {
        return ir_buz_status;
    }

    public void setIr_buz_status(int ir_buz_status) {
        this.ir_buz_status = ir_buz_status;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getWarning_msg() {
        return warning_msg;
    }

    public void setWarning_msg(String warning_msg) {
        this.warning_msg = warning_msg;
    }

    public List<String> getDataStrList() {
        return dataStrList;
    }

    public void setDataStrList(List<String> dataStrList) {
        this.dataStrList = dataStrList;
    }

    /**
     * No-arg constructor for building a command field by field. Every int starts at 0 and every
     * String, and the list, starts at null.
     */
    public Lu_Command_Item() {
    }


    /**
     * Accepts only objects of exactly this class, so a subclass instance never equals one. It then
     * compares index alone. Example: two items with index 2 but different deviceId are equal, so a
     * HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Lu_Command_Item lu_command_setup_details = (Lu_Command_Item) o;
        return index == lu_command_setup_details.index;
    }

    /**
     * Returns index itself, which keeps it consistent with equals. Index 7 hashes to 7, and any
     * two equal items share a hash.
     */
    @Override
    public int hashCode() {
        return index;
    }

    /**
     * Rebuilds an item by reading values in exactly the order writeToParcel wrote them. The stream
     * carries no field names, so adding, removing or swapping one read without the matching write
     * shifts every later value into the wrong field.
     */
    protected Lu_Command_Item(Parcel in) {
        gatewayID = in.readString();
        index = in.readInt();
        controlId = in.readString();
        // A nonzero byte means true, mirroring the 1/0 written for each boolean.
        isOldCommand = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        launchMode = in.readInt();
        deviceType = in.readInt();
        commandType = in.readInt();
        deviceIcon = in.readInt();
        deviceText = in.readString();
        deviceId = in.readString();
        version = in.readInt();
        shortAddress = in.readString();
        ac_power = in.readInt();
        ac_hum = in.readInt();
        ac_anion = in.readInt();
        ac_wind = in.readInt();
        power_status = in.readInt();
        buzzer_status = in.readInt();
        ir_status = in.readInt();
        msg_status = in.readInt();
        socket_status = in.readInt();
        ir_buz_status = in.readInt();
        warning_msg = in.readString();
        delayTime = in.readInt();
        // Yields a new ArrayList, or null when null was written.
        dataStrList = in.createStringArrayList();
    }

    /**
     * Writes each field in the fixed order that the Parcel constructor reads back. flags goes
     * unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gatewayID);
        dest.writeInt(index);
        dest.writeString(controlId);
        dest.writeByte((byte) (isOldCommand ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(launchMode);
        dest.writeInt(deviceType);
        dest.writeInt(commandType);
        dest.writeInt(deviceIcon);
        dest.writeString(deviceText);
        dest.writeString(deviceId);
        dest.writeInt(version);
        dest.writeString(shortAddress);
        dest.writeInt(ac_power);
        dest.writeInt(ac_hum);
        dest.writeInt(ac_anion);
        dest.writeInt(ac_wind);
        dest.writeInt(power_status);
        dest.writeInt(buzzer_status);
        dest.writeInt(ir_status);
        dest.writeInt(msg_status);
        dest.writeInt(socket_status);
        dest.writeInt(ir_buz_status);
        dest.writeString(warning_msg);
        dest.writeInt(delayTime);
        dest.writeStringList(dataStrList);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild items from a parcel, including
     * arrays through newArray.
     */
    public static final Creator<Lu_Command_Item> CREATOR = new Creator<Lu_Command_Item>() {
        @Override
        public Lu_Command_Item createFromParcel(Parcel in) {
            return new Lu_Command_Item(in);
        }

        @Override
        public Lu_Command_Item[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Lu_Command_Item[size];
        }
    };
}
