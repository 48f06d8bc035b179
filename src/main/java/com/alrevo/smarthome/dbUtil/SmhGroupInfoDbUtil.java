/*
 * Saves switch-panel groups and finds one by its keyId, with the lookup limited to the gateway
 * selected in SmartHomeApplication at the time of the call.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmhGroupInfo;

/**
 * Switch-panel groups of the current SmartHomeApplication.gateWayMAC.
 */
public class SmhGroupInfoDbUtil {

    /**
     * A null info is ignored.
     */
    public static void save(SmhGroupInfo info) {
        if (info == null) {
            return;
        }
        info.save();
    }

    /**
     * Returns null when the key has no group on this gateway.
     */
    public static SmhGroupInfo findByKeyId(int keyId) {
        return new Select().from(SmhGroupInfo.class).where("gwId = ? and keyId = ?", SmartHomeApplication.gateWayMAC, keyId)
                .executeSingle();
    }
}
