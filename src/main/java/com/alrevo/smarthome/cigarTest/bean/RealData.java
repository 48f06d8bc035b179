/*
 * Realtime readings from the server, grouped by terminal: each DTOCigarBoxData holds an EquipCode
 * and its list of typed values.
 */
package com.alrevo.smarthome.cigarTest.bean;

import com.alrevo.fingerprint.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * tmp1 to hmd2 are the dataType codes 1-4 used in DTOCigarBoxRealData, giving temperature and
 * humidity for two boxes. Each reading also repeats its EquipCode.
 */
public class RealData extends BaseResult implements Serializable {

	/**烟盒1温度*/
	public static final int tmp1 = 1;
	/**烟盒1湿度*/
	public static final int hmd1 = 2;
	/**烟盒2温度*/
	public static final int tmp2 = 3;
	/**烟盒2湿度*/
	public static final int hmd2 = 4;

	private List<DTOCigarBoxData> items;

	public static class DTOCigarBoxData implements Serializable {
		/**智能终端号*/
		public String EquipCode;
		/**数据列表*/
		public List<DTOCigarBoxRealData> Datas;
	}

	public static class DTOCigarBoxRealData implements Serializable {

		/**数据类型*/
		public int dataType;
		/**数值*/
		public float value;
		/**智能终端号*/
		public String EquipCode;
	}

	public List<DTOCigarBoxData> getItems() {
		return items;
	}

	public void setItems(List<DTOCigarBoxData> items) {
		this.items = items;
	}
}
