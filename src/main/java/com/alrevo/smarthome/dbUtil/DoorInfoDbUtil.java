/*
 * Stores one time value per door mac in DoorInfo rows. save updates the row for a mac when one
 * exists and inserts a new row otherwise.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.DoorInfo;

import java.util.List;

public class DoorInfoDbUtil {

    public static void save(String mac, int time) {
        // findByMac returns null when no row exists for this mac, and that choice between insert
        // and update keeps repeated saves of one mac from adding rows.
        final DoorInfo doorInfo = findByMac(mac);
        if (doorInfo == null) {
            new DoorInfo(mac, time).save();
        } else {
            doorInfo.setTime(time);
            doorInfo.save();
        }
    }

    public static DoorInfo findByMac(String mac) {
        return new Select().from(DoorInfo.class).where("mac = ?", mac).executeSingle();
    }

    public static List<DoorInfo> findAll() {
        return new Select().from(DoorInfo.class).execute();
    }
}
