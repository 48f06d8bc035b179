/*
 * Record holding an id code, an auth code and an int status, all marked @Expose for Gson. The
 * no-arg constructor leaves both codes null and status 0 until setters or a deserializer fill
 * them.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

public class DevSession {

	@Expose
	private String idCode;
	@Expose
	private String authCode;
	@Expose
	private int status;

	public DevSession() {
	}

	public DevSession(String idCode, String authCode, int status) {
		super();
		this.idCode = idCode;
		this.authCode = authCode;
		this.status = status;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getIdCode() {
		return idCode;
	}

	public int getStatus() {
		return status;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
