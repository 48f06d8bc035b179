/*
 * ActiveAndroid row of the gwstatus table pairing a time string with a status string; both are
 * stored exactly as given, with no parsing or format check.
 */
package com.alrevo.smarthome.debug;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One logged gateway connection status.
 */
@Table(name = "gwstatus")
public class GWStatusInfo extends Model {

	@Column
	private String time;
	@Column
	private String status;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
