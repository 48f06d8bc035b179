/*
 * Plain mutable holder that is filled in two steps. First come the address, MAC and module id from
 * the search; then come the device's own id, type, brand and maker. Every field stays null, and id
 * stays 0, until its step sets it.
 */
package com.alrevo.smarthome.airguard;

import java.io.Serializable;

/**
 * A Wi-Fi module found by the search or the smart link: its address, MAC and module id from the
 * search answer, its place in the list, and the device's id, type, brand and maker from its own
 * answer.
 */
public class Module implements Serializable {
	/**
	 * The row's position in the list, not a device id.
	 */
	private int id;
	private String ip;
	private String mac;
	private String moduleID;
	/**
	 * The device's own id from its own answer, separate from moduleID; getID and getModuleID
	 * differ only in case and are easy to confuse.
	 */
	private String ID;
	private String stype;
	private String brand;
	private String factory;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getModuleID() {
		return moduleID;
	}

	public void setModuleID(String moduleID) {
		this.moduleID = moduleID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}
}
