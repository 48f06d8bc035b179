/*
 * Gson fills all three fields. ok is text, so callers compare it with "true" rather than read a
 * boolean.
 */
package com.alrevo.smarthome.gsonBean;

import com.google.gson.annotations.Expose;

/**
 * The cloud's answer to a command: ok ("true" or "false"), msg, and data (a text, such as a url)
 * where the call returns one.
 */
public class ResultData {

	@Expose
	private String ok;
	@Expose
	private String msg;
	@Expose
	private String data;

	public String getOk() {
		return ok;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		// Lists all three fields, for logging a reply.
		return "ResultData [ok=" + ok + ", msg=" + msg + ", data=" + data + "]";
	}
}
