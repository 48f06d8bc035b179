package com.baidu.location;

/**
 * Stand-in for Baidu location's request options (the location service is not rebuilt). No fix
 * is ever made, so the options change nothing.
 */
public class LocationClientOption {
    /**
     * Has only Hight_Accuracy, not Baidu's Battery_Saving and Device_Sensors modes.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
