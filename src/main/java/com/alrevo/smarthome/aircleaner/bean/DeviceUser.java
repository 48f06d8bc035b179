/*
 * Holds one user's relation to a device as plain strings, with flags such as connection state,
 * admin status and permission to alter the device kept as text rather than booleans. Each field
 * carries Gson's @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation reads and
 * writes all seven fields. The no-argument constructor leaves every field null, and the setters
 * fill them one by one.
 */
package com.alrevo.smarthome.aircleaner.bean;

import com.google.gson.annotations.Expose;

public class DeviceUser {

	@Expose
	private String userId;
	@Expose
	private String mobilePhone;
	/**
	 * Kept as text; nothing here parses it, so callers compare the string values directly.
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

	public DeviceUser() {
		super();
	}

	public DeviceUser(String userId, String mobilePhone, String isConnected, String clientOS, String isAdmin, String allowAlterDevice, String connectTime) {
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
	 * getmobilePhone/setmobilePhone and getMobilePhone/setMobilePhone read and write the same
	 * field, so either pair sees the other's changes.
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
		// Lists all seven fields in declaration order; null fields print as the text null.
		return "DeviceUser [userId=" + userId + ", mobilePhone="
				+ mobilePhone + ", isConnected=" + isConnected + ", clientOS="
				+ clientOS + ", isAdmin=" + isAdmin + ", allowAlterDevice="
				+ allowAlterDevice + ", connectTime=" + connectTime + "]";
	}

}
