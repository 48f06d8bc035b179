/*
 * Defines the ActiveAndroid table "acmodelselect", which holds one boolean per acId saying whether
 * full automatic mode is chosen.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Table(name = "acmodelselect")
public class ACModelSelectDB extends Model implements Serializable{
	
	public String getAcId() {
		return acId;
	}
	public void setAcId(String acId) {
		this.acId = acId;
	}
	/**
	 * The boolean column defaults to false until setAuto is called.
	 */
	public boolean isAuto() {
		return isAuto;
	}
	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}
	@Column
	@Expose
	private String acId;
	// 是否全自动
	@Column
	@Expose
	private boolean isAuto;
}
