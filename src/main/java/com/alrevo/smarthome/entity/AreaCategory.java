/*
 * Plain holder built once with all three values; the fields stay public and writable, and only
 * name and iconPath have getters.
 */
package com.alrevo.smarthome.entity;

/**
 * A row of the gateway database's area_category table.
 */
public class AreaCategory {

	public int id;
	public String name;
	public String iconPath;

	public AreaCategory(int id, String name, String iconPath) {
		this.id = id;
		this.name = name;
		this.iconPath = iconPath;
	}

	public String getName() {
		return name;
	}

	public String getIconPath() {
		return iconPath;
	}
}
