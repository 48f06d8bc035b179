/*
 * Filled by Gson; a missing error reads as 0, and items stays null rather than empty when the
 * reply has no list.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * The cloud's list of configuration groups; error 0 means success, else msg says why.
 */
public class GroupListResult {

	@Expose
	private int error;
	@Expose
	private String msg;
	@Expose
	private List<GroupList> items;

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public List<GroupList> getItems() {
		return items;
	}
}
