/*
 * ActiveAndroid model of the equip table that Gson also fills: every field carries @Expose, but
 * only the fields with @Column are saved. status and the readings live only on the object, so a
 * row loaded back has them null until they are set again. It is Serializable, so instances,
 * including the Device subclass, can be passed as Serializable extras.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * An air monitor of a cloud account (userId). status and the pm, temp, humidity, hcho and co
 * readings come from the cloud and are not stored.
 */
@Table(name = "equip")
public class EquipInfo extends Model implements Serializable {

	@Expose
	@Column
	private String factory;
	@Expose
	@Column
	private String brand;
	/**
	 * The device's code; Device fills it from dev_id.
	 */
	@Expose
	@Column
	private String equipCode;
	@Expose
	@Column
	private String equipName;
	/**
	 * Has a setter but no getter here; as an int column it is 0 until set.
	 */
	@Expose
	@Column
	private int equipType;
	@Expose
	@Column
	private String ip;
	@Expose
	@Column
	private String userId;
	/**
	 * The field name gives the getter the name isIsPush; isShare below has only a setter.
	 */
	@Expose
	@Column
	private boolean isPush;
	@Expose
	@Column
	private boolean isShare;
	/**
	 * Kept as text exactly as received, not as numbers; anything that compares the values must
	 * parse them first.
	 */
	@Expose
	private String status;
	@Expose
	private String pm;
	@Expose
	private String temp;
	@Expose
	private String humidity;
	@Expose
	private String hcho;
	@Expose
	private String co;

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getEquipCode() {
		return equipCode;
	}

	public void setEquipCode(String equipCode) {
		this.equipCode = equipCode;
	}

	public String getEquipName() {
		return equipName;
	}

	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}

	public void setEquipType(int equipType) {
		this.equipType = equipType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isIsPush() {
		return isPush;
	}

	public void setIsPush(boolean isPush) {
		this.isPush = isPush;
	}

	public void setIsShare(boolean isShare) {
		this.isShare = isShare;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getHcho() {
		return hcho;
	}

	public void setHcho(String hcho) {
		this.hcho = hcho;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}
}
