/*
 * Defines the ActiveAndroid table "aircleanerinfo". Only userId, acId and acName are columns. The
 * other fields carry the live device state in memory and through Gson @Expose, so they hold Java
 * defaults, false or null, on any object loaded from the database. The constants give the code
 * values for those state fields and for control actions.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Table(name = "aircleanerinfo")
public class AirCleanerDB extends Model implements Serializable{
	
	/**
	 * Values for controlType, where "00" means control from the app and "01" means control by key
	 * press.
	 */
	public static final String CONTROL_TYPE_APP = "00";
	public static final String CONTROL_TYPE_KEY = "01";
	
	public static final String CONTROL_STATE_OPEN = "01";
	public static final String CONTROL_STATE_CLOSE = "00";
	
	public static final String EXECUTE_CANCEL = "00";
	public static final String EXECUTE_SURE = "01";
	
	/**
	 * The state codes are one character long ("1" and "2"), unlike the two-character control codes
	 * above.
	 */
	public static final String WATER_ENOUGH_STATE = "1";
	public static final String WATER_LACK_STATE = "2";
	
	public static final String HUMIDITY_ADD_STATE = "1";
	public static final String HUMIDITY_NO_ADD_STATE = "2";
	
	public static final String ANION_OPEN_STATE = "1";
	public static final String ANION_CLOSE_STATE = "2";
	
	/**
	 * Wind level codes for blowLevel, from "1" to "4".
	 */
	public static final String BLOW_NONE_STATE = "1";
	public static final String BLOW_LOW_STATE = "2";
	public static final String BLOW_HIGH_STATE_1 = "3";
	public static final String BLOW_HIGH_STATE_2 = "4";
	
	/**
	 * Two-character action codes. The codes from 04 to 07 match the SPEED_ codes in ACModelDB, so
	 * the same value names a wind speed in both classes.
	 */
	public static final String OPEN_ACTION = "01";
	public static final String HUMIDITY_ACTION = "02";
	public static final String ANION_ACTION = "03";
	public static final String NONE_ACTION = "04";
	public static final String LOW_ACTION = "05";
	public static final String HIGH1_ACTION = "06";
	public static final String HIGH2_ACTION = "07";
	
	@Column
	@Expose
	private String userId;
	
	@Column
	@Expose
	private String acId;
	
	@Column
	@Expose
	private String acName;
	
	/**
	 * 是否打开
	 */
	@Expose
	private boolean isOpen;
	
	/**
	 * 是否自动
	 */
	@Expose
	private boolean isAuto;
	
	/**
	 * 操作类型 00：APP控制 01：按键控制
	 */
	@Expose
	private String controlType;
	
	/**
	 * 是否有充足的水
	 */
	@Expose
	private String waterEnoughLevel;
	
	/**
	 * 是否需要加湿
	 */
	@Expose
	private String humidityLevel;
	
	/**
	 * 负离子状态
	 */
	@Expose
	private String anionLevel;
	
	/**
	 * 风级
	 */
	@Expose
	private String blowLevel;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Reads the memory-only isOpen flag, which is not persisted by save().
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}

	public String getAcId() {
		return acId;
	}

	public void setAcId(String acId) {
		this.acId = acId;
	}

	public String getAcName() {
		return acName;
	}

	public void setAcName(String acName) {
		this.acName = acName;
	}

	public String getWaterEnoughLevel() {
		return waterEnoughLevel;
	}

	public void setWaterEnoughLevel(String waterEnoughLevel) {
		this.waterEnoughLevel = waterEnoughLevel;
	}

	public String getHumidityLevel() {
		return humidityLevel;
	}

	public void setHumidityLevel(String humidityLevel) {
		this.humidityLevel = humidityLevel;
	}

	public String getAnionLevel() {
		return anionLevel;
	}

	public void setAnionLevel(String anionLevel) {
		this.anionLevel = anionLevel;
	}

	public String getBlowLevel() {
		return blowLevel;
	}

	public void setBlowLevel(String blowLevel) {
		this.blowLevel = blowLevel;
	}

	@Override
	public String toString() {
		// Prints only acId and acName, and the label reads EquipInfo.
		return "EquipInfo [acId=" + acId + ", acName=" + acName + "]";
	}
}
