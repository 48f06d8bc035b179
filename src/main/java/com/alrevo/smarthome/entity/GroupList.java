/*
 * Gson fills both fields from the reply; there are no setters, and a missing field stays null.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

/**
 * A configuration group stored on the cloud.
 */
public class GroupList {

	@Expose
	private String groupId;
	@Expose
	private String groupName;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
