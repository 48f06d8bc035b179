/*
 * Keeps a per-acId ACModelSelectDB record of whether full automatic mode is chosen. saveACModel
 * ignores null and writes the record, queryById reads back a single row for an acId, and
 * deleteById removes the row by acId.
 */
package com.alrevo.smarthome.aircleaner.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelSelectDB;

public class ACModelSelectDbUtil {
    /** 
     * 保存空调是否全自动
     * @param acModelSelectDB
     */
    public static void saveACModel(ACModelSelectDB acModelSelectDB) {
    	if (acModelSelectDB == null) {
			return;
		}
    	acModelSelectDB.save();
	}
    
    /** 
     * 删除空调数据
     * @param acId
     */
    public static void deleteById(String acId) {
    	// Unlike the query, this deletion is not guarded against an empty or null acId.
    	new Delete().from(ACModelSelectDB.class).where("acId = ?", acId)
		.executeSingle();
    }
    
    /** 
     * 查询空调数据
     * @param acId
     * @return ACModelSelectDB
     */
    public static ACModelSelectDB queryById(String acId) {
    	return new Select().from(ACModelSelectDB.class).where("acId = ?",
				acId).executeSingle();
    }
}
