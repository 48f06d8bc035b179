/*
 * ActiveAndroid row of defaultgateway. Per userId it holds the gateway id, the binding id and two
 * password texts, stored exactly as given; nothing here encrypts, checks or links them. userId has
 * only a setter.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The gateway a cloud account last used, with its binding id and password.
 */
@Table(name = "defaultgateway")
public class DefaultGateWay extends Model {

	@Column
	private String userId;
	@Column
	private String gwId;
	@Column
	private String deviceBindingId;
	/**
	 * defaultGwPwdEnc and pwd are separate columns, and setting one leaves the other unchanged.
	 */
	@Column
	private String defaultGwPwdEnc;
	@Column
	private String pwd;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public String getDeviceBindingId() {
		return deviceBindingId;
	}

	public void setDeviceBindingId(String deviceBindingId) {
		this.deviceBindingId = deviceBindingId;
	}

	public String getDefaultGwPwdEnc() {
		return defaultGwPwdEnc;
	}

	public void setDefaultGwPwdEnc(String defaultGwPwdEnc) {
		this.defaultGwPwdEnc = defaultGwPwdEnc;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
