/*
 * Describes one sensor or timer condition of a linkage. It holds the source device, a type number,
 * display icon and text, an index, one text field per condition kind and a raw data string. As a
 * mutable Parcelable bean, its Parcel constructor reads the same fields in the same order
 * writeToParcel writes them. It does not override equals or hashCode, so two conditions are equal
 * only when they are the same object.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ================================================
 * 联动传感器条件
 * ==============================================
 */
public class Lu_Condition_Item extends Lu_Device_common implements Parcelable {

    /**
     * Sent through the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean isOldCondition;        //是否修改
    private String controlId;
    /**
     * devicesType and type are separate numbers, both parcelled as plain ints with no range check.
     */
    private int devicesType;              //设备类型 网关  传感器
    private int type;                     //类型编号
    /**
     * Reached through getDevicesId and setDevicesId, whose names differ from the field name.
     */
    private String deviceId;
    private String shortAddress;               //短地址
    private int typeImg;
    private String typeText;
    private int index;    //下标

    /**
     * One nullable text per condition kind. Each is parcelled whether or not it is set, so an
     * unused one costs only a null marker.
     */
    private String timerText;               //定时器
    private String tempText;      //温度值
    private String humText;       //湿度值
    private String formText;      //甲醛值
    private String pmText;        //pm25值
    private String planeText;     //面板
    private String infrText;      //传感器
    private String slText;   //声光传感器
    private String ir2Text;  //二代红外

    private String dataStr;


    /**
     * Leaves every int at 0 and every String at null until setters fill them.
     */
    public Lu_Condition_Item() {

    }

    /**
     * Reads values in the exact order writeToParcel wrote them. That order is not the declaration
     * order: deviceId and shortAddress come before type. Any change on one side must be made on
     * the other, or later values land in the wrong fields.
     */
    protected Lu_Condition_Item(Parcel in) {
        // A nonzero byte means true.
        isOldCondition = in.readByte() != 0;
        controlId = in.readString();
        devicesType = in.readInt();
        deviceId = in.readString();
        shortAddress = in.readString();
        type = in.readInt();
        typeImg = in.readInt();
        typeText = in.readString();
        index = in.readInt();
        timerText = in.readString();
        tempText = in.readString();
        humText = in.readString();
        formText = in.readString();
        pmText = in.readString();
        planeText = in.readString();
        infrText = in.readString();
        slText = in.readString();
        ir2Text = in.readString();
        dataStr = in.readString();
    }

    /**
     * Writes fields in the fixed order the Parcel constructor expects. flags goes unused because
     * nothing nested is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOldCondition ? 1 : 0));
        dest.writeString(controlId);
        dest.writeInt(devicesType);
        dest.writeString(deviceId);
        dest.writeString(shortAddress);
        dest.writeInt(type);
        dest.writeInt(typeImg);
        dest.writeString(typeText);
        dest.writeInt(index);
        dest.writeString(timerText);
        dest.writeString(tempText);
        dest.writeString(humText);
        dest.writeString(formText);
        dest.writeString(pmText);
        dest.writeString(planeText);
        dest.writeString(infrText);
        dest.writeString(slText);
        dest.writeString(ir2Text);
        dest.writeString(dataStr);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    public boolean isOldCondition() {
        return isOldCondition;
    }

    public void setOldCondition(boolean oldCondition) {
        isOldCondition = oldCondition;
    }


    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public int getDevicesType() {
        return devicesType;
    }

    public void setDevicesType(int devicesType) {
        this.devicesType = devicesType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the deviceId field despite the different accessor name.
     */
    public String getDevicesId() {
        return deviceId;
    }

    public void setDevicesId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(int typeImg) {
        this.typeImg = typeImg;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTimerText() {
        return timerText;
    }

    public void setTimerText(String timerText) {
        this.timerText = timerText;
    }

    public String getTempText() {
        return tempText;
    }

    public void setTempText(String tempText) {
        this.tempText = tempText;
    }

    public String getHumText() {
        return humText;
    }

    public void setHumText(String humText) {
        this.humText = humText;
    }

    public String getFormText() {
        return formText;
    }

    public void setFormText(String formText) {
        this.formText = formText;
    }

    public String getPmText() {
        return pmText;
    }

    public void setPmText(String pmText) {
        this.pmText = pmText;
    }

    public String getPlaneText() {
        return planeText;
    }

    public void setPlaneText(String planeText) {
        this.planeText = planeText;
    }

    public String getSlText() {
        return slText;
    }

    public void setSlText(String slText) {
        this.slText = slText;
    }

    public String getInfrText() {
        return infrText;
    }

    public void setInfrText(String infrText) {
        this.infrText = infrText;
    }

    public String getIr2Text() {
        return ir2Text;
    }

    public void setIr2Text(String ir2Text) {
        this.ir2Text = ir2Text;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    /**
     * Android looks up this public static field by name to rebuild conditions and arrays of them
     * from a parcel.
     */
    public static final Creator<Lu_Condition_Item> CREATOR = new Creator<Lu_Condition_Item>() {
        @Override
        public Lu_Condition_Item createFromParcel(Parcel in) {
            return new Lu_Condition_Item(in);
        }

        @Override
        public Lu_Condition_Item[] newArray(int size) {
            return new Lu_Condition_Item[size];
        }
    };
}
