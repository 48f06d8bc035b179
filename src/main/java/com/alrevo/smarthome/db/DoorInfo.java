/*
 * ActiveAndroid row of doorinfo that pairs a text mac with an int time.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The open time, in seconds, of a door controller.
 */
@Table(name = "doorinfo")
public class DoorInfo extends Model {

	@Column
	private String mac;
	@Column
	private int time;

	/**
	 * The no-argument constructor lets ActiveAndroid create instances when it loads rows.
	 */
	public DoorInfo() {
	}

	public DoorInfo(String mac, int time) {
		// mac has no setter, so it is fixed once the object is constructed.
		this.mac = mac;
		this.time = time;
	}

	public String getMac() {
		return mac;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
