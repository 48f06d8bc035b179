/*
 * Defines the ActiveAndroid table "exceptioninfo", which records an app version and message for
 * each stored exception, with no Gson exposure.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "exceptioninfo")
public class ExceptionDB extends Model{
	
	@Column
	private String appVer;
	
	@Column
	private String message;

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
