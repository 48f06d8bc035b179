/*
 * Exports an SQLite database to JSON and loads such JSON back into a fixed set of tables. DB2JSON
 * reads every table listed in sqlite_master, except names containing "old", into a JSONObject
 * keyed by table name, whose value is an array of row objects mapping column name to text. JSON2DB
 * goes the other way: for each table it knows, it passes a hard-coded column list to
 * insertJsonData2DB, which empties that table and inserts the rows stored under its key. Only the
 * listed columns are restored, so extra keys in the JSON are ignored.
 */
package com.alrevo.smarthome.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBUpdateHelper {
	
	public DBUpdateHelper() {
		
	}
		
	/**
	 * 将数据库的表中内容转化成Json格式字符串
	 * @param db 数据库
	 * @return
	 */
	public JSONObject DB2JSON(SQLiteDatabase db) {
		// sqlite_master lists every table, so internal ones such as sqlite_sequence are exported
		// too when present.
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor c = db.rawQuery(sql, null);
		JSONObject table_json = new JSONObject();
		try {
			while (c.moveToNext()) {
				String tableName = c.getString(0);
				// The match is a case-sensitive substring test, so any name containing "old"
				// anywhere is left out of the export.
				if(tableName.contains("old")) {
					continue;
				}
				String sqlStr = "select * from " + tableName;
				Cursor cursor = db.rawQuery(sqlStr, null);
				JSONArray rowAry = new JSONArray();
				JSONObject item_js = null;
				// Each row becomes one object read column by column with getString, so numbers
				// come out as text; a NULL column yields null, and putting null removes the key,
				// so that column is absent from the row object.
				while (cursor.moveToNext()) {
					item_js = new JSONObject();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						item_js.put(cursor.getColumnName(i), cursor.getString(i));
					}
					rowAry.put(item_js);
				}
				cursor.close();
				// An empty table still gets a key with an empty array, so importing it later
				// empties the matching table.
				table_json.put(tableName, rowAry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return table_json;
	}
	
	/**
	 * 将Json格式字符串更新到数据库中
	 * @param db
	 * @param js 数据
	 */
	public void JSON2DB(SQLiteDatabase db, JSONObject js) {

		// Each call replaces one table on its own; a table whose key is absent from js is logged
		// and left as it was, and the remaining calls still run.
		this.insertJsonData2DB(db, js, "devin",
				new String[]{"password", "mac", "netId", "switchstate", "isvisible", "id", "name", "state", "type",
				"voltage", "temperature", "humidity", "position", "type_en"});
		this.insertJsonData2DB(db, js, "area_category", new String[]{"id", "icon", "name", "state", "name_en"});
		// Only one of three scene, navigation and shortcut table sets is restored, picked by
		// SmartHomeApplication.systemSuite: "security", "multimedia", or any other value for the
		// default set; keys in js for the other sets are ignored.
		if(SmartHomeApplication.systemSuite.equals("security")){
			this.insertJsonData2DB(db, js, "SecuritySceneModel", new String[]{"id", "name", "icon", "mark", "name_en"});
			this.insertJsonData2DB(db, js, "securitynavigation", new String[]{"id", "iconpath", "name", "name_en"});
			this.insertJsonData2DB(db, js, "securityslideshortcut",
					new String[]{"id", "tablename", "name", "icon", "type", "position", "name_en"});
		}else if(SmartHomeApplication.systemSuite.equals("multimedia")){
			this.insertJsonData2DB(db, js, "CinemaSceneModel", new String[]{"id", "name", "icon", "mark", "name_en"});
			this.insertJsonData2DB(db, js, "cinemanavigation", new String[]{"id", "iconpath", "name", "name_en"});
			this.insertJsonData2DB(db, js, "cinemaslideshortcut",
					new String[]{"id", "tablename", "name", "icon", "type", "position", "name_en"});
		}else{
			this.insertJsonData2DB(db, js, "SceneModel", new String[]{"id", "name", "icon", "mark", "name_en"});
			this.insertJsonData2DB(db, js, "navigation", new String[]{"id", "iconpath", "name", "name_en"});
			this.insertJsonData2DB(db, js, "slideshortcut",
					new String[]{"id", "tablename", "name", "icon", "type", "position", "name_en"});
		}
		
		this.insertJsonData2DB(db, js, "key_template",
				new String[]{"id", "rc_category", "name", "icon", "fix", "position", "keyInfo", "name_en", "icon_en"});
		this.insertJsonData2DB(db, js, "fixshortcut",
				new String[]{"id", "tablename", "name", "icon", "type", "position", "name_en"});
		this.insertJsonData2DB(db, js, "dev_region_relation", new String[]{"id", "regionid", "devid", "choosestate"});	
		this.insertJsonData2DB(db, js, "scene_dev_relation", new String[]{"id", "sceneid", "devid", "choosestate"});	
		this.insertJsonData2DB(db, js, "rc_area_relation", new String[]{"id", "rcid", "areaid"});
		this.insertJsonData2DB(db, js, "smh_group", new String[]{"id", "name", "keyId", "keyPort", "keyAmount"});
		this.insertJsonData2DB(db, js, "scenemodel_execute",
				new String[]{"id", "executionstep", "sdrid", "step", "devtype", "devtype_en"});
		this.insertJsonData2DB(db, js, "dev_group_relation", new String[]{"devId", "groupId", "delay"});
		this.insertJsonData2DB(db, js, "correlation_dev", new String[]{"id", "time", "lightid", "lightstate"});
		this.insertJsonData2DB(db, js, "infrared_control_log", new String[]{"id", "log"});
		this.insertJsonData2DB(db, js, "RemoteMonitor", new String[]{"name", "port"});
		this.insertJsonData2DB(db, js, "Monitor",
				new String[]{"id", "GateWay", "MacWiFi", "AppUpTime", "CableConnect", "AppVersion", "IP",
				"HardwareVersion", "DevName", "nSeq", "WebVersion", "DevId", "WiFiIPMethod", "P2P_TutkUID", "NetMask",
				"WifiConnect", "WiFiIP", "Port", "DNS0", "IPMethod", "MacEth0", "DNS1", "Version", "Ddns",
				"ConnetionState", "sid", "userName", "pwd"});
		this.insertJsonData2DB(db, js, "rcdev",
				new String[]{"id", "type", "name", "area", "description", "irt", "brand", "model"});	
		this.insertJsonData2DB(db, js, "ir_monitor_relation", new String[]{"id", "irId", "monitorId"});
		this.insertJsonData2DB(db, js, "keys",
				new String[]{"id", "icon", "name", "position", "devId", "fix", "keyInfo", "keyValue", "createTime",
				"name_en", "icon_en"});
		//以下是红外遥控的表
		this.insertJsonData2DB(db, js, "MachineBrand",
				new String[]{"ID", "MachineType", "Brand", "Language", "BrandNumber", "Pinyin", "Brand_en"});
		this.insertJsonData2DB(db, js, "Controller",
				new String[]{"ID", "BrandNumber", "SerialNumber", "BrandNumber_en"});
	}
	
	/**
	 * 将Json格式数据插入到指定数据库表中
	 * @param db
	 * @param js
	 * @param tabname 表名
	 * @param cloumns 列名
	 */
	private void insertJsonData2DB(SQLiteDatabase db, JSONObject js, String tabname, String[] cloumns) {
		// Reads the array stored under tabname, deletes every row of the table, then inserts one
		// row per array element, taking only the columns named in cloumns.
		try {
			ContentValues valueContent = new ContentValues();
			// js.get throws JSONException when tabname is not a key, so the catch below logs it
			// and the table is neither emptied nor refilled; a value that is not an array throws
			// ClassCastException instead, which this method does not catch.
			JSONArray jsonArray = (JSONArray) js.get(tabname);//表名
			int length = jsonArray.length();
			int Columnslength = cloumns.length;
			if (jsonArray != null) {
				// The whole table is emptied before the rows are inserted, so the JSON replaces
				// its contents.
				db.execSQL(" DELETE from " + tabname);//表名
				for (int i = 0; i < length; i++) {
					// One ContentValues is reused for every row, so it is cleared before each row
					// is built.
					valueContent.clear();
					for (int j = 0; j < Columnslength; j++) {
						// Each array element must be a JSON object; it is fetched again for every
						// column.
						JSONObject tmpJson = (JSONObject) jsonArray.get(i);
						// isNull is true both for a missing key and for an explicit JSON null.
						// Present values are stored as text through getString, so 220 becomes
						// "220".
						if(!tmpJson.isNull(cloumns[j])){
							valueContent.put(cloumns[j], tmpJson.getString(cloumns[j]));
						}else{
							// 英文列为空时用对应的原列值填充
							if(cloumns[j].equals("name_en")){
								// Fallback for a missing or null English column: copy the base
								// column. If the base column is missing too, the column stays NULL,
								// as the base column does.
								valueContent.put(cloumns[j], tmpJson.optString("name", null));
							}else if(cloumns[j].equals("type_en")){
								valueContent.put(cloumns[j], tmpJson.optString("type", null));
							}else if(cloumns[j].equals("icon_en")){
								valueContent.put(cloumns[j], tmpJson.optString("icon", null));
							}else if(cloumns[j].equals("devtype_en")){
								valueContent.put(cloumns[j], tmpJson.optString("devtype", null));
							}else if(cloumns[j].equals("Brand_en")) {
								valueContent.put(cloumns[j], tmpJson.optString("Brand", null));
							}else if(cloumns[j].equals("BrandNumber_en")) {
								valueContent.put(cloumns[j], tmpJson.optString("BrandNumber", null));
							}
						}
					}
					// Columns left out of valueContent, such as a missing non-English column, take
					// the table's default. For example {"id":"3","name":"Hall"} in area_category
					// gives id 3, name Hall, name_en Hall, with icon and state defaulted. insert
					// returns -1 rather than throwing on a constraint failure, so that row is
					// skipped and the loop goes on.
					db.insert(tabname, null, valueContent);
				}
			}
		} catch (JSONException e) {
			// Rows inserted before the exception stay in the table, since this method opens no
			// transaction of its own.
			Log.e("JSONException", "tabname"+":"+tabname+" "+e.toString());
		}
	}
}
