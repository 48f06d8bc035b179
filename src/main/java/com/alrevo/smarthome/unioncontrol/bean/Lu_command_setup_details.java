/*
 * Carries the per-device settings of one linkage command: device ID, version, short address,
 * launch mode, key, the state values, a warning message, a duration and a list of data strings. It
 * mirrors the value fields of the command item, but names the delay duration, adds a key and holds
 * the list as an ArrayList. As a Parcelable, its Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR lets Android rebuild it. It has no equality
 * override, so instances compare by reference.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ================================================
 * 联动命令
 * ==============================================
 */
public class Lu_command_setup_details implements Parcelable {
    /**
     * Spelled deviceID here but deviceId in the command item. Code copying between the two must
     * map the names by hand.
     */
    private String deviceID;            //设备ID
    private int version;               //纯红外版本号
    private String shortAddress;               //短地址
    private int launchMode;                   //联动执行模式
    /**
     * Plain int with no range check, parcelled right after launchMode.
     */
    private int key;                          //键ID


    private int ac_power;              //开关
    private int ac_hum;                //开关
    private int ac_anion;             //负离子
    private int ac_wind;              //风速


    /**
     * Status values are stored and parcelled exactly as set, with no range check.
     */
    private int power_status;             //开关
    private int buzzer_status;            //蜂鸣器
    private int ir_status;                //红外
    private int msg_status;               //报警激活开关
    private int socket_status;            //智能插座
    private int ir_buz_status;            //红外蜂鸣器
    private String warning_msg;

    /**
     * Stored as given. Nothing here rejects zero or negative values.
     */
    private int duration;                //延时时间

    /**
     * Typed as ArrayList so the Parcel constructor can assign the result of createStringArrayList
     * directly. A null list survives the round trip as null.
     */
    private ArrayList<String> dataStrList;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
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

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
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

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public String getWarning_msg() {
        return warning_msg;
    }

    public void setWarning_msg(String warning_msg) {
        this.warning_msg = warning_msg;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public ArrayList<String> getDataStrList() {
        return dataStrList;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here and in the
     * next parcel write.
     */
    public void setDataStrList(ArrayList<String> dataStrList) {
        this.dataStrList = dataStrList;
    }

    /**
     * Leaves every int at 0 and every String and the list at null until setters fill them.
     */
    public Lu_command_setup_details() {
    }


    /**
     * Reads values in the exact order writeToParcel wrote them. msg_status comes before
     * socket_status here even though the accessors list them the other way. Changing either side
     * alone shifts every later value into the wrong field.
     */
    protected Lu_command_setup_details(Parcel in) {
        deviceID = in.readString();
        version = in.readInt();
        shortAddress = in.readString();
        launchMode = in.readInt();
        key = in.readInt();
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
        duration = in.readInt();
        dataStrList = in.createStringArrayList();
    }

    /**
     * Writes fields in the fixed order the Parcel constructor expects. flags goes unused because
     * nothing nested is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceID);
        dest.writeInt(version);
        dest.writeString(shortAddress);
        dest.writeInt(launchMode);
        dest.writeInt(key);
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
        dest.writeInt(duration);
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
     * Android looks up this public static field by name to rebuild details and arrays of them from
     * a parcel.
     */
    public static final Creator<Lu_command_setup_details> CREATOR = new Creator<Lu_command_setup_details>() {
        @Override
        public Lu_command_setup_details createFromParcel(Parcel in) {
            return new Lu_command_setup_details(in);
        }

        @Override
        public Lu_command_setup_details[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Lu_command_setup_details[size];
        }
    };
}
