/*
 * Holds one brand/model entry: numeric id, brand name with an English variant, serial number, and
 * sort letters that the constructor derives from the brand name through the shared CharacterParser
 * instance.
 */
package com.alrevo.smarthome.entity;

import com.alrevo.smarthome.sortlistview.CharacterParser;

import java.io.Serializable;

public class MachineModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String BrandNumber;//品牌名称
	public String SerialNumber;
	public String BrandNumber_en;//品牌名称英文
	public String sortLetters; // 显示数据拼音的首字母

	public MachineModel(int id, String brandNumber, String serialNumber,String BrandNumber_en) {
		super();
		this.id = id;
		BrandNumber = brandNumber;
		SerialNumber = serialNumber;
		this.BrandNumber_en = BrandNumber_en;
		// Computed once here, so later edits to BrandNumber leave sortLetters unchanged.
		this.sortLetters = CharacterParser.getInstance().getSelling(brandNumber);
	}


	@Override
	public String toString() {
		// Omits BrandNumber_en and sortLetters.
		return "MachineModel [id=" + id + ", BrandNumber=" + BrandNumber
				+ ", SerialNumber=" + SerialNumber + "]";
	}

}
