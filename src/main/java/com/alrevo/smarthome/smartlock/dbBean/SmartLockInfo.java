/*
 * An ActiveAndroid model stored in the "smartlock" table, with the gateway id, the MAC and the
 * name as columns; only the MAC can be read back through a getter.
 */
package com.alrevo.smarthome.smartlock.dbBean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A smart lock of a gateway.
 */
@Table(name = "smartlock")
public class SmartLockInfo extends Model {

	@Column
	private String gwId;
	@Column
	private String mac;
	@Column
	private String name;

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}
}
