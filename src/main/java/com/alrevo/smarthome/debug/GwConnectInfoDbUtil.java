/*
 * Static ActiveAndroid queries over GwConnectInfo rows: time-bounded reads, a bulk delete and a
 * save.
 */
package com.alrevo.smarthome.debug;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class GwConnectInfoDbUtil {

    /**
     * Returns rows whose dateSecond is at or after the bound, newest first. The bound must use the
     * same unit as the stored values.
     */
    public static  List<GwConnectInfo> get(long dateSecond) {
        return new Select()
                .from(GwConnectInfo.class)
                .where("dateSecond>=?", dateSecond)
                .orderBy("dateSecond DESC")
                .execute();
    }

    /**
     * Same time bound and ordering as above, further restricted to a single type code.
     */
    public static  List<GwConnectInfo> get(long dateSecond, int type) {
        return new Select()
                .from(GwConnectInfo.class)
                .where("dateSecond>=? and type=?", dateSecond, type)
                .orderBy("dateSecond DESC")
                .execute();
    }

    /**
     * Removes every row in the table, with no filter.
     */
    public static void delete() {
        new Delete().from(GwConnectInfo.class).execute();
    }

    public static void save(GwConnectInfo info) {
        info.save();
    }

}
