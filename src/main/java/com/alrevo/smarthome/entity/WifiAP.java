/*
 * Describes one Wi-Fi access point as eight text attributes: SSID, channel, encryption, auth,
 * signal, extension channel, MAC and WPS support. Instances are made with the full constructor and
 * can be changed afterwards through setters. Equality and hashing cover all eight strings,
 * compared as exact text.
 */
package com.alrevo.smarthome.entity;

public class WifiAP {
	private String SSID;
	private String Channel;
	private String Encrypt;
	private String Auth;
	private String Signal;
	private String ExtCH;
	private String Mac;
	private String SupportWPS;

	/**
	 * The no-argument constructor is private, so outside code cannot call it directly.
	 * Reflection-based tools, Gson among them, can still use it to create an empty instance and
	 * then fill the fields.
	 */
	private WifiAP() {

	}

	/**
	 * Stores each argument unchanged; numeric-looking values such as channel or signal stay
	 * strings, so no parsing or range check happens here.
	 */
	public WifiAP(String sSID, String channel, String encrypt, String auth,
			String signal, String extCH, String mac, String supportWPS) {
		super();
		this.SSID = sSID;
		this.Channel = channel;
		this.Encrypt = encrypt;
		this.Auth = auth;
		this.Signal = signal;
		this.ExtCH = extCH;
		this.Mac = mac;
		this.SupportWPS = supportWPS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a WifiAP.
		if (getClass() != obj.getClass())
			return false;
		WifiAP other = (WifiAP) obj;
		// Each field is compared as text with nulls treated as equal, so "6" and "06" count as
		// different channels.
		if (Auth == null) {
			if (other.Auth != null)
				return false;
		} else if (!Auth.equals(other.Auth))
			return false;
		if (Channel == null) {
			if (other.Channel != null)
				return false;
		} else if (!Channel.equals(other.Channel))
			return false;
		if (Encrypt == null) {
			if (other.Encrypt != null)
				return false;
		} else if (!Encrypt.equals(other.Encrypt))
			return false;
		if (ExtCH == null) {
			if (other.ExtCH != null)
				return false;
		} else if (!ExtCH.equals(other.ExtCH))
			return false;
		if (Mac == null) {
			if (other.Mac != null)
				return false;
		} else if (!Mac.equals(other.Mac))
			return false;
		if (SSID == null) {
			if (other.SSID != null)
				return false;
		} else if (!SSID.equals(other.SSID))
			return false;
		if (Signal == null) {
			if (other.Signal != null)
				return false;
		} else if (!Signal.equals(other.Signal))
			return false;
		if (SupportWPS == null) {
			if (other.SupportWPS != null)
				return false;
		} else if (!SupportWPS.equals(other.SupportWPS))
			return false;
		// True only when all eight strings matched.
		return true;
	}

	public String getAuth() {
		return Auth;
	}

	public String getChannel() {
		return Channel;
	}

	public String getEncrypt() {
		return Encrypt;
	}

	public String getExtCH() {
		return ExtCH;
	}

	public String getMac() {
		return Mac;
	}

	public String getSSID() {
		return SSID;
	}

	public String getSignal() {
		return Signal;
	}

	public String getSupportWPS() {
		return SupportWPS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Covers the same eight fields as equals, in alphabetical order rather than declaration
		// order; null contributes 0.
		result = prime * result + ((Auth == null) ? 0 : Auth.hashCode());
		result = prime * result + ((Channel == null) ? 0 : Channel.hashCode());
		result = prime * result + ((Encrypt == null) ? 0 : Encrypt.hashCode());
		result = prime * result + ((ExtCH == null) ? 0 : ExtCH.hashCode());
		result = prime * result + ((Mac == null) ? 0 : Mac.hashCode());
		result = prime * result + ((SSID == null) ? 0 : SSID.hashCode());
		result = prime * result + ((Signal == null) ? 0 : Signal.hashCode());
		result = prime * result
				+ ((SupportWPS == null) ? 0 : SupportWPS.hashCode());
		return result;
	}

	/**
	 * Setters change hashed fields, so an instance must not be changed while it sits in a
	 * hash-based collection.
	 */
	public void setAuth(String auth) {
		this.Auth = auth;
	}

	public void setChannel(String channel) {
		this.Channel = channel;
	}

	public void setEncrypt(String encrypt) {
		this.Encrypt = encrypt;
	}

	public void setExtCH(String extCH) {
		this.ExtCH = extCH;
	}

	public void setMac(String mac) {
		this.Mac = mac;
	}

	public void setSSID(String sSID) {
		this.SSID = sSID;
	}

	public void setSignal(String signal) {
		this.Signal = signal;
	}

	public void setSupportWPS(String supportWPS) {
		this.SupportWPS = supportWPS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints fields in declaration order; nulls appear as "null".
		return "WifiAP [SSID=" + SSID + ", Channel=" + Channel + ", Encrypt="
				+ Encrypt + ", Auth=" + Auth + ", Signal=" + Signal
				+ ", ExtCH=" + ExtCH + ", Mac=" + Mac + ", SupportWPS="
				+ SupportWPS + "]";
	}

}
