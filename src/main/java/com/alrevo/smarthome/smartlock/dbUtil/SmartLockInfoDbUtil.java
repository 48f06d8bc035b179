/*
 * Static ActiveAndroid helpers that store and look up SmartLockInfo rows, filtered by gateway
 * through the gwId column and by lock through the mac column.
 */
package com.alrevo.smarthome.smartlock.dbUtil;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;
import com.alrevo.smarthome.smartlock.dbBean.SmartLockInfo;

import java.util.List;

public class SmartLockInfoDbUtil {

    public static void save(SmartLockInfo smartLockDB) {
        // A null record is ignored rather than saved.
        if (smartLockDB == null) {
            return;
        }

        smartLockDB.save();
    }

    public static List<SmartLockInfo> findAll(String gwId) {
        return new Select().from(SmartLockInfo.class).where("gwId = ?", gwId).execute();
    }

    public static SmartLockInfo findByMac(String gwId, String deviceMac) {
        // An empty or null MAC returns null without querying; otherwise executeSingle gives the
        // first matching row, or null if none match.
        if (TextUtils.isEmpty(deviceMac)) {
            return null;
        }

        return new Select().from(SmartLockInfo.class).where("gwId = ? and mac = ?", gwId, deviceMac).executeSingle();
    }

    private static void deleteByMac(String gwId, String deviceMac) {
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        new Delete().from(AirCleanerDB.class).where("gwId = ? and mac = ?", gwId, deviceMac).executeSingle();
    }
}
