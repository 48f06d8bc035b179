/*
 * Parses a JSON payload, takes the object stored under the gateway MAC in upper case, and copies
 * its arrays into local SQLite tables of the same names. Each listed table is emptied and then
 * refilled row by row on a separate thread, so saveData returns as soon as that thread starts.
 * When every table has been tried, an intent with a refresh action is broadcast so that screens
 * can reload.
 */
package com.alrevo.smarthome.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//数据同步类
public class DataSyncUtil {

	/**
	 * The database handle is read from the application when the instance is built; InsertSQL
	 * checks that it is non-null and open before writing.
	 */
	private SQLiteDatabase db = SmartHomeApplication.getInstance().smartHomeDB;
	private JSONArray mJSONArray;
	private String json;
	private Context mContext;
	/**
	 * Set by saveData before the worker thread starts, and only read by that thread afterwards.
	 */
	private JSONObject locations;

	/**
	 * Only stores its inputs; nothing is parsed until saveData is called.
	 */
	public DataSyncUtil(String json, Context mContext) {
		super();
		this.json = json;
		this.mContext = mContext;
	}

	@SuppressWarnings("unused")
	public void saveData() {

		JSONTokener jsonParser;
		try {
			jsonParser = new JSONTokener(json);

			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			// The lookup key is the gateway MAC in upper case, so the payload must use that exact
			// upper-case spelling as its top-level key.
			String macnum = SmartHomeApplication.gateWayMAC.toUpperCase();

			// Both branches call getJSONObject, which throws JSONException when the key is absent;
			// the catch below then runs, no thread starts and no table is touched.
			if(!jsonObject.isNull(macnum)){
				locations = jsonObject.getJSONObject(macnum);
			}
			else{
				locations = jsonObject.getJSONObject(macnum);
			}

			// Tables are written in the order listed. Each InsertSQL call catches its own JSON
			// errors, so one missing or malformed table does not stop the ones after it.
			Thread t = new Thread(new Runnable() {
				public void run() {
					// 情景模式

					InsertSQL(locations, "SceneModel", new String[] { "id", "name",
							"icon", "mark" });
					// 设备;

					InsertSQL(locations, "devin", new String[] { "password", "mac", "netId",
							"switchstate", "isvisible", "id", "name", "state", "type",
							"voltage", "temperature", "humidity" });

					// 功能
					InsertSQL(locations, "function", new String[] { "id", "iconPath",
							"name" });

					// 区域分类
					InsertSQL(locations, "area_category", new String[] { "id", "icon",
							"name", "state" });

					// 设备图标
					InsertSQL(locations, "icons", new String[] { "id", "path", "name",
							"type" });

					// 遥控器分类
					InsertSQL(locations, "rcdev_category", new String[] { "id",
							"icon", "name", "mark" });

					// 遥控器
					InsertSQL(locations, "rcdev", new String[] { "id", "type", "name",
							"area", "description", "irt" });

					// 导航
					InsertSQL(locations, "navigation", new String[] { "id",
							"iconpath", "name" });

					// 按键模版
					InsertSQL(locations, "key_template", new String[] { "id",
							"rc_category", "name", "icon", "fix", "position" });

					// 快捷方式
					InsertSQL(locations, "shortcut", new String[] { "id", "tablename",
							"name", "icon", "type", "position" });
					// 区域与设备关系

					InsertSQL(locations, "dev_region_relation", new String[] { "id",
							"regionid", "devid", "choosestate" });

					// 情景模式与设备关系

					InsertSQL(locations, "scene_dev_relation", new String[] { "id",
							"sceneid", "devid", "choosestate" });

					// 遥控器与区域的关系
					InsertSQL(locations, "rc_area_relation", new String[] { "id",
							"rcid", "areaid" });

					// 组
					InsertSQL(locations, "smh_group", new String[] { "id", "name",
							"keyId", "keyPort", "keyAmount" });

					// 执行情景模式下设备步骤
					InsertSQL(locations, "scenemodel_execute", new String[] {"id", "executionstep", "sdrid", "step","devtype","devtype_en"});
					
					// 组下设备
					InsertSQL(locations, "dev_group_relation", new String[] { "devId",
							"groupId", "delay" });

					// 关联设备表
					InsertSQL(locations, "correlation_dev", new String[] { "id",
							"time", "lightid", "lightstate" });

					// 红外遥控日志
					InsertSQL(locations, "infrared_control_log", new String[] { "id",
							"log" });
					// 远程监控
					InsertSQL(locations, "RemoteMonitor", new String[] { "name",
							"port" });

					InsertSQL(locations, "Monitor", new String[] { "id", "GateWay",
							"MacWiFi", "AppUpTime", "CableConnect", "AppVersion", "IP",
							"HardwareVersion", "DevName", "nSeq", "WebVersion", "DevId",
							"WiFiIPMethod", "P2P_TutkUID", "NetMask", "WifiConnect",
							"WiFiIP", "Port", "DNS0", "IPMethod", "MacEth0", "DNS1",
							"Version", "Ddns", "ConnetionState", "sid" });

					// 遥控器按键
					InsertSQL(locations, "keys", new String[] { "id", "icon", "name",
							"position", "devId", "fix" });
					// The broadcast is sent after all tables are attempted, whether or not some
					// were skipped, so listeners reload whatever was actually written.
					Intent intent = new Intent();
					intent.setAction("com.alrevo.smarthome.refreshFragmentOnDev");
					mContext.sendBroadcast(intent);
				}
			}, "updateSQLThread");
			t.start();
		} catch (JSONException e) {
			// Only errors raised before the thread starts land here; errors inside the worker are
			// logged per table by InsertSQL.
			e.printStackTrace();
		}
	}

	/**
	 * 批量插入；
	 * 
	 * @param table
	 *            表名；
	 * @param t_Colums
	 *            表字段名；
	 * 
	 */

	private void InsertSQL(JSONObject mObject, String table, String[] t_Colums) {
		JSONObject mJSONObject;
		try {
			// One ContentValues is reused for every row and cleared before each row, so values
			// never carry over from the previous row.
			ContentValues cv = new ContentValues();
			// 获得每个表json数组
			mJSONArray = (JSONArray) mObject.get(table);
			// get throws for a missing key rather than returning null, so a table absent from the
			// payload jumps to the catch before the DELETE and keeps its old rows.
			if (mJSONArray != null && db != null && db.isOpen()) {
				//先清表；
				db.execSQL(" DELETE from " + table);

				// Each array element becomes one inserted row, so an empty array leaves the table
				// empty after the DELETE.
				for (int single_table_single_row = 0; single_table_single_row < mJSONArray
						.length(); single_table_single_row++) {
					cv.clear();
					for (int i = 0; i < t_Colums.length; i++) {
						mJSONObject = (JSONObject) mJSONArray
								.get(single_table_single_row);
						// Each name serves as both the JSON key and the column name, so they must
						// match exactly; keys that are missing or null are left out, letting the
						// column take its default, and present values are stored as strings.
						if(!mJSONObject.isNull(t_Colums[i]))
						cv.put(t_Colums[i], mJSONObject.getString(t_Colums[i]));
					}
					db.insert(table, null, cv);
				}
			}
		} catch (JSONException e) {
			// The log line carries the table name, so a failing table can be found; the caller
			// still goes on to the next table.
			Log.e("fragmentDataSynchronization", "tabname:" + table + " "
					+ e.toString());
		}

	}
}
