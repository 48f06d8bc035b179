/*
 * Static helpers for the gateway status log table built on ActiveAndroid queries: read all rows,
 * read rows with a given status text, delete every row, or save one entry.
 */
package com.alrevo.smarthome.debug;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class GWStatusInfoDbUtil {

    public static List<GWStatusInfo> get(){
        return new Select().from(GWStatusInfo.class).execute();
    }

    public static List<GWStatusInfo> getWithStatus(String status){
        return new Select().from(GWStatusInfo.class).where("status=?",status).execute();
    }

    public static void delete(){
        new Delete().from(GWStatusInfo.class).execute();
    }

    public static void save(GWStatusInfo gwPW){
        gwPW.save();
    }
}
