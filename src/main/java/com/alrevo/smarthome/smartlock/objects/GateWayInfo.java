/*
 * Holds one gateway's description, connection details, access flags and four sensor readings as
 * plain serializable fields. Every instance field carries @Expose, so a Gson instance built to
 * require that annotation reads and writes all of them, keyed by field name under default naming.
 * Flags such as isBinded, allowAlarm, IsAdmin and allowAlterDevice are Strings, not booleans, so
 * callers compare them as text.
 */
package com.alrevo.smarthome.smartlock.objects;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GateWayInfo implements Serializable{

    /**
     * Fixed so that serialized bytes keep matching this class; changing it makes instances
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6673006892024909912L;

    /**
     * The sensor readings are public and also have accessors; they are Strings, so any arithmetic
     * on them needs a parse first.
     */
    @Expose
    public  String  pmValue ;

    public String getPmValue() {
        return pmValue;
    }

    public void setPmValue(String pmValue) {
        this.pmValue = pmValue;
    }

    @Expose
    public  String  tempValue ;
    public String getTempValue() {
        return tempValue;
    }

    public void setTempValue(String tempValue) {
        this.tempValue = tempValue;
    }

    @Expose
    public  String  humidityValue ;
    public String getHumidityValue() {
        return humidityValue;
    }

    public void setHumidityValue(String humidityValue) {
        this.humidityValue = humidityValue;
    }

    @Expose
    public  String  hchoValue ;
    public String getHchoValue() {
        return hchoValue;
    }

    public void setHchoValue(String hchoValue) {
        this.hchoValue = hchoValue;
    }

    @Expose
    public  String moduleId ;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Expose
    private String isBinded;// 网关是否与云平台绑定

    @Expose
    private String sid; // 云平台网关标识

    @Expose
    private String allowAlarm; // 报警通知标志

    /**
     * 网关id
     */
    @Expose
    private String id;

    @Expose
    private String mac;

    @Expose
    private String ip;

    /**
     * Besides sqlid, port is the only numeric field; it stays 0 when absent from parsed input.
     */
    @Expose
    private int port;

    /**
     * 网关秘钥
     */
    @Expose
    private String key;

    /**
     * 网关名称
     */
    @Expose
    private String name;

    /**
     * 网关描述
     */
    @Expose
    private String description;

    @Expose
    private String ver;

    /**
     * 网关网络id
     */
    @Expose
    private String netid;

    /**
     * 路由器ip地址
     */
    @Expose
    private String wifiip;

    /**
     * 网关类型
     */
    @Expose
    private String type;

    /**
     * 网关连接状态
     */
    @Expose
    private String constate;

    @Expose
    private String setCode;

    /**
     * Under default Gson naming the JSON key is IsAdmin with a capital I, unlike the camel-case
     * keys of the other fields.
     */
    @Expose
    private String IsAdmin;

    @Expose
    private String allowAlterDevice;

    /**
     * 在sqlite中的id
     */
    @Expose
    private int sqlid;

    /**
     * Like the other flag fields this is text, and null means it was never set.
     */
    public String getAllowAlterDevice() {
        return allowAlterDevice;
    }

    public void setAllowAlterDevice(String allowAlterDevice) {
        this.allowAlterDevice = allowAlterDevice;
    }

    @Expose
    //设备绑定id
    private String deviceBindingId;

    public int getSqlid() {
        return sqlid;
    }

    public void setSqlid(int sqlid) {
        this.sqlid = sqlid;
    }

    /**
     * These status codes are ints while constate is a String, so matching one against the other
     * needs a conversion.
     */
    public final static int ONLINE = 1;
    public final static int WRONGAUTHCODE = 2;
    public final static int OFFLINE = 0;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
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

    /**
     * The capitalised field name differs from the parameter name, so no this. qualifier is needed
     * here.
     */
    public void setIsAdmin(String isAdmin) {
        IsAdmin = isAdmin;
    }

    public String getSetCode() {
        return setCode;
    }

    /**
     * Writes the setCode field, which getSetCode returns.
     */
    public void setSetId(String setCode) {
        this.setCode = setCode;
    }

    @Override
    public String toString() {
        // Leaves out mac, ip, port, moduleId, allowAlterDevice and the sensor readings, prints key
        // as it is, and labels setCode as setId.
        return "GateWayInfo [sqlid=" + sqlid + ", deviceBindingId="
                + deviceBindingId + ", id=" + id + ", key=" + key + ", name="
                + name + ", description=" + description + ", ver=" + ver
                + ", netid=" + netid + ", wifiip=" + wifiip + ", type=" + type
                + ", constate=" + constate + ", sid=" + sid + ", allowAlarm="
                + allowAlarm + ", isBinded=" + isBinded + ", IsAdmin=" + IsAdmin
                + ", setId=" + setCode + "]";
    }

    /**
     * Static accessor for the constant above; calling it has no effect on serialization.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
