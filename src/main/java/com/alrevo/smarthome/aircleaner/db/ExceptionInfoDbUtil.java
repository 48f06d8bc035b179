/*
 * Stores ExceptionDB records, each an app version and a message. save writes one, get returns
 * every row, and delete clears the whole table at once.
 */
package com.alrevo.smarthome.aircleaner.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.aircleaner.dbbean.ExceptionDB;

import java.util.List;

public class ExceptionInfoDbUtil {

	public static List<ExceptionDB> get(){
		return new Select().from(ExceptionDB.class).execute();
	}
	
    public static void delete(){
		new Delete().from(ExceptionDB.class).execute();
	}
	
	public static void save(ExceptionDB info){
		info.save();
	}
	
}
