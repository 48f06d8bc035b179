/*
 * Value object linking a region id to a device id, with two free-form strings, choosestate and
 * exe. equals and hashCode cover all five fields, so instances can be de-duplicated in hash-based
 * sets or used as map keys. It implements Serializable with a fixed serialVersionUID, so Java
 * serialization does not derive a new id when the class changes.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

/**
 * 区域-设备关系
 */
public class DevRegionRelation implements Serializable {
	private static final long serialVersionUID = -2523231543478277841L;
	
	private int id;
	private int regionid;
	private int devid;
	private String choosestate;
	private String exe;
	
	public DevRegionRelation(int id, int regionid, int devid,
			String choosestate, String exe) {
		super();
		this.id = id;
		this.regionid = regionid;
		this.devid = devid;
		this.choosestate = choosestate;
		this.exe = exe;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals a
		// DevRegionRelation, even when every field is identical.
		if (getClass() != obj.getClass())
			return false;
		DevRegionRelation other = (DevRegionRelation) obj;
		// The strings are compared null-safely: two nulls count as equal, while null against a
		// non-null value does not.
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

	public String getChoosestate() {
		return choosestate;
	}

	public int getDevid() {
		return devid;
	}

	public String getExe() {
		return exe;
	}

	public int getId() {
		return id;
	}

	public int getRegionid() {
		return regionid;
	}

	/**
	 * Mixes the same five fields as equals, so equal objects always get equal hashes. For example,
	 * with choosestate and exe null, devid 2 and id and regionid 0, the result steps 1, 31, 963,
	 * 29853, 925443, 28688733. Changing a field through a setter changes the hash, so an instance
	 * already stored in a hash set can no longer be found there.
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

	public void setChoosestate(String choosestate) {
		this.choosestate = choosestate;
	}

	public void setDevid(int devid) {
		this.devid = devid;
	}

	public void setExe(String exe) {
		this.exe = exe;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRegionid(int regionid) {
		this.regionid = regionid;
	}

	@Override
	public String toString() {
		return "DevRegionRelation [id=" + id + ", regionid=" + regionid
				+ ", devid=" + devid + ", choosestate=" + choosestate
				+ ", exe=" + exe + "]";
	}
}
