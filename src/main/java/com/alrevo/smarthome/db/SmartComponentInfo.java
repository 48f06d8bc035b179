/*
 * ActiveAndroid row of the smartcomponent table describing one device, with every field a column
 * and marked @Expose for Gson. SmartComponentInfoDbUtil limits all its queries to gwId, finds rows
 * by mac, overwrites the search-derived fields through updateDevice and converts rows to and from
 * ONDev. In ONDev state stays a boolean, while switchstate and isvisible become strings.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * A device found on the current gateway (gwId), keyed by its mac. type holds the localised type
 * name and type_en the English one.
 */
@Table(name = "smartcomponent")
public class SmartComponentInfo extends Model {

	@Expose
	@Column
	private String gwId;
	/**
	 * Copied into ONDev, where the delete listeners append it to the hex command they send to the
	 * gateway.
	 */
	@Expose
	@Column
	private String netId;
	@Expose
	@Column
	private String mac;
	@Expose
	@Column
	private String name;
	@Expose
	@Column
	private String type;
	@Expose
	@Column
	private String type_en;
	@Expose
	@Column
	private String password;
	/**
	 * A flag separate from switchstate: updateState changes only switchstate, while
	 * updateStateSwitchState sets both.
	 */
	@Expose
	@Column
	private boolean state;
	@Expose
	@Column
	private boolean switchstate;
	/**
	 * updateDevice sets this to true when it merges a search result, and updateVisible(false)
	 * clears it for the whole gateway.
	 */
	@Expose
	@Column
	private boolean isvisible;
	/**
	 * Sensor readings are kept as text, exactly as set, with no unit or number check.
	 */
	@Expose
	@Column
	private String temperature;
	@Expose
	@Column
	private String humidity;
	@Expose
	@Column
	private String voltage;
	/**
	 * A String here, unlike the int position of ShortcutInfo.
	 */
	@Expose
	@Column
	private String position;
	/**
	 * findByTypeVersion matches this together with type.
	 */
	@Expose
	@Column
	private int version;
	@Expose
	@Column
	private int status;

	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public String getNetId() {
		return netId;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_en() {
		return type_en;
	}

	public void setType_en(String type_en) {
		this.type_en = type_en;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public boolean isSwitchstate() {
		return switchstate;
	}

	public void setSwitchstate(boolean switchstate) {
		this.switchstate = switchstate;
	}

	public boolean isIsvisible() {
		return isvisible;
	}

	public void setIsvisible(boolean isvisible) {
		this.isvisible = isvisible;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
