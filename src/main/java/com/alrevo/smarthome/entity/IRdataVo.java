/*
 * Describes one IR code set: brand, version and device type, each with an English variant, plus a
 * list of IRkeyValueVo key entries. Every field is exposed to Gson and reached through getters and
 * setters.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IRdataVo implements Serializable {

	private static final long serialVersionUID = 2282749072765615952L;

	@Expose
	private String brand;//品牌
	@Expose
	private String version;
	@Expose
	private String deviceType;
    @Expose
    private String brandEn;//品牌英文
	@Expose
	private String versionEn;
	@Expose
	private String deviceTypeEn;
	/**
	 * Starts as an empty list, so a fresh object, or one Gson builds from JSON with no keys entry,
	 * gives an empty list rather than null; setKeys can still store null.
	 */
	@Expose
	private List<IRkeyValueVo> keys = new ArrayList<IRkeyValueVo>();

	/**
	 * Returns the stored list itself, so adding or removing entries changes this object.
	 */
	public List<IRkeyValueVo> getKeys() {
		return keys;
	}

	public void setKeys(List<IRkeyValueVo> keys) {
		this.keys = keys;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

    public String getBrandEn() {
        return brandEn;
    }

    public void setBrandEn(String brandEn) {
        this.brandEn = brandEn;
    }

    public String getVersionEn() {
        return versionEn;
    }

    public void setVersionEn(String versionEn) {
        this.versionEn = versionEn;
    }

    public String getDeviceTypeEn() {
        return deviceTypeEn;
    }

    public void setDeviceTypeEn(String deviceTypeEn) {
        this.deviceTypeEn = deviceTypeEn;
    }
}
