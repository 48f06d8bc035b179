/*
 * Defines the ActiveAndroid table "relateCamera", which holds an IP camera's id, name, login,
 * gateway id and alarm flag for a user. The int flags isFirst, isChoosed and isAlarm are plain
 * numbers with no constants defined here. Nothing is exposed to Gson.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/*
 * 功  能：相关ipcamera的基本信息
 */
@Table(name = "relateCamera")
public class RelateCameraDB extends Model implements Cloneable{

	/** 
	 * ipcamera的id
	 */
	@Column
	private String did;

	/** 
	 * ipcamera的设备名称
	 */
	@Column
	private String name;

	/** 
	 * ipcamera的用户名
	 */
	@Column
	private String user;

	/** 
	 * ipcamera的密码
	 */
	@Column
	private String pwd;

	/** 
	 * ipcamera修改名称后的状态
	 */
	@Column
	private int isFirst;

	/** 
	 * 网关的id
	 */
	@Column
	private String gwId;

	/** 
	 * 在增加网关和ipcamera的联动关系时选择的标志
	 */
	@Column
	private int isChoosed;// 默认值为0
	
	/** 
	 * ipcamera的安防设置标志
	 */
	@Column
	private int isAlarm;
	 
	/** 
	 * userId
	 */
	@Column
	private String userId;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	/**
	 * Reads the choice flag, which is 0 until set.
	 */
	public int getIsChoosed() {
		return isChoosed;
	}

	public void setIsChoosed(int isChoosed) {
		this.isChoosed = isChoosed;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// Object.clone makes a field-by-field copy, inherited Model fields included, so the copy
		// carries the same row identity as the original.
		return super.clone();
	}

	public int getIsAlarm() {
		return isAlarm;
	}

	public void setIsAlarm(int isAlarm) {
		this.isAlarm = isAlarm;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Lists every column, pwd included, in the returned text.
		return "RelateCamera [did=" + did + ", name=" + name + ", user="
				+ user + ", pwd=" + pwd + ", isFirst=" + isFirst
				+ ", isChoosed=" + isChoosed + ", isAlarm=" + isAlarm
				+ ", userId=" + userId + ", gwId=" + gwId + "]";
	}
}
