/*
 * Manages rows linking scenes to devices, looked up by scene name, device id and a chooseState
 * column. Every query is limited to rows whose gwId equals SmartHomeApplication.gateWayMAC when
 * called, so rows of another gateway are never returned, changed or deleted. Rows refer to a scene
 * by its name, which is why updateName rewrites that name on the matching rows.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneDevRelationInfo;

import java.util.List;

public class SceneDevInfoDbUtil {

	public static void save(SceneDevRelationInfo info) {
		if (info == null)
			return;
		info.save();
	}
	
	public static List<SceneDevRelationInfo> findBySceneNameDevId(String sceneName, String devId) {
		return new Select().from(SceneDevRelationInfo.class)
				.where("gwId = ? and sceneName = ? and devId = ?", SmartHomeApplication.gateWayMAC,sceneName,devId)
				.execute();
	}
	
	public static List<SceneDevRelationInfo> findBySceneName(String sceneName) {
		return new Select().from(SceneDevRelationInfo.class)
				.where("gwId = ? and sceneName = ?", SmartHomeApplication.gateWayMAC,sceneName)
				.execute();
	}
	
	/**
	 * chooseState is bound as the given string, whereas deleteBySceneNameDevIdState binds it as
	 * the integer 1 or 0.
	 */
	public static List<SceneDevRelationInfo> findBySceneNameState(String sceneName,String chooseState) {
		return new Select().from(SceneDevRelationInfo.class)
				.where("gwId = ? and sceneName = ? and chooseState = ?", SmartHomeApplication.gateWayMAC,sceneName,chooseState)
				.execute();
	}
	
	public static List<SceneDevRelationInfo> findAll() {
		return new Select().from(SceneDevRelationInfo.class)
				.where("gwId = ?", SmartHomeApplication.gateWayMAC)
				.execute();
	}
	
	
	public static void updateName(String oldName,String name) {
		// Changes every relation row of the current gateway whose sceneName equals oldName; when
		// there are no such rows, nothing happens.
		new Update(SceneDevRelationInfo.class).set("sceneName=?", name)
				.where("gwId = ? and sceneName = ?", SmartHomeApplication.gateWayMAC,oldName).execute();
	}
	
	public static void deleteByAll() {
		new Delete().from(SceneDevRelationInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC)
				.execute();
	}
	
	public static void deleteBySceneName(String sceneName) {
		new Delete().from(SceneDevRelationInfo.class).where("gwId = ? and sceneName = ?", SmartHomeApplication.gateWayMAC, sceneName)
				.execute();
	}
	
	
	public static void deleteBySceneNameDevId(String sceneName,String devId) {
		new Delete().from(SceneDevRelationInfo.class)
				.where("gwId = ? and sceneName = ? and devId = ?", SmartHomeApplication.gateWayMAC, sceneName,devId)
				.executeSingle();
	}
	
	public static void deleteBySceneNameDevIdState(String sceneName,String devId,boolean state) {
		new Delete().from(SceneDevRelationInfo.class)
				.where("gwId = ? and sceneName = ? and devId = ? and chooseState = ?", SmartHomeApplication.gateWayMAC, 
						sceneName,devId,state?1:0)
				.executeSingle();
	}
}
