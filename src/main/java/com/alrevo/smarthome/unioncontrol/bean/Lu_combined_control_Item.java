/*
 * Describes one combined scene: a total and an index, a control ID, a status flag, an edit mode
 * and an icon mode, a name, an edit-mode flag and a nested object of the type held in
 * luConditionscommandnumber. It travels as a Parcelable. writeToParcel writes its own fields and
 * then the nested object through writeParcelable. The Parcel constructor reads them back in the
 * same order, using that type's class loader to find the nested class.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ================================================
 * 组合情景
 * ==============================================
 */
public class Lu_combined_control_Item implements Parcelable {

    private int total;
    private int index;
    private String controlId;
    private boolean status;
    /**
     * Nothing here keeps mode to the listed values. A new item holds 0.
     */
    private int mode;                                  //情景编辑模式 手动编辑1；图标编辑2
    private int iconMode;
    private String name;
    private boolean isDelMode;                         //是否编辑

    /**
     * Nullable. The setter stores the given reference, so the caller and this item share the same
     * object.
     */
    private Lu_conditions_command_number luConditionscommandnumber;

    public Lu_combined_control_Item() {
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIconMode() {
        return iconMode;
    }

    public void setIconMode(int iconMode) {
        this.iconMode = iconMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDelMode() {
        return isDelMode;
    }

    public void setDelMode(boolean delMode) {
        isDelMode = delMode;
    }

    public Lu_conditions_command_number getLuConditionscommandnumber() {
        return luConditionscommandnumber;
    }

    public void setLuConditionscommandnumber(Lu_conditions_command_number luConditionscommandnumber) {
        this.luConditionscommandnumber = luConditionscommandnumber;
    }


    /**
     * Reads in write order. status and isDelMode are consecutive bytes before mode, so swapping
     * them on one side only would silently exchange the two flags. A null nested object was
     * written as null and comes back as null.
     */
    protected Lu_combined_control_Item(Parcel in) {
        total = in.readInt();
        index = in.readInt();
        controlId = in.readString();
        status = in.readByte() != 0;
        isDelMode = in.readByte() != 0;
        mode = in.readInt();
        iconMode = in.readInt();
        name = in.readString();
        luConditionscommandnumber = in.readParcelable(Lu_conditions_command_number.class.getClassLoader());
    }

    /**
     * flags is passed on to the nested object so it sees the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(index);
        dest.writeString(controlId);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeByte((byte) (isDelMode ? 1 : 0));
        dest.writeInt(mode);
        dest.writeInt(iconMode);
        dest.writeString(name);
        dest.writeParcelable(luConditionscommandnumber, flags);

    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild scenes and arrays of them from a
     * parcel.
     */
    public static final Creator<Lu_combined_control_Item> CREATOR = new Creator<Lu_combined_control_Item>() {
        @Override
        public Lu_combined_control_Item createFromParcel(Parcel in) {
            return new Lu_combined_control_Item(in);
        }

        @Override
        public Lu_combined_control_Item[] newArray(int size) {
            return new Lu_combined_control_Item[size];
        }
    };

}
