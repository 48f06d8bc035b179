package com.alrevo.smarthome.aircleaner.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;

public class ACModelDbUtil {
	
    /** 
     * 保存空调模式
     * @param acModelDB
     */
    public static void saveACModel(ACModelDB acModelDB) {
    	// Null is ignored so a lookup result can be passed straight in.
    	if (acModelDB == null) {
			return;
		}
    	acModelDB.save();
	}
    
    /** 
     * 删除指定模式的所有空调模式数据
     * @param mode
     */
    public static void deleteByIdMode(int mode) {
    	// Matches on mode only, so rows of this mode are removed for every acId.
    	new Delete().from(ACModelDB.class).where("mode = ?", mode)
		.execute();
    }
    
    /** 
     * 查询空调模式数据
     * @param acId
     * @param mode
     * @return ACModelDB
     */
    public static ACModelDB queryByIdMode(String acId, int mode) {
    	// Null when the acId and mode pair has no row.
    	return new Select().from(ACModelDB.class).where("acId = ? and mode = ?",
				acId, mode).executeSingle();
    }
    
    /**
     * Ignores mode and returns the first row for this acId, or null when none exists.
     */
    public static ACModelDB queryById(String acId) {
    	return new Select().from(ACModelDB.class).where("acId = ?",
				acId).executeSingle();
    }
}
