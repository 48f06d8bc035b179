/*
 * Static ActiveAndroid queries over LockLogInfo rows: read all, read by result, delete all, and
 * save.
 */
package com.alrevo.smarthome.debug;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class LockLogInfoDbUtil {

    /**
     * There is no order clause, so rows come back in the database's default order.
     */
    public static List<LockLogInfo> get() {
        return new Select()
                .from(LockLogInfo.class)
                .execute();
    }

    /**
     * Exact match on the result column, as used by the popup filters.
     */
    public static  List<LockLogInfo> getWithResult(String result) {
        return new Select()
                .from(LockLogInfo.class)
                .where("result=?", result)
                .execute();
    }

    /**
     * Removes every row in the table, with no filter.
     */
    public static void delete() {
        new Delete().from(LockLogInfo.class).execute();
    }

    public static void save(LockLogInfo info) {
        info.save();
    }
}
