/*
 * Reads, clears and appends rows of the ExceptionInfo table; get returns every stored row and
 * delete removes all of them, with no filter.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.ExceptionInfo;

import java.util.List;

public class ExceptionInfoDbUtil {

	public static List<ExceptionInfo> get() {
		return new Select().from(ExceptionInfo.class).execute();
	}
	
	public static void delete() {
		new Delete().from(ExceptionInfo.class).execute();
	}
	
	public static void save(ExceptionInfo serverInfo) {
		serverInfo.save();
	}
}
