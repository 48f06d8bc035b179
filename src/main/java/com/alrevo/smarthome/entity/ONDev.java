/*
 * Mutable bean with one getter and setter per field and three short constructors, one for each
 * kind of row it stands for. Any field a constructor skips stays null, 0 or false. It is
 * Serializable and its fields are all primitives or String, so it can travel in an Intent or a
 * Bundle.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

/**
 * A device as the lists show it: the row of a SmartComponentInfo with its flags as text
 * ("true"/"false"), plus what the screens set while listing (group, delay, checked, battery).
 */
public class ONDev implements Serializable {

	private int id;
	private String type;
	private String name;
	/**
	 * Set by the first and last constructors; the scene constructor leaves it false.
	 */
	private boolean state;
	private String password;
	private String mac;
	/**
	 * Hex text that commands append after their hex prefix, so it must hold only hex digits.
	 */
	private String netId;
	private String isvisible;
	/**
	 * "true" or "false" as text; RefreshStateRunnable sets it from the device's bit in the status
	 * frame.
	 */
	private String switchstate;
	private String temperature;
	private String humidity;
	private String voltage;
	/**
	 * Hex text giving the device's 1-based bit in that frame; RefreshStateRunnable skips a device
	 * whose position is null or zero.
	 */
	private String position;
	private int version;
	private int status;
	private int elecPercent;
	private String icon;
	private String mark;
	private String groupId;
	private String delay;
	private boolean checked;

	public ONDev() {
	}

	/**
	 * Differs from the scene constructor in that its second argument is type rather than icon;
	 * nothing here fills mac, netId or position.
	 */
	public ONDev(int id, String type, String name, boolean state, String password) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.state = state;
		this.password = password;
	}

	/**
	 * A scene row: its icon and mark.
	 */
	public ONDev(int id, String icon, String name, String mark) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.mark = mark;
	}

	/**
	 * An area a device belongs to, with whether it is chosen.
	 */
	public ONDev(int id, String icon, String name, boolean state) {
		// Chosen over the scene constructor only by the fourth argument's type: a boolean lands
		// here and a String there, and type and password stay null.
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.state = state;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getNetId() {
		return netId;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	public String getIsvisible() {
		return isvisible;
	}

	public void setIsvisible(String isvisible) {
		this.isvisible = isvisible;
	}

	public String getSwitchstate() {
		return switchstate;
	}

	public void setSwitchstate(String switchstate) {
		this.switchstate = switchstate;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getElecPercent() {
		return elecPercent;
	}

	public void setElecPercent(int elecPercent) {
		this.elecPercent = elecPercent;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
