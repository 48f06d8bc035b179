/*
 * Gson sets access_token; there is no setter, and it stays null if the reply lacks it.
 */
package com.alrevo.smarthome.gsonBean;

import com.google.gson.annotations.Expose;

/**
 * The chat service's token answer; the app reads access_token.
 */
public class HXGetTokenBean {

	@Expose
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
}
