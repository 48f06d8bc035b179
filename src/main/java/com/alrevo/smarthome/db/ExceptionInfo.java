/*
 * Holds an ActiveAndroid row for the table exceptioninfo, pairing an appVer string with a message
 * string through plain getters and setters.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "exceptioninfo")
public class ExceptionInfo extends Model{

	@Column()
	private String appVer;
	
	@Column()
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
