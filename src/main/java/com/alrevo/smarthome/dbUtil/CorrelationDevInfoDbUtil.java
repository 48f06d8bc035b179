/*
 * Save, list and delete helpers for CorrelationDevInfo rows, each query filtered to the current
 * gateway through SmartHomeApplication.gateWayMAC. Device ids are ints here, matched against the
 * devid column.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.CorrelationDevInfo;

import java.util.List;

public class CorrelationDevInfoDbUtil {

    public static void save(CorrelationDevInfo correlationDevInfo) {
        if (correlationDevInfo == null) {
            return;
        }
        correlationDevInfo.save();
    }

    public static List<CorrelationDevInfo> findByDevId(int devId) {
        return new Select().from(CorrelationDevInfo.class)
                .where("gwId = ? and devid = ?", SmartHomeApplication.gateWayMAC, devId).execute();
    }

    public static List<CorrelationDevInfo> findAll() {
        return new Select().from(CorrelationDevInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
    }

    /**
     * Removes every correlation row of the device under the current gateway, not only the first
     * one.
     */
    public static void deleteByDevId(int devId) {
        new Delete().from(CorrelationDevInfo.class).where("gwId = ? and devid = ?",
                SmartHomeApplication.gateWayMAC, devId).execute();
    }
}
