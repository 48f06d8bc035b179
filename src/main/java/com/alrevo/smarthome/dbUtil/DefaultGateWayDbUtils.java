/*
 * Keeps the current remote account's default gateway in a DefaultGateWay row. save encodes the
 * password with DeEnCodeUtil before it is stored, and get decodes it on the way out, so callers
 * only handle plain text.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DefaultGateWay;
import com.alrevo.smarthome.utils.DeEnCodeUtil;

public class DefaultGateWayDbUtils {
    /**
     * Looks the row up by SmartHomeApplication.remoteAccount and returns null when the account has
     * none; the returned object's pwd is already decoded.
     */
    public static DefaultGateWay get() {
        final DefaultGateWay defaultGateWay = new Select()
                .from(DefaultGateWay.class)
                .where("userId = ?", SmartHomeApplication.remoteAccount)
                .executeSingle();
        if (defaultGateWay == null) {
            return null;
        }
        defaultGateWay.setPwd(DeEnCodeUtil.decode(defaultGateWay.getPwd()));
        return defaultGateWay;
    }

    public static void save(String deviceBindingId, String defaultGwPwdEnc, String pwd, String gwId) {
        // This delete has no where clause, so it is not limited to the current account before the
        // new row is written.
        new Delete().from(DefaultGateWay.class).executeSingle();
        DefaultGateWay defaultGateWay = new DefaultGateWay();
        defaultGateWay.setDeviceBindingId(deviceBindingId);
        defaultGateWay.setDefaultGwPwdEnc(defaultGwPwdEnc);
        defaultGateWay.setPwd(DeEnCodeUtil.encode(pwd));
        defaultGateWay.setUserId(SmartHomeApplication.remoteAccount);
        defaultGateWay.setGwId(gwId);
        defaultGateWay.save();
    }

}
