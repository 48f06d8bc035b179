/*
 * Holds a control id and two counts, and can travel through an Android Parcel. CREATOR rebuilds an
 * instance with the protected Parcel constructor, which reads the fields back in the same order
 * that writeToParcel writes them.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Lu_conditions_command_number implements Parcelable {
    // 组合控制Id
    private String controlId;
    // 组合控制中条件数量
    private int conditionsNumber;
    // 组合控制中命令数量
    private int commandNumber;

    /**
     * Reads must follow writeToParcel's order exactly: string, then conditionsNumber, then
     * commandNumber. A new field has to go at the same position in both methods, or later values
     * come back from the wrong place. With only this constructor declared, other code gets
     * instances through CREATOR.
     */
    protected Lu_conditions_command_number(Parcel in) {
        controlId = in.readString();
        conditionsNumber = in.readInt();
        commandNumber = in.readInt();
    }

    public static final Creator<Lu_conditions_command_number> CREATOR = new Creator<Lu_conditions_command_number>() {
        @Override
        public Lu_conditions_command_number createFromParcel(Parcel in) {
            return new Lu_conditions_command_number(in);
        }

        @Override
        public Lu_conditions_command_number[] newArray(int size) {
            return new Lu_conditions_command_number[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(controlId);
        parcel.writeInt(conditionsNumber);
        parcel.writeInt(commandNumber);
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public int getConditionsNumber() {
        return conditionsNumber;
    }

    public void setConditionsNumber(int conditionsNumber) {
        this.conditionsNumber = conditionsNumber;
    }

    public int getCommandNumber() {
        return commandNumber;
    }

    public void setCommandNumber(int commandNumber) {
        this.commandNumber = commandNumber;
    }
}
