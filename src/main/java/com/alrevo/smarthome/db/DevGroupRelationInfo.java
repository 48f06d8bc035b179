/*
 * Maps rows of the ActiveAndroid table dev_group. Each instance carries an int devId, a groupId, a
 * gwId and a delay, each a @Column field. The plain getters and setters change only the object, so
 * an edit reaches the database only when the inherited Model persistence is invoked.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "dev_group")
public class DevGroupRelationInfo extends Model {

	@Column()
	private int devId;
	@Column()
	private String groupId;
	@Column()
	private String gwId;
	/**
	 * delay is held as a String, not a number, so callers parse or format it themselves.
	 */
	@Column()
	private String delay;

	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

}
