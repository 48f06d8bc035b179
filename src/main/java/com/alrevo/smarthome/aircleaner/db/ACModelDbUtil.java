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
     * 删除指定空调指定模式的空调模式数据
     * @param acId
     * @param mode
     */
    public static void deleteByIdMode(String acId, int mode) {
    	// Matches on both acId and mode, so other air cleaners' rows of this mode are kept.
    	new Delete().from(ACModelDB.class).where("acId = ? and mode = ?", acId, mode)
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
