/*
 * Holds three strings fixed by the constructor and read only through getters; nothing checks them,
 * so a null key or a parentkey that names no row passes through unchanged.
 */
package com.telmedor.expandtabview;

/**
 * One row of a filter list: its key, the text shown, and the key of the row it belongs under.
 */
public class FilterBean {
	private String key;
	private String value;
	private String parentkey;

	public FilterBean(String key, String value, String parentkey) {
		this.key = key;
		this.value = value;
		this.parentkey = parentkey;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getParentkey() {
		return parentkey;
	}
}
