/*
 * Reads and writes EquipDB device rows in the local ActiveAndroid database, keyed by userId
 * together with equipCode. saveEquips writes a batch in one transaction, while the update methods
 * look up a single row by that pair, change some columns and save it back. None of the methods
 * checks its ids for empty values, and an update for a pair that has no row does nothing.
 */
package com.alrevo.smarthome.aircleaner.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.EquipDB;

import java.util.ArrayList;
import java.util.List;

public class EquipInfoDbUtil {
	
	/** 
     * 在一个事务中保存多个设备信息
     * @param equipInfo
     */
    public static void saveEquips(ArrayList<EquipDB> equipInfo) {
    	if (equipInfo == null) {
			return;
		} else {
			// The transaction lets all the saves commit together. No existing rows are deleted
			// first, so this adds or updates rows and does not replace the user's list.
			ActiveAndroid.beginTransaction();
			try {
				
				for (EquipDB bean : equipInfo) {
					bean.save();
				}
				
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		}
	}
    
    /** 
     * 保存单一设备信息
     * @param equipDB
     */
    public static void saveEquip(EquipDB equipDB) {
    	if (equipDB == null) {
			return;
		} 
		equipDB.save();
	}
    
    /** 
     * 删除用户设备数据
     * @param userId
     */
    private static void deleteByUserId(String userId) {
    	// Has no empty check on userId, unlike the version in AirCleanerInfoDbUtil.
    	new Delete().from(EquipDB.class).where("userId = ?", userId)
		.executeSingle();
    }
    
    public static void deleteByUserIdAndEquipCode(String userId, String equipCode) {
    	new Delete().from(EquipDB.class).where("userId = ? and equipCode = ?", userId, equipCode)
    										.executeSingle();
    }
    
    /** 
     * 修改设备名称
     * @param userId
     * @param equipCode
     * @param equipName
     */
    public static void updateEquipNameByUserIdAndEquipCode(String userId, String equipCode, String equipName) {
    	// Looks up the single row for the pair, and then changes only equipName.
    	EquipDB equipDB = new Select().from(EquipDB.class).where("userId = ? and equipCode = ?", userId, equipCode).executeSingle();
		if (equipDB == null) {
			return;
		} else {
			equipDB.setEquipName(equipName);
			equipDB.save();
		}
    }
    
    /** 
     * 修改ip地址
     * @param userId
     * @param equipCode
     * @param ip
     */
    public static void updateEquipIpByUserIdAndEquipCode(String userId, String equipCode, String ip) {
    	EquipDB equipDB = new Select().from(EquipDB.class).where("userId = ? and equipCode = ?", userId, equipCode).executeSingle();
		if (equipDB == null) {
			return;
		} else {
			equipDB.setIp(ip);
			equipDB.save();
		}
    }
    
    /**
     * Sets ip, factory and brand on one loaded row and writes them with a single save.
     */
    public static void updateEquipIpByUserIdAndEquipCode(String userId, String equipCode, String ip, String factory, String brand) {
    	EquipDB equipDB = new Select().from(EquipDB.class).where("userId = ? and equipCode = ?", userId, equipCode).executeSingle();
		if (equipDB == null) {
			return;
		} else {
			equipDB.setIp(ip);
			equipDB.setFactory(factory);
			equipDB.setBrand(brand);
			equipDB.save();
		}
    }
    
    
    /** 
     * 从数据库中查找设备信息
     * @param userId
     * @return List<EquipDB>
     */
    public static List<EquipDB> queryByUserId(String userId) {
    	// Returns every EquipDB row stored for the user; the memory-only fields such as status
    	// come back unset.
    	return new Select().from(EquipDB.class).where("userId = ?",userId).execute();
    }
    
    /** 
     * 根据userId 和 equipCode 从数据库中查找设备信息
     * @param userId
     * @param equipCode
     * @return EquipDB
     */
    public static EquipDB queryByUserIdEquipCode(String userId, String equipCode) {
    	return new Select().from(EquipDB.class).where("userId = ? and equipCode = ?",userId, equipCode).executeSingle();
    }
}
