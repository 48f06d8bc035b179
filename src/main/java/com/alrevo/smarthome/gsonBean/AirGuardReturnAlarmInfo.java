/*
 * Both fields hold the parsed text unchanged, with no length or content check here, and stay null
 * until set.
 */
package com.alrevo.smarthome.gsonBean;

/**
 * One alarm threshold of an air monitor: its value (4 hex digits) and its switch ("01" on).
 */
public class AirGuardReturnAlarmInfo {

	private String value;
	private String switchValue;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSwitchValue() {
		return switchValue;
	}

	public void setSwitchValue(String switchValue) {
		this.switchValue = switchValue;
	}
}
