/*
 * ActiveAndroid row of correlation_dev. It ties a sensor's int id to a light's long id within a
 * gateway, keeping the time as text and the light's on/off state as a boolean.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A light that a sensor (devid) switches, and for how long (time).
 */
@Table(name = "correlation_dev")
public class CorrelationDevInfo extends Model {

	@Column
	private String gwId;
	/**
	 * devid, like gwId, has only a setter here.
	 */
	@Column
	private int devid;
	@Column
	private long lightid;
	/**
	 * Stored as the given text; nothing here parses it as a duration.
	 */
	@Column
	private String time;
	@Column
	private boolean lightstate;

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public void setDevid(int devid) {
		this.devid = devid;
	}

	public long getLightid() {
		return lightid;
	}

	public void setLightid(long lightid) {
		this.lightid = lightid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean getLightstate() {
		return lightstate;
	}

	public void setLightstate(boolean lightstate) {
		this.lightstate = lightstate;
	}
}
