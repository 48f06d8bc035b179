/*
 * Plain holder. id and url are null when the item lacks those attributes.
 */
package com.alrevo.smarthome.Xmlparse;

/**
 * One channel of SaxParse's list: an item's id, url and name.
 */
public class channel {
	public String id;
	public String url;
	public String name;
}
