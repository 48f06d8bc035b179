/*
 * Holds one alarm notification record as eight String fields set once by the constructor. Every
 * field carries Gson's @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still
 * reads and writes them all.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AlarmNotifyLog implements Serializable
{

	private static final long serialVersionUID = 1L;

	@Expose
	public String alamNotifyLogId;
	@Expose
	public String title;
	@Expose
	public String message;
	@Expose
	public String idCode;
	@Expose
	public String alarmSource;
	@Expose
	public String alarmSourceType;
	@Expose
	public String alarmCode;
	@Expose
	public String createTime;

	/**
	 * Copies each argument into the field of the same name without checks, so a null argument
	 * stays null.
	 */
	public AlarmNotifyLog(String alamNotifyLogId, String title, String message,
			String idCode, String alarmSource, String alarmSourceType,
			String alarmCode, String createTime)
	{
		this.alamNotifyLogId = alamNotifyLogId;
		this.title = title;
		this.message = message;
		this.idCode = idCode;
		this.alarmSource = alarmSource;
		this.alarmSourceType = alarmSourceType;
		this.alarmCode = alarmCode;
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Prints the class label, then every field as name=value in declaration order; null fields
		// print as "null".
		return "AlarmNotifyLog [alamNotifyLogId=" + alamNotifyLogId + ", title="
				+ title + ", message=" + message + ", idCode=" + idCode
				+ ", alarmSource=" + alarmSource + ", alarmSourceType="
				+ alarmSourceType + ", alarmCode=" + alarmCode + ", createTime="
				+ createTime + "]";
	}

}
