/*
 * Mutable record of one control log entry: the constructor fills all four strings, and the setters
 * may replace them later. Every field carries @Expose, so a Gson instance built to exclude
 * unannotated fields still writes and reads all four.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

public class ControlLog {

	@Expose
	private String clientOS;
	@Expose
	private String logTime;
	@Expose
	private String userName;
	@Expose
	private String loginName;
	/**
	 * Arguments arrive as userName, loginName, clientOS, logTime, which is not the field
	 * declaration order. All four are Strings, so passing two of them in swapped order still
	 * compiles and silently mislabels the entry.
	 */
	public ControlLog(String userName,String loginName,String clientOS, String logTime) {
		super();
		this.userName = userName;
		this.loginName = loginName;
		this.clientOS = clientOS;
		this.logTime = logTime;
	}
	public String getClientOS() {
		return clientOS;
	}
	public String getLogTime() {
		return logTime;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getUserName() {
		return userName;
	}
	public void setClientOS(String clientOS) {
		this.clientOS = clientOS;
	}
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Lists the fields in constructor order rather than declaration order.
	 */
	@Override
	public String toString() {
		return "ControlLog [userName=" + userName + ", loginName=" + loginName
				+ ", clientOS=" + clientOS + ", logTime=" + logTime + "]";
	}
	
	
}
