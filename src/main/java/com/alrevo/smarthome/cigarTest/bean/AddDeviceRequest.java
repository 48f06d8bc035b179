/*
 * Request body with setters only. equipType is an int and stays 0 until setEquipType is called.
 */
package com.alrevo.smarthome.cigarTest.bean;

/**
 * The body of PUT api/Equip that registers a cigar box: its code, type (8) and name.
 */
public class AddDeviceRequest {

	private String equipCode;
	private int equipType;
	private String equipName;

	public void setEquipCode(String equipCode) {
		this.equipCode = equipCode;
	}

	public void setEquipType(int equipType) {
		this.equipType = equipType;
	}

	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}
}
