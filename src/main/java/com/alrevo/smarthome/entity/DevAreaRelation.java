/*
 * Models one row linking a device to an area: a row id, area id, device id, a choose-state string
 * and an exe string, behind getters and setters. equals and hashCode both use all five fields, so
 * two instances match only when every value matches. Because setters change those same fields,
 * changing one while the object sits in a HashSet or HashMap key leaves it under its old hash and
 * lookups miss it.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

/**
 * 设备与分区的关系表
 *
 */
public class DevAreaRelation implements Serializable {

	private static final long serialVersionUID = -2523231543478277841L;
	private int id;// id
	private int regionid;// 区域id
	private int devid;// 设备id
	private String choosestate;// 设备选中状态（开/关）
	private String exe;// 执行内容[点击分区快捷模式时执行]

	public DevAreaRelation(int id, int regionid, int devid, String choosestate,
			String exe) {
		super();
		this.id = id;
		this.regionid = regionid;
		this.devid = devid;
		this.choosestate = choosestate;
		this.exe = exe;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRegionid() {
		return regionid;
	}
	public void setRegionid(int regionid) {
		this.regionid = regionid;
	}
	public int getDevid() {
		return devid;
	}
	public void setDevid(int devid) {
		this.devid = devid;
	}
	public String getChoosestate() {
		return choosestate;
	}
	public void setChoosestate(String choosestate) {
		this.choosestate = choosestate;
	}
	public String getExe() {
		return exe;
	}
	public void setExe(String exe) {
		this.exe = exe;
	}

	/**
	 * Folds choosestate, devid, exe, id and regionid in that order with multiplier 31, a null
	 * string counting as 0. Example: id 1, regionid 2, devid 3, both strings null gives 31, 964,
	 * 29884, 926405, 28718557.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((choosestate == null) ? 0 : choosestate.hashCode());
		result = prime * result + devid;
		result = prime * result + ((exe == null) ? 0 : exe.hashCode());
		result = prime * result + id;
		result = prime * result + regionid;
		return result;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals this one; strings
	 * compare null-safely, two nulls counting as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DevAreaRelation other = (DevAreaRelation) obj;
		if (choosestate == null) {
			if (other.choosestate != null)
				return false;
		} else if (!choosestate.equals(other.choosestate))
			return false;
		if (devid != other.devid)
			return false;
		if (exe == null) {
			if (other.exe != null)
				return false;
		} else if (!exe.equals(other.exe))
			return false;
		if (id != other.id)
			return false;
		if (regionid != other.regionid)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Log output uses the label DevRegionRelation, not the class name, so search logs for that
		// label.
		return "DevRegionRelation [id=" + id + ", regionid=" + regionid
				+ ", devid=" + devid + ", choosestate=" + choosestate + ", exe="
				+ exe + "]";
	}


}
