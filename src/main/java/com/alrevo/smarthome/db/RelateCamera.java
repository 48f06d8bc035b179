/*
 * Maps rows of the ActiveAndroid table relateCamera. Each row holds string fields did, name, user,
 * pwd, userId and gwId plus the int flags isFirst, isChoosed and isAlarm. Setters change only the
 * in-memory object until the inherited Model persistence saves it.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "relateCamera")
public class RelateCamera extends Model implements Cloneable{
	
	@Column()
	private String did;
	@Column()
	private String name;
	@Column()
	private String user;
	@Column()
	private String pwd;
	@Column()
	private int  isFirst;
	@Column()
	private int  isChoosed;
	@Column()
	private int  isAlarm;
	@Column()
	private String userId;
	@Column()
	private String gwId;
	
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
	
	public int getIsChoosed() {
		return isChoosed;
	}
	public void setIsChoosed(int isChoosed) {
		this.isChoosed = isChoosed;
	}

	/**
	 * Relies on Object.clone, made legal by implementing Cloneable. It makes a shallow copy of
	 * every field, including state inherited from Model, so the copy shares the original's String
	 * references.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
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
	/**
	 * Builds a text form listing all nine column fields, pwd included, in declaration order. Model
	 * state such as the row id is left out.
	 */
	@Override
	public String toString() {
		return "RelateCamera [did=" + did + ", name=" + name + ", user=" + user
				+ ", pwd=" + pwd + ", isFirst=" + isFirst + ", isChoosed="
				+ isChoosed + ", isAlarm=" + isAlarm + ", userId=" + userId
				+ ", gwId=" + gwId + "]";
	}
	
}
