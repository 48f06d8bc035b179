/*
 * CRUD helpers for AreaInfo rows. Almost every query filters on gwId =
 * SmartHomeApplication.gateWayMAC, so the same id or name under another gateway is never read,
 * changed or removed. The exceptions are delete(AreaInfo), which removes the object it is given,
 * and deleteSequence, which works on SQLite's table of autoincrement counters.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.AreaInfo;

import java.util.List;

public class AreaInfoDbUtil {

    public static void save(AreaInfo areaInfo) {
        if (areaInfo == null) {
            return;
        }
        areaInfo.save();
    }

    public static List<AreaInfo> findAll() {
        return new Select().from(AreaInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
    }

    public static AreaInfo findById(int id) {
        return new Select().from(AreaInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id).executeSingle();
    }

    /**
     * 根据名称查询获取一条数据
     */
    public static AreaInfo findByName(String name) {
        // Returns the first area with that name for this gateway, or null; findByNameEn returns a
        // list instead.
        return new Select().from(AreaInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name).executeSingle();
    }

    /**
     * 根据英文名称查询数据
     */
    public static List<AreaInfo> findByNameEn(String nameEn) {
        return new Select().from(AreaInfo.class).where("gwId = ? and nameEn = ?", SmartHomeApplication.gateWayMAC, nameEn).execute();
    }


    public static void updateNameIconById(int id, String name, String icon) {
        // The two values fill the two set placeholders in order, and id and the gateway fill the
        // where clause.
        new Update(AreaInfo.class).set("name=?, icon = ?", name, icon).where("gwId = ? and id = ?",
                SmartHomeApplication.gateWayMAC, id).execute();
    }

    public static void updateNameIconByName(String oldName, String newName, String icon) {
        new Update(AreaInfo.class).set("name=?, icon = ?", newName, icon).where("gwId = ? and name = ?",
                SmartHomeApplication.gateWayMAC, oldName).execute();
    }

    public static void updateNameEnById(int id, String nameEn, String icon) {
        new Update(AreaInfo.class).set("nameEn=?, icon = ?", nameEn, icon).where("gwId = ? and id = ?",
                SmartHomeApplication.gateWayMAC, id).execute();
    }

    /**
     * 删除AreaInfo序列号
     */
    public static void deleteSequence() {
        // Removing the sqlite_sequence entry named 'area' resets that table's autoincrement
        // counter, so after deleteByAll new rows are numbered from 1 again.
        ActiveAndroid.execSQL("DELETE FROM sqlite_sequence WHERE name='area'");
    }

    public static void deleteByAll() {
        new Delete().from(AreaInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
    }

    public static void delete(AreaInfo areaInfo) {
        // Deletes this object's row by its own id with no gateway filter; unlike save, a null
        // argument throws NullPointerException.
        areaInfo.delete();
    }

    public static void deleteById(int id) {
        new Delete().from(AreaInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id).executeSingle();
    }

    public static void deleteByName(String name) {
        new Delete().from(AreaInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name).executeSingle();

    }

    public static void deleteByNameEn(String nameEn) {
        new Delete().from(AreaInfo.class).where("gwId = ? and nameEn = ?", SmartHomeApplication.gateWayMAC, nameEn).executeSingle();
    }
}
