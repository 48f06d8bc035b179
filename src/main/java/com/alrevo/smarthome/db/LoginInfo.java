/*
 * ActiveAndroid row of the logininfo table holding a user name and a password string; the getters
 * and setters pass both through unchanged, and saving and querying come from Model.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A saved cloud login; LoginInfoDbUtil keeps the password encoded.
 */
@Table(name = "logininfo")
public class LoginInfo extends Model {

	@Column
	private String userName;
	@Column
	private String userPwd;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
