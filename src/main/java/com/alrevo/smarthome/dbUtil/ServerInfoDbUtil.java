/*
 * Holds server settings in the ServerInfo table: get returns the first row or null, delete clears
 * every row, and save inserts or updates one.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.ServerInfo;

public class ServerInfoDbUtil {

	public static ServerInfo get() {
		return new Select().from(ServerInfo.class).executeSingle();
	}
	
	public static void delete() {
		new Delete().from(ServerInfo.class).execute();
	}

	public static void save(ServerInfo appInfo) {
		appInfo.save();
	}
}
