/*
 * Box list returned by the server, built on BaseResult. Its constants give the LockState and
 * WaterLevel codes of each DTOCigarBox.
 */
package com.alrevo.smarthome.cigarTest.bean;

import com.alrevo.fingerprint.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * CLOSE and ENOUGH are both 1, and OPEN and LACK are both 2, so compare each field only with its
 * own pair of constants.
 */
public class CigarListResult extends BaseResult implements Serializable {

	/**已开盖*/
	public static final int OPEN = 2;
	/**已关盖*/
	public static final int CLOSE = 1;
	/**盒内香烟充足*/
	public static final int ENOUGH = 1;
	/**盒内香烟不足*/
	public static final int LACK = 2;

	private List<DTOCigarBox> items;

	public List<DTOCigarBox> getItems() {
		return items;
	}

	public void setItems(List<DTOCigarBox> items) {
		this.items = items;
	}

	/**
	 * LockCode is the key CigarDataResult matches against RealData's EquipCode, and IdCode
	 * supplies the key and frame bytes in ModifyManagerPwdActivity.
	 */
	public static class DTOCigarBox implements Serializable {
		/**ID*/
		public String IdCode;
		/**智能终端号*/
		public String LockCode;
		/**智能终端名称*/
		public String LockName;
		/**智能终端状态,1为关盖，2为开盖*/
		public int LockState;
		/**香烟水平,1为充足，2为不足*/
		public int WaterLevel;
	}
}
