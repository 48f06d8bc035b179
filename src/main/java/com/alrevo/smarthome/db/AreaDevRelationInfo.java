/*
 * ActiveAndroid row of area_device_relative. It links by text values, not foreign keys, so a
 * renamed area leaves its rows under the old name. gwId has only a setter here.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * Links a device (devId, its mac) to an area by the area's name.
 */
@Table(name = "area_device_relative")
public class AreaDevRelationInfo extends Model {

	@Expose
	@Column
	private String gwId;
	@Expose
	@Column
	private String areaName;
	@Expose
	@Column
	private String devId;
	/**
	 * chooseState has a getter but no setter here, so it stays null unless a stored row fills it.
	 */
	@Expose
	@Column
	private String chooseState;

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getChooseState() {
		return chooseState;
	}
}
