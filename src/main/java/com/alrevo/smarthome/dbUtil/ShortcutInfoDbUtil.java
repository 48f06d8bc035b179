/*
 * Manages shortcut records of the current gateway, each with an id, name, nameEn, tableName, icon
 * and a display position. Queries and changes match gwId against SmartHomeApplication.gateWayMAC
 * at call time. findAll returns rows ordered by position, and findMaxPosition together with
 * updatePositionById lets callers read and rewrite that order.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.ShortcutInfo;

import java.util.List;

public class ShortcutInfoDbUtil {

	public static void save(ShortcutInfo info) {
		if (info == null)
			return;
		info.save();
	}

	public static List<ShortcutInfo> findAll() {
		// Sorts ascending on position; rows with equal positions come back in no guaranteed order.
		return new Select().from(ShortcutInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).orderBy("position").execute();
	}

	public static List<ShortcutInfo> findById(int id) {
		return new Select().from(ShortcutInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}

	public static List<ShortcutInfo> findByName(String name) {
		return new Select().from(ShortcutInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name)
				.execute();
	}

	public static List<ShortcutInfo> findByNameEn(String nameEn) {
		return new Select().from(ShortcutInfo.class).where("gwId = ? and nameEn = ?", SmartHomeApplication.gateWayMAC, nameEn)
				.execute();
	}

	public static List<ShortcutInfo> findByTableName(String tableName) {
		return new Select().from(ShortcutInfo.class).where("gwId = ? and tableName = ?", SmartHomeApplication.gateWayMAC, tableName)
				.execute();
	}
	
	/**
	 * Computed in Java by scanning every row of the gateway rather than with SQL MAX. Example:
	 * positions 2, 5 and 3 give 5; with no rows, or only positions at or below 0, the result stays
	 * 0.
	 */
	public static int findMaxPosition() {
		int maxPosition = 0;
		List<ShortcutInfo> items = new Select().from(ShortcutInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();

		for(ShortcutInfo info:items){
			if(info.getPosition()>maxPosition){
				maxPosition=info.getPosition();
			}
		}
		
		return maxPosition;
	}
	

	public static void updateNameIconById(int id,String name,String icon) {
		new Update(ShortcutInfo.class).set("name=?, icon = ?", name, icon).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}
	
	public static void updateNameIconByName(String oldName,String name,String icon) {
		// Matches by the old name, so every row of the gateway carrying oldName gets the new name
		// and icon, and rows with other names are untouched.
		new Update(ShortcutInfo.class).set("name=?, icon = ?", name, icon).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, oldName)
				.execute();
	}
	
	public static void updateNameEnById(int id,String nameEn,String icon) {
		new Update(ShortcutInfo.class).set("nameEn=?, icon = ?", nameEn, icon).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}

	public static void updatePositionById(long id, long position) {
		// Only position changes; if the id matches no row of the current gateway, nothing is
		// updated.
		new Update(ShortcutInfo.class).set("position=?", position).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}

	public static void deleteByAll() {
		// Removes shortcuts of the current gateway only; rows of other gateways stay.
		new Delete().from(ShortcutInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
	}

	public static void deleteById(int id) {
		new Delete().from(ShortcutInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id).executeSingle();
	}

	public static void deleteByName(String name) {
		new Delete().from(ShortcutInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name).executeSingle();
	}

	public static void deleteByTableName(String tableName) {
		new Delete().from(ShortcutInfo.class).where("gwId = ? and tableName = ?", SmartHomeApplication.gateWayMAC, tableName).executeSingle();
	}

	public static void deleteByNameAndTableName(String name,String tableName) {
		// Both name and tableName must match, so when a name is shared across tables, only the row
		// tied to this tableName is removed.
		new Delete().from(ShortcutInfo.class).where("gwId = ? and name = ? and tableName = ?", SmartHomeApplication.gateWayMAC, name,tableName).executeSingle();
	}
	
	public static void deleteByNameEn(String nameEn) {
		new Delete().from(ShortcutInfo.class).where("gwId = ? and nameEn = ?", SmartHomeApplication.gateWayMAC, nameEn).executeSingle();
	}
	
}
