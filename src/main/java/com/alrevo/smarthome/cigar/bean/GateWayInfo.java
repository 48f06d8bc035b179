/*
 * Serializable data holder for a gateway's properties, mostly text, filled through setters or by
 * Gson from JSON. Every instance field carries @Expose, which matters only when the Gson instance
 * is built to skip fields without that mark. The PWM screen creates one and sets just its id from
 * the application's gateway MAC. toString reports a subset of the fields for logging.
 */
package com.alrevo.smarthome.cigar.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GateWayInfo implements Serializable {
	/**
	 * Fixed stream version id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6673006892024909912L;
	@Expose
	private String allowAlarm;
	@Expose
	private String allowAlterDevice;
	@Expose
	private String constate;
	@Expose
	private String description;
	@Expose
	private String deviceBindingId;
	@Expose
	private String id;
	@Expose
	private String key;
	@Expose
	private String mac;
	@Expose
	private String name;
	@Expose
	private String netid;
	@Expose
	private String sid;
	@Expose
	private String type;
	@Expose
	private String ver;
	@Expose
	private String wifiip;
	/**
	 * The four sensor readings and moduleId are public as well as having accessors, so they can be
	 * set without the setters.
	 */
	@Expose
	public String tempValue;
	@Expose
	public String pmValue;
	@Expose
	public String humidityValue;
	@Expose
	public String hchoValue;
	@Expose
	private String isBinded;
	/**
	 * With the capital I, the default Gson JSON name of this field is IsAdmin, unlike the
	 * camel-case keys of the other fields.
	 */
	@Expose
	private String IsAdmin;
	@Expose
	public String moduleId;
	@Expose
	private String ip;
	/**
	 * Only port and sqlid are numbers. An unset port or sqlid reads 0, while an unset text field
	 * reads null.
	 */
	@Expose
	private int port;
	

	public String getPmValue() {
		return pmValue;
	}

	public void setPmValue(String pmValue) {
		this.pmValue = pmValue;
	}

	public String getTempValue() {
		return tempValue;
	}

	public void setTempValue(String tempValue) {
		this.tempValue = tempValue;
	}

	public String getHumidityValue() {
		return humidityValue;
	}

	public void setHumidityValue(String humidityValue) {
		this.humidityValue = humidityValue;
	}

	public String getHchoValue() {
		return hchoValue;
	}

	public void setHchoValue(String hchoValue) {
		this.hchoValue = hchoValue;
	}

	@Expose
	private String setCode;
	
	
	
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Connection state codes as ints. constate itself is stored as text, so comparing it against
	 * these takes a conversion.
	 */
	public static final int OFFLINE = 0;
	public static final int ONLINE = 1;
	public static final int WRONGAUTHCODE = 2;
	
	@Expose
	private int sqlid;
	public String getAllowAlterDevice() {
		return allowAlterDevice;
	}
	public void setAllowAlterDevice(String allowAlterDevice) {
		this.allowAlterDevice = allowAlterDevice;
	}
	public int getSqlid() {
		return sqlid;
	}
	public void setSqlid(int sqlid) {
		this.sqlid = sqlid;
	}
	public String getDeviceBindingId() {
		return deviceBindingId;
	}
	public void setDeviceBindingId(String deviceBindingId) {
		this.deviceBindingId = deviceBindingId;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getNetid() {
		return netid;
	}
	public void setNetid(String netid) {
		this.netid = netid;
	}
	
	public String getWifiip() {
		return wifiip;
	}
	public void setWifiip(String wifiip) {
		this.wifiip = wifiip;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getConstate() {
		return constate;
	}
	public void setConstate(String constate) {
		this.constate = constate;
	}
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getAllowAlarm() {
		return allowAlarm;
	}
	public void setAllowAlarm(String allowAlarm) {
		this.allowAlarm = allowAlarm;
	}
	public String getIsBinded() {
		return isBinded;
	}
	public void setIsBinded(String isBinded) {
		this.isBinded = isBinded;
	}
	public String getIsAdmin() {
		return IsAdmin;
	}
	public void setIsAdmin(String isAdmin) {
		this.IsAdmin = isAdmin;
	}
	
	public String getSetCode() {
		return setCode;
	}
	/**
	 * This is the only setter for setCode; it pairs with getSetCode despite its name.
	 */
	public void setSetId(String setCode) {
		this.setCode = setCode;
	}
	@Override
	public String toString() {
		// Leaves out mac, ip, port, moduleId, allowAlterDevice and the four sensor readings.
		// setCode is printed under the label setId.
		return "GateWayInfo [sqlid=" + sqlid + ", deviceBindingId="
				+ deviceBindingId + ", id=" + id + ", key=" + key + ", name="
				+ name + ", description=" + description + ", ver=" + ver
				+ ", netid=" + netid + ", wifiip=" + wifiip + ", type=" + type
				+ ", constate=" + constate + ", sid=" + sid + ", allowAlarm="
				+ allowAlarm + ", isBinded=" + isBinded + ", IsAdmin="
				+ IsAdmin + ", setId=" + setCode + "]";
	}

	/**
	 * Static accessor for the stream version id above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
