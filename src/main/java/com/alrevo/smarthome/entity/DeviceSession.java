/*
 * Gson sets the @Expose fields by reflection, so the only setter is setIp, which lets a caller
 * replace the address given. A field missing from the reply stays null.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

/**
 * The cloud's answer to api/DeviceSession: where the gateway is reached (ip, port) and the
 * session token, or a message.
 */
public class DeviceSession {

	@Expose
	private String token;
	@Expose
	private String ip;
	@Expose
	private String port;
	@Expose
	private String message;

	public String getToken() {
		return token;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public String getMessage() {
		return message;
	}
}
