/*
 * Holds one alarm log record with the same eight fields as AlarmNotifyLog, except that the log id
 * is an int and no field carries @Expose. A Gson set to exclude unexposed fields would therefore
 * skip every field.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

public class IRCAlarmLog implements Serializable
{

	private static final long serialVersionUID = 1L;

	public int alamNotifyLogId;
	public String title;
	public String message;
	public String idCode;
	public String alarmSource;
	public String alarmSourceType;
	public String alarmCode;
	public String createTime;

	/**
	 * Stores each argument unchecked; null strings stay null.
	 */
	public IRCAlarmLog(int alamNotifyLogId, String title, String message,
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
		// Prints the class label, then every field in declaration order.
		return "IRCAlarmLog [alamNotifyLogId=" + alamNotifyLogId + ", title="
				+ title + ", message=" + message + ", idCode=" + idCode
				+ ", alarmSource=" + alarmSource + ", alarmSourceType="
				+ alarmSourceType + ", alarmCode=" + alarmCode + ", createTime="
				+ createTime + "]";
	}

}
