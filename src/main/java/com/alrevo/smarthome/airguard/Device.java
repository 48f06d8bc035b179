/*
 * Wraps one locally stored device row. The constructor copies id, ip and name once into the
 * inherited EquipInfo fields, so code that takes an EquipInfo sees the same device. After
 * construction, the own fields and the inherited ones are separate copies.
 */
package com.alrevo.smarthome.airguard;

import com.alrevo.smarthome.db.EquipInfo;

import java.io.Serializable;

/**
 * A device row of the local air-guard / water-purifier tables: id, ip, name, mac, a spare text
 * (ext2) and whether it is chosen ("1"). It is also the EquipInfo (code, ip, name) that the alarm
 * settings read from "intent_device".
 */
public class Device extends EquipInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dev_id;
	/**
	 * Public and writable, but a write here does not reach the inherited ip that the constructor
	 * set.
	 */
	public String dev_ip;
	private String dev_name;
	private String dev_mac;
	private String ext2;
	private String ischeck;

	public Device(String dev_id, String dev_ip, String dev_name, String dev_mac, String ext2, String ischeck) {
		this.dev_id = dev_id;
		this.dev_ip = dev_ip;
		this.dev_name = dev_name;
		this.dev_mac = dev_mac;
		this.ext2 = ext2;
		this.ischeck = ischeck;
		setEquipCode(dev_id);
		setIp(dev_ip);
		setEquipName(dev_name);
	}

	public String getDev_id() {
		return dev_id;
	}

	public String getDev_ip() {
		return dev_ip;
	}

	public String getDev_name() {
		return dev_name;
	}

	public String getDev_mac() {
		return dev_mac;
	}

	/**
	 * Returns the raw text flag, not a boolean, despite the is prefix.
	 */
	public String isCheck() {
		return ischeck;
	}
}
