/*
 * Holds one gateway's identity, credentials, network address, firmware state and sensor readings
 * as a plain bean that Gson can read and write and that Java serialization can carry. Every
 * instance field except deviceModel carries @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation maps those fields and skips deviceModel. NewGwUpgradeUtil
 * and OldGwUpgradeUtil read only the IP from it, plus the id for the new-style upgrade request,
 * and connect on their own port constants rather than the port field. No method here validates or
 * derives anything; each getter and setter reads or writes a single field.
 */
package com.alrevo.smarthome.remotelogin;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GateWayInfo implements Serializable{
	/**
	 * Kept fixed so that instances serialized by one build can still be deserialized by another;
	 * changing it makes existing serialized gateways fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6673006892024909912L;
 /**
  * An int, so it reads 0 when the JSON lacks it or the no-arg constructor is used.
  */
 @Expose
 private int sqlid;
 
 @Expose
 private String deviceBindingId;
 
 @Expose
 private String id;
 
 @Expose
 private String key;
 
 @Expose
 private String name;
 
 @Expose
 private String description;
 
 /**
  * ver and the later version field are separate, with separate accessors; setting one never
  * updates the other.
  */
 @Expose
 private String ver;
 
 @Expose
 private String netid;
 
 @Expose
 private String wifiip;
 
 @Expose
 private String type;
 
 @Expose
 private String pwd;
 
 @Expose
 private String constate;
 
 @Expose
 private String sid;
 
 /**
  * Flags such as allowAlarm, isBinded, IsAdmin and allowAlterDevice are held as Strings, not
  * booleans, so callers compare text and must handle null when a value was never set.
  */
 @Expose
 private String allowAlarm;
 
 @Expose
 private String isBinded;
 
 /**
  * Capitalized field name: with Gson's default naming the JSON key is IsAdmin, so renaming the
  * field changes the wire format.
  */
 @Expose
 private String IsAdmin;
 
 @Expose
 private String setCode;
 
 @Expose
 private String allowAlterDevice;
 /**
  * Distinct from ver above; both are exposed and serialized under their own keys.
  */
 @Expose
 private String version;
 private String deviceModel;
 
 @Expose
 private String mac;
 
 @Expose
 private String ip;
 
 /**
  * Separate from the port constants the upgrade utilities connect to; they never read this field.
  */
 @Expose
 private int port;
 
 /**
  * The sensor readings pm, temp, humidity, co and hcho are stored as raw Strings, with no unit or
  * parsing applied in this class.
  */
 @Expose
 private String pm;
 
 @Expose
 private String temp;
 
 @Expose
 private String humidity;
 
 @Expose
 private String co;
 
 @Expose
 private String hcho;
 
 @Expose
 private boolean canUpgrade;
 
 @Expose
 private String firmware;
 
 @Expose
 private int progress;  //进度
 
 
 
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
public int getPort() {
	return port;
}
public void setPort(int port) {
	this.port = port;
}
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
public String getPwd() {
	return pwd;
}
public void setPwd(String pwd) {
	this.pwd = pwd;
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
	IsAdmin = isAdmin;
}
public String getSetCode() {
	return setCode;
}
/**
 * Despite its name this stores setCode, the value getSetCode returns, so JavaBeans introspection
 * sees setCode as read-only and a separate write-only setId property.
 */
public void setSetId(String setCode) {
	this.setCode = setCode;
}
public String getVersion() {
	return version;
}
public void setVersion(String version) {
	this.version = version;
}
public String getPm() {
	return pm;
}
public void setPm(String pm) {
	this.pm = pm;
}
public String getTemp() {
	return temp;
}
public void setTemp(String temp) {
	this.temp = temp;
}
public String getHumidity() {
	return humidity;
}
public void setHumidity(String humidity) {
	this.humidity = humidity;
}
public String getCo() {
	return co;
}
public void setCo(String co) {
	this.co = co;
}
public String getHcho() {
	return hcho;
}
public void setHcho(String hcho) {
	this.hcho = hcho;
}
public boolean isCanUpgrade() {
	return canUpgrade;
}
public void setCanUpgrade(boolean canUpgrade) {
	this.canUpgrade = canUpgrade;
}
public String getFirmware() {
	return firmware;
}
public void setFirmware(String firmware) {
	this.firmware = firmware;
}

public int getProgress() {
	return progress;
}
public void setProgress(int progress) {
	this.progress = progress;
}

public String getDeviceModel() {
	return deviceModel;
}
public void setDeviceModel(String deviceModel) {
	this.deviceModel = deviceModel;
}
	 /**
	  * Prints only a subset: allowAlterDevice, version, deviceModel, mac, the five readings and
	  * progress are left out, and setCode appears under the label setId.
	  */
	 @Override
public String toString() {
	return "GateWayInfo [sqlid=" + sqlid + ", deviceBindingId="
			+ deviceBindingId + ", id=" + id + ", key=" + key + ", name="
			+ name + ", description=" + description + ", ver=" + ver
			+ ", netid=" + netid + ", wifiip=" + wifiip + ", type=" + type
			+ ", pwd=" + pwd + ", constate=" + constate + ", sid=" + sid
			+ ", allowAlarm=" + allowAlarm + ", isBinded=" + isBinded
			+ ", IsAdmin=" + IsAdmin + ", setId=" + setCode
			+ ", ip=" + ip  
			+ ", port=" + port + ", firmware=" + firmware + ", canUpgrade="
			+ canUpgrade +  "]";

}
/**
 * Arguments are positional and mostly adjacent Strings, so swapping two still compiles; callers
 * must follow this exact order.
 */
public GateWayInfo(int sqlid, String deviceBindingId, String id, String key,
		String name, String description, String ver, String netid,
		String wifiip, String type, String pwd, String constate, String sid,
		String allowAlarm, String isBinded, String isAdmin, String setCode,
		String allowAlterDevice, String version, String mac, String ip,
		int port, String deviceModel, String pm, String temp, String humidity,
		String co, String hcho, boolean canUpgrade, String firmware,
		boolean upgradeSuc, int progress) {
	super();
	this.sqlid = sqlid;
	this.deviceBindingId = deviceBindingId;
	this.id = id;
	this.key = key;
	this.name = name;
	this.description = description;
	this.ver = ver;
	this.netid = netid;
	this.wifiip = wifiip;
	this.type = type;
	this.pwd = pwd;
	this.constate = constate;
	this.sid = sid;
	this.allowAlarm = allowAlarm;
	this.isBinded = isBinded;
	IsAdmin = isAdmin;
	this.setCode = setCode;
	this.allowAlterDevice = allowAlterDevice;
	this.version = version;
	this.mac = mac;
	this.ip = ip;
	this.port = port;
	this.deviceModel = deviceModel;
	this.pm = pm;
	this.temp = temp;
	this.humidity = humidity;
	this.co = co;
	this.hcho = hcho;
	this.canUpgrade = canUpgrade;
	this.firmware = firmware;
	this.progress = progress;
}
/**
 * Leaves every field at its Java default (null, 0, false); Gson uses a no-arg constructor like
 * this one when building instances from JSON.
 */
public GateWayInfo() {
	super();
}

 
 
}
