/*
 * Persists a user's list of AirCleanerDB rows in the local ActiveAndroid database, keyed by userId
 * and acId. saveByUserId replaces a user's whole list inside one transaction, while the other
 * methods save, rename, delete or read single rows. Every method except saveAirCleanerInfo returns
 * early, with null or no change, when userId or acId is empty, so an empty id never reaches a
 * query.
 */
package com.alrevo.smarthome.aircleaner.db;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;

import java.util.ArrayList;
import java.util.List;

public class AirCleanerInfoDbUtil {
	
	/** 
     * 保存用户的空调信息, 先删除该用户已有数据后保存
     * @param equipInfo
     * @param userId
     */
    public static void saveByUserId(ArrayList<AirCleanerDB> equipInfo, String userId) {
    	if (equipInfo == null) {
			return;
		} else {
			ActiveAndroid.beginTransaction();
			try {
				// The delete runs inside the same transaction as the saves, so a failure while
				// saving rolls back the delete too. If userId is empty the delete is skipped and
				// the beans are added beside any old rows. An empty list deletes the user's rows
				// and saves nothing, which clears that user.
				deleteByUserId(userId);
				for (AirCleanerDB bean : equipInfo) {
					bean.save();
				}
				
				// Without this call, endTransaction rolls back every delete and save above.
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		}
	}
    
    /** 
     * 保存单一空调信息
     * @param equipInfo
     */
    public static void saveAirCleanerInfo(AirCleanerDB equipInfo) {
    	if (equipInfo == null) {
			return;
		} 
		equipInfo.save();
	}
    
    /** 
     * 删除用户所有空调数据
     * @param userId
     */
    private static void deleteByUserId(String userId) {
    	if (TextUtils.isEmpty(userId)) {
			return;
		}
    	
    	new Delete().from(AirCleanerDB.class).where("userId = ?", userId)
		.execute();
    }
    
    public static void deleteByUserIdAndAcid(String userId, String acId) {
    	if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(acId)) {
			return;
		}
    	
    	new Delete().from(AirCleanerDB.class).where("userId = ? and acId = ?", userId, acId)
    										.executeSingle();
    }
    
    /** 
     * 修改空调名称
     * @param userId
     * @param acId
     * @param acName
     */
    public static void updateACNameByUserIdAndAcid(String userId, String acId, String acName) {
    	if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(acId)) {
			return;
		}
    	// Only the acName column changes; if no row matches the pair, nothing is written and no
    	// row is created.
    	AirCleanerDB equipDB = new Select().from(AirCleanerDB.class).where("userId = ? and acId = ?", userId, acId).executeSingle();
		if (equipDB == null) {
			return;
		} else {
			equipDB.setAcName(acName);
			equipDB.save();
		}
    }
    
    /** 
     * 从数据库中查找空调信息
     * @param userId
     * @return List<AirCleanerDB>
     */
    public static List<AirCleanerDB> queryByUserId(String userId) {
    	if (TextUtils.isEmpty(userId)) {
			return null;
		}
		// Returns null for an empty userId, but a list, possibly empty, when the id is given.
		return new Select().from(AirCleanerDB.class).where("userId = ?",userId).execute();
    }
    
    /** 
     * 根据userId 和 acId 从数据库中查找空调信息
     * @param userId
     * @param acId
     * @return AirCleanerDB
     */
    public static AirCleanerDB queryByUserIdAcid(String userId, String acId) {
    	if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(acId)) {
			return null;
		}
    	return new Select().from(AirCleanerDB.class).where("userId = ? and acId = ?",userId, acId).executeSingle();
    }
}
