/*
 * Mutable holder for four connection strings (IP, Type, id and key) that are set and read only
 * through plain accessors. Any field not yet set stays null.
 */
package com.alrevo.smarthome.entity;

public class ConnectionInfo {
	private String IP;
	private String Type;
	private String id;
	private String key;
	public String getIP() {
		return IP;
	}
	public String getId() {
		return id;
	}
	public String getKey() {
		return key;
	}
	public String getType() {
		return Type;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setType(String type) {
		Type = type;
	}
	
}
