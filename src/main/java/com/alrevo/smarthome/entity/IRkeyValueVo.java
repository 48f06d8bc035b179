/*
 * Gson fills key and code; setKey lets a caller rename the key, while code can only be read.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

/**
 * One key of an IR code set from the server: the key name and its code.
 */
public class IRkeyValueVo {

	@Expose
	private String key;
	@Expose
	private String code;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCode() {
		return code;
	}
}
