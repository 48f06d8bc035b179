/*
 * Defines the ActiveAndroid table "acmodel", which holds the linkage settings of one air cleaner's
 * mode. Rows are identified by acId together with mode, as ACModelDbUtil queries and deletes them,
 * and Gson can read or write the fields marked @Expose. Every setting, numbers included, is held
 * as a String.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Table(name = "acmodel")
public class ACModelDB extends Model implements Serializable{

	/**
	 * Values for the mode column. For example, ACModelDbUtil.queryByIdMode(acId, SLEEP) reads the
	 * sleep-mode row of that air cleaner.
	 */
	public static final int SLEEP = 1;
	public static final int AUTO = 2;
	
	/**
	 * Two-character speed codes, with 04 to 07 for the speed steps and 01 and 00 for on and off.
	 * The same codes 04 to 07 are used for the action constants in AirCleanerDB.
	 */
	public static final String SPEED_SLEEP = "04";
	public static final String SPEED_LOW = "05";
	public static final String SPEED_HIGH1 = "06";
	public static final String SPEED_HIGH2 = "07";
	public static final String SPEED_OPEN = "01";
	public static final String SPEED_CLOSE = "00";
	
	/**
	 * Flag values for isHumidity and isTiming, where "01" means on and "00" means off.
	 */
	public static final String HUMIDITY_OPEN = "01";
	public static final String HUMIDITY_CLOSE = "00";
	
	public static final String TIMING_OPEN = "01";
	public static final String TIMING_CLOSE = "00";
	
	/**
	 * Text names for the two modes, matching SLEEP and AUTO above.
	 */
	public static final String AUTO_NAME = "auto";
	public static final String SLEEP_NAME = "sleep";
	
	/**
	 * Flag values for isAuto, using the same "01" and "00" pattern.
	 */
	public static final String AUTO_OPEN = "01";
	public static final String AUTO_CLOSE = "00";
	
	/**
	 * Identifies the air cleaner this row belongs to; with mode it selects a single row.
	 */
	@Column
	@Expose
	private String acId;
	
	/**
	 * Holds SLEEP or AUTO; other ints are not rejected here.
	 */
	@Column
	@Expose
	private int mode;
	
	/**
	 * 是否湿度联动
	 */
	@Column
	@Expose
	private String isHumidity;
	
	/**
	 * 是否变速联动
	 */
	@Column
	@Expose
	private String isSpeed;
	
	/**
	 * 是否定时联动
	 */
	@Column
	@Expose
	private String isTiming;
	
	/**
	 * 初始速度
	 */
	@Column
	@Expose
	private String initSpeed;
	
	/**
	 * 湿度小于值
	 */
	@Column
	@Expose
	private String humidityLess;
	
	/**
	 * 湿度大于
	 */
	@Column
	@Expose
	private String humidityGreater;
	
	/**
	 * pm值小于
	 */
	@Column
	@Expose
	private String pmLess;
	
	/**
	 * pm值大于
	 */
	@Column
	@Expose
	private String pmGreater;
	
	/**
	 * 时间
	 */
	@Column
	@Expose
	private String time;
	
	/**
	 * Holds AUTO_OPEN or AUTO_CLOSE as a String rather than a boolean.
	 */
	@Column
	@Expose
	private String isAuto;
	
	/**
	 * 速度小于,对应变速联动
	 */
	@Column
	@Expose
	private String speedLess;
	
	/**
	 * 速度大于,对应变速联动
	 */
	@Column
	@Expose
	private String speedGreater;
	
	/**
	 * 用时
	 */
	@Column
	@Expose
	private String useTime;
	
	/**
	 * Stored and exposed like the other columns; nothing in this class reads it.
	 */
	@Column
	@Expose
	private String version;

	public String getAcId() {
		return acId;
	}
 
	public void setAcId(String acId) {
		this.acId = acId;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getIsHumidity() {
		return isHumidity;
	}

	public void setIsHumidity(String isHumidity) {
		this.isHumidity = isHumidity;
	}

	public String getIsSpeed() {
		return isSpeed;
	}

	public void setIsSpeed(String isSpeed) {
		this.isSpeed = isSpeed;
	}

	public String getIsTiming() {
		return isTiming;
	}

	public void setIsTiming(String isTiming) {
		this.isTiming = isTiming;
	}

	public String getInitSpeed() {
		return initSpeed;
	}

	public void setInitSpeed(String initSpeed) {
		this.initSpeed = initSpeed;
	}

	public String getHumidityLess() {
		return humidityLess;
	}

	public void setHumidityLess(String humidityLess) {
		this.humidityLess = humidityLess;
	}

	public String getHumidityGreater() {
		return humidityGreater;
	}

	public void setHumidityGreater(String humidityGreater) {
		this.humidityGreater = humidityGreater;
	}

	public String getPmLess() {
		return pmLess;
	}

	public void setPmLess(String pmLess) {
		this.pmLess = pmLess;
	}

	public String getPmGreater() {
		return pmGreater;
	}

	public void setPmGreater(String pmGreater) {
		this.pmGreater = pmGreater;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}

	public String getSpeedLess() {
		return speedLess;
	}

	public void setSpeedLess(String speedLess) {
		this.speedLess = speedLess;
	}

	public String getSpeedGreater() {
		return speedGreater;
	}

	public void setSpeedGreater(String speedGreater) {
		this.speedGreater = speedGreater;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
}
