/*
 * Saves, lists and deletes RhtShowInfo rows. Every query except deleteAll is filtered by gwId
 * against the static SmartHomeApplication.gateWayMAC as read at call time, so changing that value
 * changes which rows are visible.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.RhtShowInfo;

import java.util.List;

public class RhtShowInfoDbUtil {

	public static void save(RhtShowInfo info) {
		if (info == null)
			return;
		info.save();
	}
	
	public static List<RhtShowInfo> findByRhtId(int rhtId) {
		return new Select().from(RhtShowInfo.class)
				.where("gwId = ? and rhtid = ?", SmartHomeApplication.gateWayMAC,rhtId)
				.execute();
	}
	
	public static List<RhtShowInfo> findAll() {
		return new Select().from(RhtShowInfo.class)
				.where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
	}
	
	public static void deleteByRhtId(int rhtId) {
		new Delete().from(RhtShowInfo.class)
				.where("gwId = ? and rhtid = ?", SmartHomeApplication.gateWayMAC,rhtId)
				.executeSingle();
	}
	
	/**
	 * Unlike the other methods, this removes rows of every gateway.
	 */
	public static void deleteAll() {
		new Delete().from(RhtShowInfo.class).execute();
	}
}
