/*
 * A one-field reply holder; getOk returns the ok string as parsed, with no conversion.
 */
package com.alrevo.smarthome.remotelogin;

/**
 * The gateway's JSON reply on port 11998 to the "Update" command that NewGwUpgradeUtil sends; ok
 * is "1" once the gateway has taken the new firmware.
 */
public class Firmware {

	private String ok;

	public String getOk() {
		return ok;
	}
}
