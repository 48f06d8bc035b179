/*
 * Describes one user tied to a device: user id, phone number, connection flag, client OS, admin
 * flag, permission to alter the device and connection time. Each is a String marked @Expose for
 * Gson. Callers either build it empty and fill it through setters or pass all seven values to the
 * full constructor. The phone number has two getter/setter pairs that differ only in
 * capitalisation and share one field.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

public class DeviceUser {

    @Expose
    private String userId;

    @Expose
    private String mobilePhone;

    /**
     * The connection, admin and alter-permission flags are Strings, not booleans, so checks must
     * compare the exact text a caller stored.
     */
    @Expose
    private String isConnected;

    @Expose
    private String clientOS;

    @Expose
    private String isAdmin;

    @Expose
    private String allowAlterDevice;

    @Expose
    private String connectTime;




    /**
     * Leaves every field null until setters run.
     */
    public DeviceUser() {
        super();
    }


    public DeviceUser(String userId, String mobilePhone, String isConnected,
                      String clientOS, String isAdmin, String allowAlterDevice, String connectTime) {
        super();
        this.userId = userId;
        this.mobilePhone = mobilePhone;
        this.isConnected = isConnected;
        this.clientOS = clientOS;
        this.isAdmin = isAdmin;
        this.allowAlterDevice = allowAlterDevice;
        this.connectTime = connectTime;
    }

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * This lower-case pair reads and writes the same mobilePhone field as getMobilePhone and
     * setMobilePhone, so a value set through either pair is visible through both.
     */
    public String getmobilePhone() {
        return mobilePhone;
    }
    public void setmobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
    public String getIsConnected() {
        return isConnected;
    }
    public void setIsConnected(String isConnected) {
        this.isConnected = isConnected;
    }
    public String getClientOS() {
        return clientOS;
    }
    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }
    public String getIsAdmin() {
        return isAdmin;
    }
    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }
    public String getConnectTime() {
        return connectTime;
    }
    public void setConnectTime(String connectTime) {
        this.connectTime = connectTime;
    }


    public String getMobilePhone() {
        return mobilePhone;
    }


    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }


    public String getAllowAlterDevice() {
        return allowAlterDevice;
    }


    public void setAllowAlterDevice(String allowAlterDevice) {
        this.allowAlterDevice = allowAlterDevice;
    }


    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "DeviceUser [userId=" + userId + ", mobilePhone=" + mobilePhone
                + ", isConnected=" + isConnected + ", clientOS=" + clientOS
                + ", isAdmin=" + isAdmin + ", allowAlterDevice="
                + allowAlterDevice + ", connectTime=" + connectTime + "]";
    }



}
