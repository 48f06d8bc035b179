/*
 * Tracks which devices belong to which groups as DevGroupRelationInfo rows, looked up by int
 * device id and string group id. Every query is limited to the current gateway through
 * SmartHomeApplication.gateWayMAC.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DevGroupRelationInfo;

import java.util.List;

public class DevGroupInfoDbUtil {

    public static void save(DevGroupRelationInfo devGroupRelationInfo) {
        if (devGroupRelationInfo == null) {
            return;
        }
        devGroupRelationInfo.save();
    }

    public static List<DevGroupRelationInfo> findByDevId(int devId) {
        return new Select().from(DevGroupRelationInfo.class)
                .where("gwId = ? and devid = ?", SmartHomeApplication.gateWayMAC, devId)
                .execute();
    }

    public static List<DevGroupRelationInfo> findByGroupId(String groupId) {
        return new Select().from(DevGroupRelationInfo.class)
                .where("gwId = ? and groupId = ?", SmartHomeApplication.gateWayMAC, groupId)
                .execute();
    }

    /**
     * Returns the link of one device to one group, or null when the device is not in that group.
     */
    public static DevGroupRelationInfo findByDevIdGroupId(int devId, String groupId) {
        return new Select().from(DevGroupRelationInfo.class)
                .where("gwId = ? and devid = ? and groupId = ?", SmartHomeApplication.gateWayMAC,
                        devId, groupId).executeSingle();
    }

    /**
     * Removes the device from this one group only; deleteByDevId removes it from all of its
     * groups.
     */
    public static void deleteByDevIdGroupId(int devId, String groupId) {
        new Delete().from(DevGroupRelationInfo.class)
                .where("gwId = ? and devid = ? and groupId = ?", SmartHomeApplication.gateWayMAC,
                        devId, groupId).executeSingle();
    }

    public static List<DevGroupRelationInfo> findAll() {
        return new Select().from(DevGroupRelationInfo.class)
                .where("gwId = ?", SmartHomeApplication.gateWayMAC)
                .execute();
    }

    public static void deleteByDevId(int devId) {
        new Delete().from(DevGroupRelationInfo.class)
                .where("gwId = ? and devid = ?", SmartHomeApplication.gateWayMAC, devId)
                .execute();
    }
}
