/*
 * Mostly write-only holder: every field has a setter, but only username and userpwd can be read
 * back here. loginstate and all the Wi-Fi values are kept as text, and id stays 0 until setId is
 * called.
 */
package com.alrevo.smarthome.entity;

/**
 * A user row of the Wi-Fi database.
 */
public class User {

	private int id;
	/**
	 * Text, not a boolean; setLoginstate stores whatever string it is given.
	 */
	private String loginstate;
	private String username;
	private String userpwd;
	private String wifiid;
	private String wifiip;
	private String wifikey;
	private String wifimac;
	private String wifipwd;
	private String wifirowid;
	private String wifitype;

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginstate(String loginstate) {
		this.loginstate = loginstate;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public void setWifiid(String wifiid) {
		this.wifiid = wifiid;
	}

	public void setWifiip(String wifiip) {
		this.wifiip = wifiip;
	}

	public void setWifikey(String wifikey) {
		this.wifikey = wifikey;
	}

	public void setWifimac(String wifimac) {
		this.wifimac = wifimac;
	}

	public void setWifipwd(String wifipwd) {
		this.wifipwd = wifipwd;
	}

	public void setWifirowid(String wifirowid) {
		this.wifirowid = wifirowid;
	}

	public void setWifitype(String wifitype) {
		this.wifitype = wifitype;
	}
}
