/*
 * Mutable holder with no constructor. id can be set but has no getter, while rhtId, name, netId,
 * both readings and checked can all be read and written.
 */
package com.alrevo.smarthome.entity;

/**
 * A temperature/humidity sensor as the home screen shows it.
 */
public class RHT {

	private int id;
	private int rhtId;
	private String name;
	private String netId;
	/**
	 * The readings are kept as text, as given, with no number check here.
	 */
	private String temperature;
	private String humidity;
	/**
	 * Starts false; only setChecked changes it.
	 */
	private boolean checked;

	public void setId(int id) {
		this.id = id;
	}

	public int getRhtId() {
		return rhtId;
	}

	public void setRhtId(int rhtId) {
		this.rhtId = rhtId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNetId() {
		return netId;
	}
	public void setNetId(String netId) {
		this.netId = netId;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
