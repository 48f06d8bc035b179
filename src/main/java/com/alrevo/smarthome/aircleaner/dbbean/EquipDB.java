/*
 * Defines the ActiveAndroid table "equip", which holds one user's device entries keyed by userId
 * and equipCode. Fields marked @Column are persisted, while coLevel, status, pmLevel, tempLevel,
 * humidityLevel and hchoLevel are kept only in memory and through Gson @Expose. Those sensor
 * fields are therefore unset on any row read back through EquipInfoDbUtil. Two pairs of accessors
 * share the push and share flags.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * desc 设备信息对象
 */
@Table(name = "equip")
public class EquipDB extends Model implements Serializable{
	
	/**
	 * co
	 */
	@Expose
	public String coLevel;
	
	public String getCoLevel() {
		return coLevel;
	}

	public void setCoLevel(String coLevel) {
		this.coLevel = coLevel;
	}

	/**
	 * 厂家
	 */
	@Column
	@Expose
	private String factory;
	
	/**
	 * 品牌
	 */
	@Column
	@Expose
	private String brand;
	
	/**
	 * 设备码
	 */
	@Column
	@Expose
	private String equipCode;
	
	/**
	 * 设备名
	 */
	@Column
	@Expose
	private String equipName;
	
	/**
	 * 设备型号
	 */
	@Column
	@Expose
	private int equipType;
	
	/**
	 * ip地址
	 */
	@Column
	@Expose
	private String ip;
	
	/**
	 * 用户id
	 */
	@Column
	@Expose
	private String userId;
	
	/**
	 * 是否接收推送
	 */
	@Column
	@Expose
	private boolean isPush;
	
	/**
	 * 是否共享
	 */
	@Column
	@Expose
	private boolean isShare;
	
	/**================================== 非数据库字段 ==================================**/
	
	/**
	 * 设备状态 0：关，1： 开
	 */
	@Expose
	public String status;
	
	/**
	 * pm
	 */
	@Expose
	public String pmLevel;
	
	/**
	 * 温度
	 */
	@Expose
	public String tempLevel;
	
	/**
	 * 湿度
	 */
	@Expose
	public String humidityLevel;
	
	/**
	 * hcho
	 */
	@Expose
	public String hchoLevel;
	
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

	/**
	 * Stored as an int, unlike the String codes used elsewhere in these tables.
	 */
	public int getEquipType() {
		return equipType;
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

	
	/**
	 * Reads the same isPush field as isPush(); both accessor pairs stay in step because they share
	 * the field.
	 */
	public boolean isIsPush() {
		return isPush;
	}

	public void setIsPush(boolean isPush) {
		this.isPush = isPush;
	}

	/**
	 * Same field as isShare() further down.
	 */
	public boolean isIsShare() {
		return isShare;
	}

	public void setIsShare(boolean isShare) {
		this.isShare = isShare;
	}

	@Override
	public String toString() {
		// Includes the memory-only sensor fields as well, so their values show up before they are
		// lost on storage.
		return "EquipInfo [factory=" + factory + ", brand=" + brand
				+ ", equipCode=" + equipCode + ", equipName=" + equipName
				+ ", equipType=" + equipType + ", ip=" + ip + ", userId="
				+ userId + ", isPush=" + isPush + ", isShare=" + isShare
				+ ", status=" + status + ", pmLevel=" + pmLevel
				+ ", tempLevel=" + tempLevel + ", humidityLevel=" + humidityLevel
				+ ", hchoLevel=" + hchoLevel + "]";
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * status holds "0" for off and "1" for on and is not persisted.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isPush() {
		return isPush;
	}

	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public String getPmLevel() {
		return pmLevel;
	}

	public void setPmLevel(String pmLevel) {
		this.pmLevel = pmLevel;
	}

	public String getTempLevel() {
		return tempLevel;
	}

	public void setTempLevel(String tempLevel) {
		this.tempLevel = tempLevel;
	}

	public String getHchoLevel() {
		return hchoLevel;
	}

	public void setHchoLevel(String hchoLevel) {
		this.hchoLevel = hchoLevel;
	}
	
	public String getHumidityLevel() {
		return humidityLevel;
	}

	public void setHumidityLevel(String humidityLevel) {
		this.humidityLevel = humidityLevel;
	}
}
