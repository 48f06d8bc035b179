/*
 * Pairs each box in CigarListResult with the RealData entry whose EquipCode equals the box's
 * LockCode. getItems returns null when no list is set.
 */
package com.alrevo.smarthome.cigarTest.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CigarDataResult implements Serializable {
	private RealData realData;
	private CigarListResult mCigarListResult;

	public List<Item> getItems() {
		if (mCigarListResult==null){
			return null;
		}
		List<Item> mItems = new ArrayList<>();
		for (CigarListResult.DTOCigarBox list : mCigarListResult.getItems()) {
			Item item = new Item();
			item.list = list;
			if (realData!=null) {
				// The loop scans every entry without breaking, so when several entries share an
				// EquipCode the last one wins. A box with no match keeps data as null.
				for (RealData.DTOCigarBoxData data : realData.getItems()) {
					if (list.LockCode.equals(data.EquipCode)) {
						item.data = data;
					}
				}
			}
			mItems.add(item);
		}
		return mItems;
	}

	public CigarListResult getCigarListResult() {
		return mCigarListResult;
	}

	public void setCigarListResult(CigarListResult items) {
		this.mCigarListResult = items;
	}

	public RealData getRealData() {
		return realData;
	}

	public void setRealData(RealData realData) {
		this.realData = realData;
	}

	public static class Item {
		public CigarListResult.DTOCigarBox list;
		public RealData.DTOCigarBoxData data;

	}
}
