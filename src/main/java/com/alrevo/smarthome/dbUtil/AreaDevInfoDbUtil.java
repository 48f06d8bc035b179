/*
 * Reads and writes area-to-device link rows. Every query adds gwId =
 * SmartHomeApplication.gateWayMAC, so it sees only links of the gateway currently selected; save
 * stores the row as given, so its gwId must be set beforehand.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.AreaDevRelationInfo;

import java.util.List;

public class AreaDevInfoDbUtil {

    public static void save(AreaDevRelationInfo areaDevRelationInfo) {
        if (areaDevRelationInfo == null) {
            return;
        }
        areaDevRelationInfo.save();
    }

    public static List<AreaDevRelationInfo> findByDevId(String devId) {
        return new Select().from(AreaDevRelationInfo.class)
                .where("gwId = ? and devId = ?", SmartHomeApplication.gateWayMAC, devId).execute();
    }

    /**
     * 查询同一区域内的所有设备
     */
    public static List<AreaDevRelationInfo> findByAreaName(String areaName) {
        // Returns every link whose areaName matches, which is every device in that area for this
        // gateway.
        return new Select().from(AreaDevRelationInfo.class).where("gwId = ? and areaName = ?", SmartHomeApplication.gateWayMAC, areaName).execute();
    }

    public static List<AreaDevRelationInfo> findByAreaNameDevId(String areaName, String devId) {
        return new Select().from(AreaDevRelationInfo.class).where("gwId = ? and areaName = ? and devId = ?",
                SmartHomeApplication.gateWayMAC, areaName, devId).execute();
    }

    public static List<AreaDevRelationInfo> findAll() {
        return new Select().from(AreaDevRelationInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
    }

    public static void deleteByAll() {
        new Delete().from(AreaDevRelationInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
    }

    /**
     * Renames the area only in link rows; the area's own row is renamed separately through
     * AreaInfoDbUtil.
     */
    public static void updateName(String oldName, String newName) {
        new Update(AreaDevRelationInfo.class).set("areaName=?", newName).where("gwId = ? and areaName = ?",
                SmartHomeApplication.gateWayMAC, oldName).execute();
    }

    /**
     * 只删除区域-设备关联表记录
     */
    public static void deleteByDevId(String devId) {
        // Removes each link of the device, in any area, and leaves the device and area rows
        // themselves alone.
        new Delete().from(AreaDevRelationInfo.class).where("gwId = ? and devId = ?",
                SmartHomeApplication.gateWayMAC, devId).execute();
    }

    public static void deleteByDevIdAreaName(String areaName, String devId) {
        // The parameters come as areaName then devId, but they are bound as devId then areaName to
        // follow the placeholder order.
        new Delete().from(AreaDevRelationInfo.class).where("gwId = ? and devId = ? and areaName = ?", SmartHomeApplication.gateWayMAC,
                devId, areaName).executeSingle();
    }

}
