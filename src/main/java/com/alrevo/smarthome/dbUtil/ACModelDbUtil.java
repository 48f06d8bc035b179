/*
 * Static ActiveAndroid helpers for ACModelDB rows, keyed by acId and optionally by mode. Saving a
 * null model does nothing, and the queries use executeSingle, which returns the first matching row
 * or null.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;

public class ACModelDbUtil {

    public static void saveACModel(ACModelDB acModelDB) {
        if (acModelDB == null) {
            return;
        }
        acModelDB.save();
    }

    public static void deleteByIdMode(String acId, int mode) {
        new Delete().from(ACModelDB.class).where("acId = ? and mode = ?", acId, mode).executeSingle();
    }

    public static ACModelDB queryByIdMode(String acId, int mode) {
        return new Select().from(ACModelDB.class).where("acId = ? and mode = ?", acId, mode).executeSingle();
    }

    /**
     * Matches on acId alone, so when several modes are stored for one acId, it returns whichever
     * row the query yields first.
     */
    public static ACModelDB queryById(String acId) {
        return new Select().from(ACModelDB.class).where("acId = ?", acId).executeSingle();
    }
}
