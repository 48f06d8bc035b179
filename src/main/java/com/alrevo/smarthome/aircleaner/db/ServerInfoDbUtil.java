/*
 * Stores the server address as ServerInfo rows. get reads one row, delete clears the whole table,
 * and save writes without removing other rows.
 */
package com.alrevo.smarthome.aircleaner.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.ServerInfo;

/**
 * 服务器地址信息
 */
public class ServerInfoDbUtil {

	public static ServerInfo get(){
		return new Select().from(ServerInfo.class).executeSingle();
	}
	
    public static void delete(){
		new Delete().from(ServerInfo.class).execute();
	}
	
	public static void save(ServerInfo info){
		info.save();
	}
	
}
