/*
 * Handles scene records with an id, name, nameEn and icon. Each query and update, and every delete
 * except delete(SceneInfo), filters gwId by SmartHomeApplication.gateWayMAC at call time.
 * deleteSequence resets the autoincrement counter of the table named scene.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneInfo;

import java.util.List;

public class SceneInfoDbUtil {

	public static void save(SceneInfo info) {
		if (info == null)
			return;
		info.save();
	}

	public static List<SceneInfo> findAll() {
		return new Select().from(SceneInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
	}

	public static List<SceneInfo> findById(int id) {
		return new Select().from(SceneInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}

	public static SceneInfo findByName(String name) {
		return new Select().from(SceneInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name)
				.executeSingle();
	}

	public static List<SceneInfo> findByNameEn(String nameEn) {
		return new Select().from(SceneInfo.class).where("gwId = ? and nameEn = ?", SmartHomeApplication.gateWayMAC, nameEn)
				.execute();
	}

	public static void updateNameIconById(int id,String name,String icon) {
		// Replaces name and icon in one statement and leaves nameEn untouched; updateNameEnById
		// likewise replaces nameEn and icon but leaves name.
		new Update(SceneInfo.class).set("name=?, icon = ?", name, icon).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}
	
	public static void updateNameEnById(int id,String nameEn,String icon) {
		new Update(SceneInfo.class).set("nameEn=?, icon = ?", nameEn, icon).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.execute();
	}
	
	public static void deleteByAll() {
		new Delete().from(SceneInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
	}
	/**
	 * 删除 SCENE 表 自增主键
	 */
	public static void deleteSequence(){
		// With the sqlite_sequence entry gone, SQLite numbers the next AUTOINCREMENT row from the
		// largest id still in the table plus one, or from 1 if the table is empty. For example,
		// once no scene rows remain for any gateway, the next scene gets id 1 instead of
		// continuing the old count.
		ActiveAndroid.execSQL("DELETE FROM sqlite_sequence WHERE name='scene'");
	}
	
	public static void delete(SceneInfo info) {
		// Removes this object's row by its row id, without the gateway filter the other deletes
		// apply.
		info.delete();
	}

	public static void deleteById(long id) {
		new Delete().from(SceneInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id).executeSingle();
	}

	public static void deleteByName(String name) {
		new Delete().from(SceneInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name).executeSingle();
	}

	public static void deleteByNameEn(String nameEn) {
		new Delete().from(SceneInfo.class).where("gwId = ? and nameEn = ?", SmartHomeApplication.gateWayMAC, nameEn).executeSingle();
	}
}
