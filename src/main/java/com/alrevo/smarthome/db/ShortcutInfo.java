/*
 * ActiveAndroid row of the shortcut table in which every field is both a persisted column and
 * marked @Expose for Gson. The int position has a getter so shortcuts can be sorted by it. gwId,
 * nameEn and type have setters only.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * A home-screen shortcut to an area or scene (tableName), ordered by position.
 */
@Table(name = "shortcut")
public class ShortcutInfo extends Model {

	@Expose
	@Column
	private String gwId;
	@Expose
	@Column
	private String name;
	@Expose
	@Column
	private String nameEn;
	@Expose
	@Column
	private String icon;
	/**
	 * Read back through getTableName to tell which kind of target the shortcut opens.
	 */
	@Expose
	@Column
	private String tableName;
	@Expose
	@Column
	private String type;
	/**
	 * Stays 0 until set, so shortcuts never given a position all share the lowest value in an
	 * ascending sort.
	 */
	@Expose
	@Column
	private int position;

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
