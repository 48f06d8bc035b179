/*
 * Public-field holder with two constructors, one for a new item and one for a stored row.
 */
package com.alrevo.smarthome.entity;

/**
 * A shortcut of the home screen to a row of another table (table): a navigation item, an area or
 * a scene, placed at position.
 */
public class ShortCut {

	public int id;
	public String name;
	public String type;
	public String table;
	public String icon;
	public int position;
	public String name_en;

	public ShortCut(String name, String type, String table, String icon, int position) {
		this.name = name;
		this.type = type;
		this.table = table;
		this.icon = icon;
		this.position = position;
	}

	/**
	 * Chains to the short constructor, then adds the stored id and the English name; the short
	 * constructor leaves id at 0 and name_en null.
	 */
	public ShortCut(int id, String name, String type, String table, String icon, int position, String name_en) {
		this(name, type, table, icon, position);
		this.id = id;
		this.name_en = name_en;
	}
}
