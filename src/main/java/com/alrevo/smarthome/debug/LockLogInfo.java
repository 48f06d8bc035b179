/*
 * ActiveAndroid row of the locklog table pairing a time string with a result string; both are
 * stored exactly as given, with no parsing or format check.
 */
package com.alrevo.smarthome.debug;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One logged lock operation and its result.
 */
@Table(name = "locklog")
public class LockLogInfo extends Model {

	@Column
	private String time;
	@Column
	private String result;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
