/*
 * A serializable record of one monitoring device's network settings, version details and
 * identifiers, all held as plain strings with no parsing or checks, plus a login name and password
 * that both default to "admin". The full constructor fills only the device fields reported by the
 * device; monitorId, irId, pwd and userName are changed only through their setters or, for
 * userName, by direct field access. Being Serializable lets a whole instance travel as an intent
 * extra, which MonitorShowActivity reads under the key "monitorinfo" to build the page address
 * from Port, WiFiIP and IP.
 */
package com.alrevo.smarthome.monitoring;

import java.io.Serializable;

/**
 * @Description: 监控设备信息
 */
public class MonitorInfo implements Serializable{

	/**
	 * Keep this value fixed: instances serialized under one value fail to deserialize under
	 * another with InvalidClassException.
	 */
	private static final long serialVersionUID = -2034476997159370586L;
	/**
	 * Values are stored as given, so a port such as "81" stays text and is concatenated unchanged
	 * into a URL by MonitorShowActivity.
	 */
	private String GateWay;
    private String MacWiFi;
    private String AppUpTime;
    private String CableConnect;
    private String AppVersion;
    private String IP;
    private String HardwareVersion;
    private String DevName;
    private String nSeq;
    private String WebVersion;
    private String DevId;
    private String WiFiIPMethod;
    private String P2P_TutkUID;
    private String NetMask;
    private String WifiConnect;
    private String WiFiIP;
    private String Port;
    private String DNS0;
    private String IPMethod;
    private String MacEth0;
    private String DNS1;
    private String Version;
    private String Ddns;
    /**
     * Both credentials start as "admin" and the full constructor leaves them alone; userName is
     * public and has no getter or setter, while pwd does.
     */
    private String pwd = "admin";
    public String userName = "admin";
    
    /**
     * Neither identifier is set by any constructor, so both stay null until setMonitorId or
     * setIrId is called.
     */
    private String monitorId;
    private String irId;

    /**
     * Leaves every field null except pwd and userName, which keep their "admin" defaults.
     */
    public MonitorInfo() {}

    /**
     * Every parameter is a String, so two arguments passed in the wrong order still compile and
     * land silently in the wrong fields; callers must match this exact order.
     */
    public MonitorInfo(String gateWay,
                       String macWiFi,
                       String appUpTime,
                       String cableConnect,
                       String appVersion,
                       String iP,
                       String hardwareVersion,
                       String devName,
                       String nSeq,
                       String webVersion,
                       String devId,
                       String wiFiIPMethod,
                       String p2P_TutkUID,
                       String netMask,
                       String wifiConnect,
                       String wiFiIP,
                       String port,
                       String dNS0,
                       String iPMethod,
                       String macEth0,
                       String dNS1,
                       String version,
                       String ddns) {
        super();
        GateWay = gateWay;
        MacWiFi = macWiFi;
        AppUpTime = appUpTime;
        CableConnect = cableConnect;
        AppVersion = appVersion;
        IP = iP;
        HardwareVersion = hardwareVersion;
        DevName = devName;
        // The parameter has the same name as the field, so the this prefix is required or the
        // assignment would only write to the parameter.
        this.nSeq = nSeq;
        WebVersion = webVersion;
        DevId = devId;
        WiFiIPMethod = wiFiIPMethod;
        P2P_TutkUID = p2P_TutkUID;
        NetMask = netMask;
        WifiConnect = wifiConnect;
        WiFiIP = wiFiIP;
        Port = port;
        DNS0 = dNS0;
        IPMethod = iPMethod;
        MacEth0 = macEth0;
        DNS1 = dNS1;
        Version = version;
        Ddns = ddns;
    }
    
    

    public String getAppUpTime() {
        return AppUpTime;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getCableConnect() {
        return CableConnect;
    }

    public String getDNS0() {
        return DNS0;
    }

    public String getDNS1() {
        return DNS1;
    }

    public String getDdns() {
        return Ddns;
    }

    public String getDevId() {
        return DevId;
    }

    public String getDevName() {
        return DevName;
    }

    public String getGateWay() {
        return GateWay;
    }

    public String getHardwareVersion() {
        return HardwareVersion;
    }

    public String getIP() {
        return IP;
    }

    public String getIPMethod() {
        return IPMethod;
    }

    public String getIrId() {
        return irId;
    }

    public String getMacEth0() {
        return MacEth0;
    }

    public String getMacWiFi() {
        return MacWiFi;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getNetMask() {
        return NetMask;
    }

    public String getP2P_TutkUID() {
        return P2P_TutkUID;
    }

    public String getPort() {
        return Port;
    }

    /**
     * Returns "admin" unless setPwd has replaced it.
     */
    public String getPwd() {
        return pwd;
    }

    public String getVersion() {
        return Version;
    }

    public String getWebVersion() {
        return WebVersion;
    }

    public String getWiFiIP() {
        return WiFiIP;
    }

    public String getWiFiIPMethod() {
        return WiFiIPMethod;
    }

    public String getWifiConnect() {
        return WifiConnect;
    }

    public String getnSeq() {
        return nSeq;
    }

    public void setAppUpTime(String appUpTime) {
        AppUpTime = appUpTime;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setCableConnect(String cableConnect) {
        CableConnect = cableConnect;
    }

    public void setDNS0(String dNS0) {
        DNS0 = dNS0;
    }

    public void setDNS1(String dNS1) {
        DNS1 = dNS1;
    }

    public void setDdns(String ddns) {
        Ddns = ddns;
    }

    public void setDevId(String devId) {
        DevId = devId;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public void setGateWay(String gateWay) {
        GateWay = gateWay;
    }

    public void setHardwareVersion(String hardwareVersion) {
        HardwareVersion = hardwareVersion;
    }

    public void setIP(String iP) {
        IP = iP;
    }

    public void setIPMethod(String iPMethod) {
        IPMethod = iPMethod;
    }

    public void setIrId(String irId) {
        this.irId = irId;
    }

    public void setMacEth0(String macEth0) {
        MacEth0 = macEth0;
    }

    public void setMacWiFi(String macWiFi) {
        MacWiFi = macWiFi;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setNetMask(String netMask) {
        NetMask = netMask;
    }

    public void setP2P_TutkUID(String p2P_TutkUID) {
        P2P_TutkUID = p2P_TutkUID;
    }

    public void setPort(String port) {
        Port = port;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public void setWebVersion(String webVersion) {
        WebVersion = webVersion;
    }

    public void setWiFiIP(String wiFiIP) {
        WiFiIP = wiFiIP;
    }

    public void setWiFiIPMethod(String wiFiIPMethod) {
        WiFiIPMethod = wiFiIPMethod;
    }

    public void setWifiConnect(String wifiConnect) {
        WifiConnect = wifiConnect;
    }

    public void setnSeq(String nSeq) {
        this.nSeq = nSeq;
    }

    /**
     * Unset fields print as the text null; pwd is included in the output, userName is not.
     */
    @Override
    public String toString() {
        return "MonitorInfo [GateWay=" + GateWay + ", MacWiFi=" + MacWiFi
                + ", AppUpTime=" + AppUpTime + ", CableConnect=" + CableConnect
                + ", AppVersion=" + AppVersion + ", IP=" + IP
                + ", HardwareVersion=" + HardwareVersion + ", DevName="
                + DevName + ", nSeq=" + nSeq + ", WebVersion=" + WebVersion
                + ", DevId=" + DevId + ", WiFiIPMethod=" + WiFiIPMethod
                + ", P2P_TutkUID=" + P2P_TutkUID + ", NetMask=" + NetMask
                + ", WifiConnect=" + WifiConnect + ", WiFiIP=" + WiFiIP
                + ", Port=" + Port + ", DNS0=" + DNS0 + ", IPMethod="
                + IPMethod + ", MacEth0=" + MacEth0 + ", DNS1=" + DNS1
                + ", Version=" + Version + ", Ddns=" + Ddns + ", pwd=" + pwd
                + ", monitorId=" + monitorId + ", irId=" + irId + "]";
    }
}
