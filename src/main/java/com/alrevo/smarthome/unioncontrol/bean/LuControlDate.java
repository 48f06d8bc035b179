/*
 * Parcelable pair of a date string and a status flag, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * date then status, or the values shift when read back.
 */
package com.alrevo.smarthome.unioncontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 布控日期
 */
public class LuControlDate implements Parcelable {
    private String date;
    private boolean status;

    public LuControlDate() {
    }

    protected LuControlDate(Parcel in) {
        date = in.readString();
        // Status travels as one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        status = in.readByte() != 0;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeByte((byte) (status ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<LuControlDate> CREATOR = new Creator<LuControlDate>() {
        @Override
        public LuControlDate createFromParcel(Parcel in) {
            return new LuControlDate(in);
        }

        @Override
        public LuControlDate[] newArray(int size) {
            return new LuControlDate[size];
        }
    };
}
