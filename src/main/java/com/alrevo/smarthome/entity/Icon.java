/*
 * Plain holder: the constructor takes every column, and the public fields carry them without
 * getters.
 */
package com.alrevo.smarthome.entity;

/**
 * A row of the gateway database's icons table: an icon's name, the path it is loaded from and
 * the kind of item it is for.
 */
public class Icon {

	public int id;
	public String name;
	public String path;
	public String type;

	public Icon(int id, String name, String path, String type) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.type = type;
	}
}
