/*
 * Stores camera records per user, keyed by did and userId, with three int flags: isFirst marks the
 * default camera, and isChoosed and isAlarm hold per-camera choices. save works as an upsert that
 * copies connection fields onto an existing row. setDefaultCamera rewrites isFirst across all of a
 * user's cameras so that queryDefaultCamera finds the one set to 1.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.RelateCamera;

import java.util.List;

public class RelateCameraDbUtil {

	public static List<RelateCamera> queryAllByUser(String userId) {
		return new Select().from(RelateCamera.class).where("userId = ?", userId).execute();
	}

	public static List<RelateCamera> queryAll() {
		return new Select().from(RelateCamera.class).execute();
	}

	public static RelateCamera queryByDid(String did, String userId) {
		return new Select().from(RelateCamera.class).where("did = ? and userId = ?", did, userId)
				.executeSingle();
	}
	
	public static RelateCamera queryDefaultCamera(String userId) {
		return new Select().from(RelateCamera.class).where(
				"isFirst = ? and userId = ?", 1, userId).executeSingle();
	}
	
	public static void setDefaultCamera(RelateCamera camera) {
		List<RelateCamera> cameras = queryAllByUser(camera.getUserId());
		// A user with no cameras leaves the table untouched.
		if(cameras!=null&&cameras.size()!=0){
			ActiveAndroid.beginTransaction();
			try {
				for (RelateCamera cam : cameras) {
					// Example: with cameras A, B and C and B passed in, A and C get 0 and B gets
					// 1; if the passed did matches none of them, every camera ends at 0.
					if(cam.getDid().equals(camera.getDid())){
						cam.setIsFirst(1);
						}else{
							cam.setIsFirst(0);
						}
					cam.save();
				}
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		}
	}
	
	public static void saveNoGwCamera(List<RelateCamera> cameras) {
		ActiveAndroid.beginTransaction();
		try {
			for (RelateCamera camera : cameras) {
				save(camera,camera.getDid());
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public static void deleteByDid(String did,String userId) {
		new Delete().from(RelateCamera.class).where("did = ? and userId = ?", did, userId)
				.execute();
	}

	public static void save(RelateCamera camera,String did) {
		// Looks up by the did argument but copies camera.getDid() onto the found row, so the row's
		// did changes when the two differ.
		RelateCamera item = queryByDid(did,camera.getUserId());
		if (item == null) {
			camera.save();
		} else {
			// isFirst, isChoosed and isAlarm on the stored row keep their stored values.
			item.setName(camera.getName());
			item.setPwd(camera.getPwd());
			item.setUser(camera.getUser());
			item.setDid(camera.getDid());
			item.save();
		}
	}

	public static void saveChoosed(String did, String userId,int choosed) {
		RelateCamera item = queryByDid(did, userId);
		if (item != null) {
			item.setIsChoosed(choosed);
			item.save();
		}
	}
	
	public static void saveAlarm(String did, String userId,int alarm) {
		RelateCamera item = queryByDid(did, userId);
		if (item != null) {
			item.setIsAlarm(alarm);
			item.save();
		}
	}
	
	public static List<RelateCamera> queryChoosed(String userId) {
		return new Select().from(RelateCamera.class)
				.where("userId = ? and isChoosed = ?", userId,1).execute();
	}
	

	
	
	public static void clear() {
		// Deletes cameras of every user, not only one.
		new Delete().from(RelateCamera.class).execute();
	}
}
