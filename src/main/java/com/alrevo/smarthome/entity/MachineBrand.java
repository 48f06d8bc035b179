/*
 * Serializable brand entry for one machine type, carrying a brand name, an English name in
 * brand_en, a language, a brand number and a pinyin spelling. The constructor sets every field and
 * derives sortLetters from pinyin. None of the setters touches that derived key.
 */
package com.alrevo.smarthome.entity;

import com.alrevo.smarthome.utils.StringUtils;

import java.io.Serializable;

/**
 * 品牌
 */
public class MachineBrand implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String machineType;
	public String brand;
	public String language;
	public String brandNumber;
	public String pinyin;
	/**
	 * Holds the uppercased first character of pinyin, so pinyin "abc" gives "A". It stays null
	 * when StringUtils.isEmpty reports pinyin empty. Nothing recomputes it, so setPinyin leaves
	 * the old letter in place.
	 */
	public String sortLetters;
	public String brand_en;

	public MachineBrand(int id, String machineType, String brand,
			String language, String brandNumber, String pinyin, String brand_en) {
		super();
		this.id = id;
		this.machineType = machineType;
		this.brand = brand;
		this.language = language;
		this.brandNumber = brandNumber;
		this.pinyin = pinyin;
		this.brand_en = brand_en;
		// The emptiness check guards substring(0, 1), which throws on an empty string.
		if (!StringUtils.isEmpty(pinyin))
			this.sortLetters = pinyin.substring(0, 1).toUpperCase();
	}

	public String getBrand() {
		return brand;
	}

	public String getBrand_en() {
		return brand_en;
	}

	public String getBrandNumber() {
		return brandNumber;
	}

	public int getId() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	public String getMachineType() {
		return machineType;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setBrandNumber(String brandNumber) {
		this.brandNumber = brandNumber;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * The output leaves out sortLetters and brand_en.
	 */
	@Override
	public String toString() {
		return "MachineBrand [id=" + id + ", machineType=" + machineType
				+ ", brand=" + brand + ", language=" + language
				+ ", brandNumber=" + brandNumber + ", pinyin=" + pinyin + "]";
	}

}
