/*
 * Persists and edits device records keyed by user id and device code through ActiveAndroid queries
 * on the EquipInfo table. Bulk saving replaces a user's whole device set. Each update method loads
 * the first row matching a user and code, changes fields on it and saves it back, and silently
 * does nothing when no such row exists.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.EquipInfo;

import java.util.ArrayList;
import java.util.List;

public class EquipInfoDbUtil {
	/**
	 * 保存设备信息
	 * 
	 * @param equipments
	 * @param userId
	 */
	public static void saveByUserId(ArrayList<EquipInfo> equipments, String userId) {
		if (equipments == null)
			return;
		// The delete and the inserts share one transaction, so a failure in any save rolls the
		// user's old rows back instead of leaving the set half replaced.
		ActiveAndroid.beginTransaction();
		try {
			// Rows are removed by the userId argument, not by each item's own userId, so an empty
			// list simply clears the user's devices.
			deleteByUserId(userId);
			for (EquipInfo g : equipments) {
				g.save();
			}
			// Without this mark, endTransaction rolls back everything done since beginTransaction.
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
	
	/**
	 * 保存设备信息
	 * 
	 * @param equipment
	 */
	public static void saveEquipByUserId(EquipInfo equipment) {
		if (equipment == null)
			return;
		// Model.save inserts when the object has no row id yet and updates its row otherwise; the
		// user's other devices are left alone.
		equipment.save();
	}
	
	/**
	 * 根据当前登录用户名删除设备信息
	 */
	private static void deleteByUserId(String userId) {
		new Delete().from(EquipInfo.class).where("userId = ?", userId).execute();
	}
	/**
	 * 根据当前登录用户名和设备编码删除设备信息
	 */
	public static void deleteByUserIdAndEquipCode(String userId,String equipCode) {
		new Delete().from(EquipInfo.class).where("userId = ? and equipCode = ?", userId,equipCode).executeSingle();
	}
	/**
	 * 根据当前登录用户名更新名称
	 */
	public static void updateEquipNameByUserIdAndEquipCode(String userId,String equipCode,String newName) {
		EquipInfo info = new Select()
				.from(EquipInfo.class)
				.where("userId = ? and equipCode = ?", userId,equipCode)
				.executeSingle();
		if (info == null)
			return;
		info.setEquipName(newName);
		info.save();
	}
	/**
	 * 根据当前登录用户名更新ip地址
	 */
	public static void updateEquipIpByUserIdAndEquipCode(String userId,String equipCode,String newIp) {
		EquipInfo info = new Select()
				.from(EquipInfo.class)
				.where("userId = ? and equipCode = ?", userId,equipCode)
				.executeSingle();
		if (info == null)
			return;
		info.setIp(newIp);
		info.save();
	}
	
	/**
	 * 根据当前登录用户名更新ip地址、厂家和品牌
	 */
	public static void updateEquipIpByUserIdAndEquipCode(String userId,String equipCode,String newIp,String fac,String brand) {
		EquipInfo info = new Select()
				.from(EquipInfo.class)
				.where("userId = ? and equipCode = ?", userId,equipCode)
				.executeSingle();
		if (info == null)
			return;
		info.setIp(newIp);
		info.setFactory(fac);
		info.setBrand(brand);
		info.save();
	}

	public static List<EquipInfo> queryByUserId(String userId) {
		return new Select().from(EquipInfo.class).where("userId = ?", userId)
				.execute();
	}

	public static EquipInfo queryByUserIdEquipCode(String userId, String equipCode) {
		return new Select().from(EquipInfo.class).where("userId = ? and equipCode = ?", userId,equipCode)
				.executeSingle();
	}
}
