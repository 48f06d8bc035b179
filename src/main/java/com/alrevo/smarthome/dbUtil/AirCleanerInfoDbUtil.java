/*
 * Stores each user's AirCleanerDB rows. saveByUserId replaces a user's whole set in one
 * transaction, and the other methods add, rename, remove or read single rows by userId and acId.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;

import java.util.ArrayList;
import java.util.List;

public class AirCleanerInfoDbUtil {

    public static void saveByUserId(ArrayList<AirCleanerDB> list, String userId) {

        if (list == null) {
            return;
        }
        // The delete and the saves share one transaction: if any save throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the user's old
        // rows survive; an empty list clears them, while a null list returned above without
        // touching anything.
        ActiveAndroid.beginTransaction();
        try {
            deleteByUserId(userId);
            for (AirCleanerDB airCleanerDB : list) {
                airCleanerDB.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    public static void saveAirCleanerInfo(AirCleanerDB airCleanerDB) {
        if (airCleanerDB == null) {
            return;
        }
        airCleanerDB.save();
    }

    private static void deleteByUserId(String userId) {
        new Delete().from(AirCleanerDB.class).where("userId = ?", userId).execute();
    }

    public static void deleteByUserIdAndAcid(String userId, String acId) {
        new Delete().from(AirCleanerDB.class).where("userId = ? and acId = ?", userId, acId).executeSingle();
    }

    public static void updateACNameByUserIdAndAcid(String userId, String acId, String acName) {
        // Loads the row, changes only its name and saves it back; when no row matches, nothing is
        // written.
        AirCleanerDB entry = new Select().from(AirCleanerDB.class).where("userId = ? and acId = ?", userId, acId).executeSingle();
        if (entry == null) {
            return;
        }
        entry.setAcName(acName);
        entry.save();
    }

    public static List<AirCleanerDB> queryByUserId(String userId) {
        return new Select().from(AirCleanerDB.class).where("userId = ?", userId).execute();
    }

    public static AirCleanerDB queryByUserIdAcid(String userId, String acId) {
        return new Select().from(AirCleanerDB.class).where("userId = ? and acId = ?", userId, acId).executeSingle();
    }

}
