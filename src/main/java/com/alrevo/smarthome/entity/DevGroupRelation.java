/*
 * Links a device id to a group id with a delay string, as public fields set by the constructor.
 */
package com.alrevo.smarthome.entity;

public class DevGroupRelation {
	public int devId;
	public String GroupId;
	public String delay;
	public DevGroupRelation(int devId, String groupId, String delay) {
		super();
		this.devId = devId;
		GroupId = groupId;
		this.delay = delay;
	}


}
