/*
 * Maps the ActiveAndroid table rht_show, where each row pairs a gwId string with an int rhtid
 * through plain getters and setters.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "rht_show")
public class RhtShowInfo extends Model {

	@Column()
	private String gwId;
	@Column()
	private int rhtid;

	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public int getRhtid() {
		return rhtid;
	}

	public void setRhtid(int rhtid) {
		this.rhtid = rhtid;
	}

}
