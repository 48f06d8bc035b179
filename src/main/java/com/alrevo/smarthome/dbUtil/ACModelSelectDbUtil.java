/*
 * Static ActiveAndroid helpers that save, delete or look up the ACModelSelectDB row for an acId; a
 * lookup returns null when no row matches.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelSelectDB;

public class ACModelSelectDbUtil {

    /**
     * A null argument returns at once, so callers may pass a lookup result through unchecked.
     */
    public static void saveACModel(ACModelSelectDB modelSelectDB) {
        if (modelSelectDB == null) {
            return;
        }
        modelSelectDB.save();
    }

    public static void deleteById(String acId) {
        new Delete().from(ACModelSelectDB.class).where("acId = ?", acId).executeSingle();
    }

    public static ACModelSelectDB queryById(String acId) {
        return new Select().from(ACModelSelectDB.class).where("acId = ?", acId).executeSingle();
    }
}
