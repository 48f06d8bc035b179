/*
 * The time label and the value are both text with plain accessors, so a chart must parse the value
 * itself.
 */
package com.alrevo.smarthome.gsonBean;

/**
 * One point of an air monitor's history chart: its time label and value.
 */
public class ItemTimeValue {

	private String time;
	private String value;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
