/*
 * ActiveAndroid row of the scene table whose five fields are each a persisted column and marked
 * @Expose, so Gson set to require @Expose writes them all. gwId, nameEn and mark have setters only
 * and are read back through the table or Gson.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * A scene of a gateway; mark holds its command.
 */
@Table(name = "scene")
public class SceneInfo extends Model {

	@Expose
	@Column
	private String gwId;
	@Expose
	@Column
	private String name;
	/**
	 * English counterpart of name, kept beside it and never read here.
	 */
	@Expose
	@Column
	private String nameEn;
	@Expose
	@Column
	private String icon;
	@Expose
	@Column
	private String mark;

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

	public void setMark(String mark) {
		this.mark = mark;
	}
}
