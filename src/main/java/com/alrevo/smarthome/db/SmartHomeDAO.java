/*
 * Reads and writes the per-gateway SQLite database of the smart-home app: remote controls and
 * their keys, areas, scenes, shortcuts, sensors, cameras, switch groups and the IR brand and model
 * catalogue. Most methods first call init(), which reopens the application's shared handle if it
 * is null or closed, then run SQL and turn each cursor row into an entity object. The constructor
 * fills the per-instance i18nMap from the app's language, and queries use it to pick the Chinese
 * or the _en column for names, icons, types, brand numbers and device types. A few methods skip
 * raw SQL and go through ActiveAndroid's Select or the DbUtil helpers instead.
 */
package com.alrevo.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.activeandroid.query.Select;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.RhtShowInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.DevGroupRelation;
import com.alrevo.smarthome.entity.DevRegionRelation;
import com.alrevo.smarthome.entity.Group;
import com.alrevo.smarthome.entity.GroupDevRelation;
import com.alrevo.smarthome.entity.IRCLight;
import com.alrevo.smarthome.entity.Icon;
import com.alrevo.smarthome.entity.KeyTemplate;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.entity.MachineBrand;
import com.alrevo.smarthome.entity.MachineModel;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.entity.RCDev;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.entity.RHT;
import com.alrevo.smarthome.entity.RcDevAreaRelation;
import com.alrevo.smarthome.entity.SceneModelExecutionStep;
import com.alrevo.smarthome.entity.ShortCut;
import com.alrevo.smarthome.entity.VisibleExecutionStepFormat;
import com.alrevo.smarthome.entity.Navis;
import com.alrevo.smarthome.entity.Mode;
import com.alrevo.smarthome.monitoring.MonitorInfo;
import com.alrevo.smarthome.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartHomeDAO {

	/**
	 * Read from the application's shared handle when the DAO is built. initDb replaces both this
	 * field and the shared handle, so other DAO instances keep the old, now closed, handle until
	 * their own init() sees isOpen() false and reopens.
	 */
	public SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
	/**
	 * Built anew by each initDb call for one gateway's database file; only initDb uses it, to
	 * create the file and open it.
	 */
	private DataBaseHelper myDbHelper=null;

	/**
	 * Runs init() before filling i18nMap. That works because field initializers, including
	 * i18nMap's at the bottom of the class, run before the constructor body.
	 */
	public SmartHomeDAO(Context context) {
		this.mContext=context;
		init();
		// Only the exact value "zh" selects the base columns. Any other language, and also null
		// (since "zh".equals(null) is false), selects the _en columns.
		if("zh".equals(SmartHomeApplication.language)){
			i18nMap.put(NAME, "name");
			i18nMap.put(ICON, "icon");
			i18nMap.put(TYPE, "type");
			i18nMap.put(LANGUAGE, "0");
			i18nMap.put(BRAND,"Brand");
			i18nMap.put(BRANDNUMBER,"BrandNumber");
			i18nMap.put(DEVTYPE,"devtype");
		}else{
			i18nMap.put(NAME, "name_en");
			i18nMap.put(ICON, "icon_en");
			i18nMap.put(TYPE, "type_en");
			i18nMap.put(LANGUAGE, "2");
			i18nMap.put(BRAND, "Brand_en");
			i18nMap.put(BRANDNUMBER, "BrandNumber_en");
			i18nMap.put(DEVTYPE,"devtype_en");
		}
	}
	/**
	 * Unlike the one-argument constructor, this always reopens. It closes whatever shared handle
	 * is open and switches it to the database file of the given MAC.
	 */
	public SmartHomeDAO(Context context,String smartHomeMacAdress) {
		this.mContext=context;
		init(smartHomeMacAdress);
		if("zh".equals(SmartHomeApplication.language)){
			i18nMap.put(NAME, "name");
			i18nMap.put(ICON, "icon");
			i18nMap.put(TYPE, "type");
			i18nMap.put(LANGUAGE, "0");
			i18nMap.put(BRAND,"Brand");
			i18nMap.put(BRANDNUMBER,"BrandNumber");
			i18nMap.put(DEVTYPE,"devtype");
		}else{
			i18nMap.put(NAME, "name_en");
			i18nMap.put(ICON, "icon_en");
			i18nMap.put(TYPE, "type_en");
			i18nMap.put(LANGUAGE, "2");
			i18nMap.put(BRAND,"Brand_en");
			i18nMap.put(BRANDNUMBER,"BrandNumber_en");
			i18nMap.put(DEVTYPE,"devtype_en");
		}
	}

	/**
	 * Cheap when the handle is already open. This is why most methods call it first: after another
	 * instance's initDb has closed the old handle, this instance's mDB is closed too, and the next
	 * call reopens it.
	 */
	private void init() {
		if(mDB == null||!mDB.isOpen()){
			// Reopens the database of the gateway currently stored on the application.
			initDb(SmartHomeApplication.gateWayMAC);
		}
	}

	/**
	 * Always reopens, with no open check, so the MAC passed in decides which file becomes the
	 * shared handle.
	 */
	private void init(String smartHomeMacAdress) {
		initDb(smartHomeMacAdress);

	}

	/**
	 * Creates the file if needed, closes the previous shared handle, opens the new one and stores
	 * it both on the application and in mDB.
	 */
	private void initDb(String smartHomeMacAdress) {
		// The lock is a field of this instance, so it orders initDb calls made on the same DAO
		// only.
		synchronized (lock) {
			// The file name joins a fixed prefix, the MAC and ".db". For example, MAC "AABB" gives
			// "smarthomeAABB.db".
			myDbHelper = new DataBaseHelper(mContext, "smarthome"+smartHomeMacAdress+".db", "other");
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				// The IOException becomes an Error, which callers that catch Exception do not
				// catch.
				throw new Error("Unable to create database");
			}
			try {
				// The old handle is closed before the new one is opened, so the application holds
				// only one open handle at a time.
				if(SmartHomeApplication.getInstance().smartHomeDB!=null&&SmartHomeApplication.getInstance().smartHomeDB.isOpen()){
					SmartHomeApplication.getInstance().smartHomeDB.close();
				}
				SmartHomeApplication.getInstance().smartHomeDB=myDbHelper.openDataBase();
				mDB=SmartHomeApplication.getInstance().smartHomeDB;
			} catch (SQLException sqle) {
				// An open failure is passed to the caller unchanged.
				throw sqle;
			}

		}
	}
	/**
	 * 查询区域信息
	 */
	public ArrayList<AreaCategory> queryAllAreaCategories() {
		// Returns null rather than an empty list when area_category has no rows, so callers must
		// check for null.
		ArrayList<AreaCategory> list = new ArrayList<AreaCategory>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM area_category", null);
			while (cursor.moveToNext()) {
				// The id and icon are read by position (columns 0 and 2), so this depends on
				// area_category's column order. The name comes from the locale's column.
				int id = cursor.getInt(0);
				String name = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
				String icon = cursor.getString(2);
				AreaCategory areaCategory =new AreaCategory(id, name, icon);
				list.add(areaCategory);
			}
			if (cursor != null)
				cursor.close();
		}
		// Returns the list only when it has at least one area, else null.
		if(list.size()>0)
		return list;
		else
			return null;
	}
	/**
	 * 查询遥控器类型
	 */
	public List<RCDevCategory> queryAllDevCategories() {
		// Reads both name columns whatever the locale, leaving the choice to RCDevCategory's user.
		// An empty table gives an empty list.
		List<RCDevCategory> list = new ArrayList<RCDevCategory>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM rcdev_category", null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String name_en = cursor.getString(cursor
						.getColumnIndex("name_en"));
				String icon = cursor.getString(cursor.getColumnIndex("icon"));
				String mark = cursor.getString(cursor.getColumnIndex("mark"));
				list.add(new RCDevCategory(id, name, name_en, icon, mark));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 *  查询所有遥控器
	 */
	public List<RCDev> queryAllRCDev() {
		// Every rcdev row in table order, with the area column included. An empty table gives an
		// empty list.
		List<RCDev> list = new ArrayList<RCDev>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM rcdev", null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String description = cursor.getString(cursor
						.getColumnIndex("description"));
				String irt = cursor.getString(cursor.getColumnIndex("irt"));
				String brand = cursor.getString(cursor.getColumnIndex("brand"));
				String model = cursor.getString(cursor.getColumnIndex("model"));
				int area = cursor.getInt(cursor.getColumnIndex("area"));
				list.add(new RCDev(id, type, description, brand, model, irt, area));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * 插入遥控器数据
	 */
	public  void insertRCDev(int type,String description,String irt, String brand, String model){
		// The type is spliced in as a number and the four strings are bound. Passing a null string
		// stores the text "null", because String.valueOf turns null into that word. The area
		// column is not set.
		init();
		if (mDB != null) {
			mDB.execSQL("INSERT INTO rcdev(type,description,irt,brand,model) VALUES("+String.valueOf(type)+",?,?,?,?)",
					new Object[]{String.valueOf(description),String.valueOf(irt),String.valueOf(brand),String.valueOf(model)});
		}
	}
	
	/**
	 * 根据遥控器id修改遥控器数据
	 */
	public  void updateRCDev(int id,int type,String description,String irt){
		// Changes only type, description and irt of the row with this id. Brand, model and area
		// stay as they are.
		init();
		if (mDB != null) {

			mDB.execSQL("UPDATE rcdev SET type="+type+",description=?,irt=? WHERE id="+id,
					new Object[]{String.valueOf(description),String.valueOf(irt)});
		}
	}
	/**
	 * 获取最大的ID
	 */
	public  int queryLatestRcId(){
		// MAX over the table always yields exactly one row, so the -1 is returned only when mDB is
		// null.
		int maxRcId = -1;
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT MAX(id) as maxRcId FROM rcdev",null);
			while(cursor.moveToNext()){
				maxRcId = cursor.getInt(cursor.getColumnIndex("maxRcId"));
			}
			if (cursor != null)
				cursor.close();
		}
		return maxRcId;
	}

	/**
	 * Removes the rcdev row only. This method leaves keys and rc_area_relation rows that point at
	 * the id untouched.
	 */
	public  void deleteRcDev(int rcId) {
		init();
		if (mDB != null) {
			mDB.execSQL("DELETE FROM rcdev WHERE id=?",new String[]{String.valueOf(rcId)});
		}
	}

	/**
	 * 根据区域查询遥控器
	 */
	public  List<RCDev> queryRCDevByArea(int areaId) {
		// The inner join keeps only controls that have a relation row for the area. A control
		// linked to the area twice appears twice. Columns are read through their aliases, e.g. Id
		// and rcType.
		List<RCDev> list = new ArrayList<RCDev>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT rcdev.id AS Id,rcdev.type AS rcType,rcdev.description AS name,rcdev.irt AS rcIrt ," +
					"rcdev.brand AS brand,rcdev.model AS model,rcdev.area AS area FROM rcdev INNER JOIN" +
					" rc_area_relation ON rcdev.id = rc_area_relation.rcid WHERE areaid="+String.valueOf(areaId)+" ORDER BY Id ASC",null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("Id"));
				int type = cursor.getInt(cursor.getColumnIndex("rcType"));
				String name = cursor.getString(cursor
						.getColumnIndex("name"));
				String irt = cursor.getString(cursor
						.getColumnIndex("rcIrt"));
				String brand = cursor.getString(cursor.getColumnIndex("brand"));
				String model = cursor.getString(cursor.getColumnIndex("model"));
				int area = cursor.getInt(cursor.getColumnIndex("area"));

				list.add(new RCDev(id, type, name, brand,model, irt, area));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/***
	 * 根据id查rc_area_relation表
	 */
	public RcDevAreaRelation queryRcAreaRelation(int rcId,int areaId) {
		// If several relation rows match, the loop keeps the last one. With no match, or no
		// database, it returns null.
		init();
		RcDevAreaRelation rcDevAreaRelation = null;
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM rc_area_relation " +
					" WHERE rcid="+String.valueOf(rcId)+" AND areaid="+String.valueOf(areaId),null);
			while (cursor.moveToNext()) {
				int id  = cursor.getInt(cursor.getColumnIndex("id"));
				int rcid  = cursor.getInt(cursor.getColumnIndex("rcid"));
				int areaId1  = cursor.getInt(cursor.getColumnIndex("areaid"));
				 rcDevAreaRelation =new RcDevAreaRelation(id, rcid, areaId1);
			}
			if (cursor != null)
				cursor.close();
		}
		return rcDevAreaRelation;
	}

	/**
	 * 根据红外的值查询红外遥控器
	 */
	public  List<RCDev> queryRCDevByIRT(String irt) {
		// Looks controls up by their IR value, bound as a parameter. Unlike the other queries
		// here, it does not check mDB for null first.
		init();
		List<RCDev> list = new ArrayList<RCDev>();
		Cursor cursor = mDB.rawQuery("SELECT * FROM rcdev WHERE irt=?", new String[]{String.valueOf(irt)});
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String description = cursor.getString(cursor.getColumnIndex("description"));
				String irt1 = cursor.getString(cursor.getColumnIndex("irt"));
				String brand = cursor.getString(cursor.getColumnIndex("brand"));
				String model = cursor.getString(cursor.getColumnIndex("model"));
				int area = cursor.getInt(cursor.getColumnIndex("area"));

				list.add(new RCDev(id, type, description, brand,model, irt1, area));
			}
			if (cursor != null)
				cursor.close();
		return list;
	}
	/**
	 * Key templates of one control category, with both the Chinese and the English icon and name.
	 * Here keyInfo is read as a String, while queryKeys reads the same column as an int.
	 */
	public  List<KeyTemplate> queryAllKeyTemplate(int type) {
		List<KeyTemplate> list = new ArrayList<KeyTemplate>();
		init();
			Cursor cursor = mDB.rawQuery("SELECT * FROM key_template WHERE rc_category = " + String.valueOf(type), null);
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					int rc_category = cursor.getInt(cursor.getColumnIndex("rc_category"));
					String icon = cursor.getString(cursor.getColumnIndex("icon"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String icon_en = cursor.getString(cursor.getColumnIndex("icon_en"));
					String name_en = cursor.getString(cursor.getColumnIndex("name_en"));
					int fix = cursor.getInt(cursor.getColumnIndex("fix"));
					int position = cursor.getInt(cursor.getColumnIndex("position"));
					String	keyInfo = cursor.getString(cursor.getColumnIndex("keyInfo"));
					list.add(new KeyTemplate(id, rc_category, icon, name,fix, position, keyInfo, icon_en, name_en));
				}
				if (cursor != null)
					cursor.close();
			return list;
	}

	/**
	 * Matches the stored fix value exactly. For example, fix = 0 gives the keys that
	 * queryMaxPosition counts.
	 */
	public List<Keys> queryKeys(int devId,int fix) {

		List<Keys> list = new ArrayList<Keys>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM keys WHERE devId=? AND fix=?",
					new String[]{String.valueOf(devId),String.valueOf(fix)});
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int devId1 = cursor.getInt(cursor.getColumnIndex("devId"));
				// The icon and the name come from the locale's columns, so an English UI gets
				// icon_en and name_en.
				String icon = cursor.getString(cursor.getColumnIndex(i18nMap.get(ICON)));
				String name = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
				int fix1 = cursor.getInt(cursor.getColumnIndex("fix"));
				int position = cursor.getInt(cursor.getColumnIndex("position"));
				int keyInfo = cursor.getInt(cursor.getColumnIndex("keyInfo"));
				String keyValue = cursor.getString(cursor.getColumnIndex("keyValue"));
				String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				list.add(new Keys(id, devId1, icon, name, fix1,position,keyInfo,keyValue,createTime));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 插入按键数据
	 */
	public  void insertKey(int devId,String icon,String name, int fix,int position,String keyInfo,String keyValue,String createTime,String iconEn,String nameEn){
		// Fills both language columns from separate arguments. Any failure is only printed and
		// swallowed, so the caller cannot tell whether the row was written.
		init();
		if (mDB != null) {
			try{
				mDB.execSQL("INSERT INTO keys (devId, icon, name,icon_en,name_en, fix, position,keyInfo,keyValue,createTime) VALUES ("
						+ String.valueOf(devId) + ", ?, ?,?,?,"
						+ String.valueOf(fix)+","+String.valueOf(position)+",?,?,?)",
						new Object[]{String.valueOf(icon),String.valueOf(name),String.valueOf(iconEn),String.valueOf(nameEn),
								String.valueOf(keyInfo),String.valueOf(keyValue),String.valueOf(createTime)});
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 删除按键
	 */
	public  void deleteKey(int keyId) {
		// Deletes the key row by id, with no null check on mDB.
		init();
			mDB.execSQL("DELETE FROM keys WHERE id=?",new String[]{String.valueOf(keyId)});
	}

	/**
	 * 修改按键
	 */
	public  void updateKey(int id,String icon, String name) {
		// Writes only the current locale's icon and name columns. For example, in English it sets
		// icon_en and name_en and keeps the Chinese ones.
		init();
		mDB.execSQL("UPDATE keys SET "+i18nMap.get(ICON)+"=?,"+i18nMap.get(NAME)+"=? WHERE id="+String.valueOf(id),
				new Object[]{String.valueOf(icon),String.valueOf(name)});
	}
	/**
	 * 修改按键的位置
	 */
	public  void updateKeyPosition(int id,int position) {
		// Both numbers are spliced into the SQL text. Only the position column changes.
		init();
		mDB.execSQL("UPDATE keys SET position="+String.valueOf(position)+" WHERE id="+String.valueOf(id));
	}
	/**
	 * 根据名称查询按键
	 */
	public  Keys queryKeyByName(int devid,String name){
		// The name is compared against the locale's name column and bound as a parameter. Only the
		// first matching row is returned, or null when there is none.
		init();
		Keys keys = null;
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM keys WHERE devId="+String.valueOf(devid)+" AND "+i18nMap.get(NAME)+"=?",
					new String[]{String.valueOf(name)});
			if(cursor.moveToFirst()){
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int devid1 = cursor.getInt(cursor.getColumnIndex("devId"));
				String icon = cursor.getString(cursor.getColumnIndex(i18nMap.get(ICON)));
				String name1 = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
				int fix = cursor.getInt(cursor.getColumnIndex("fix"));
				int position = cursor.getInt(cursor.getColumnIndex("position"));
				int keyInfo = cursor.getInt(cursor.getColumnIndex("keyInfo"));
				String keyValue = cursor.getString(cursor.getColumnIndex("keyValue"));
				String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				keys = new Keys(id, devid1, icon, name1, fix, position, keyInfo, keyValue, createTime);
			}
			if (cursor != null)
				cursor.close();
		}
	return keys;
	}
	/**
	 * 根据id查询按键
	 */
	public  Keys queryKeyById(int id){
		// Returns null when no key has this id.
		init();
		Keys keys = null;
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM keys WHERE id="+id,null);
			if(cursor.moveToFirst()){
				int id1 = cursor.getInt(cursor.getColumnIndex("id"));
				int devid = cursor.getInt(cursor.getColumnIndex("devId"));
				String icon = cursor.getString(cursor.getColumnIndex(i18nMap.get(ICON)));
				String name = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
				int fix = cursor.getInt(cursor.getColumnIndex("fix"));
				int position = cursor.getInt(cursor.getColumnIndex("position"));
				int keyInfo = cursor.getInt(cursor.getColumnIndex("keyInfo"));
				String keyValue = cursor.getString(cursor.getColumnIndex("keyValue"));
				String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				keys = new Keys(id1, devid, icon, name, fix, position, keyInfo, keyValue, createTime);
			}
			if (cursor != null)
				cursor.close();
		}
		return keys;
	}

	/**
	 * Counts only keys with fix = 0 of the device. MAX always yields one row, so -1 remains only
	 * when mDB is null.
	 */
	public  int queryMaxPosition(int devid){
		init();
		int maxPosition = -1;
		if (mDB != null) {
		Cursor cursor = mDB.rawQuery("SELECT MAX(position) AS maxPosition FROM keys WHERE fix=0 AND devId="+String.valueOf(devid),null);
			while(cursor.moveToNext()){
				 maxPosition = cursor.getInt(cursor.getColumnIndex("maxPosition"));
			}
		if (cursor != null)
			cursor.close();
		}
	return maxPosition;
	}
	/**
	 * Looks at every key of the device whatever its fix. The default 0 is returned only when mDB
	 * is null.
	 */
	public  int queryMaxKeyinfo(int devid){
		init();
		int maxKeyInfo = 0;
		if (mDB != null) {
		Cursor cursor = mDB.rawQuery("SELECT MAX(keyInfo) AS maxKeyInfo FROM keys WHERE devId="+String.valueOf(devid),null);
			while(cursor.moveToNext()){
				maxKeyInfo = cursor.getInt(cursor.getColumnIndex("maxKeyInfo"));
			}
		if (cursor != null)
			cursor.close();
		}
	return maxKeyInfo;
	}

	/**
	 * Exact match on the icons table's type column.
	 */
	public  List<Icon> queryIconsByType(String type) {
		List<Icon> list = new ArrayList<Icon>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM icons WHERE type=?",new String[]{String.valueOf(type)});
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String path = cursor.getString(cursor.getColumnIndex("path"));
				String iconType = cursor.getString(cursor
						.getColumnIndex("type"));
				list.add(new Icon(id, name, path, iconType));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * 根据按键id查询设备类型,以此为依据发码
	 */
	public  String queryDevMarkByKeyId(int keyId){
		init();
		String mark = null;
		// Follows the key to its device (keys.devId), then the device's type to rcdev_category,
		// and returns that category's mark. It returns null when the key or the chain is missing.
		Cursor cursor = mDB.rawQuery("SELECT rcdev_category.mark FROM rcdev_category INNER JOIN rcdev ON rcdev_category.id=rcdev.type WHERE rcdev.id IN (SELECT keys.devId FROM keys WHERE keys.id="+String.valueOf(keyId)+")", null);
		if (cursor.moveToFirst()) {
			mark = cursor.getString(0);
		}
		if (cursor != null)
			cursor.close();
		return mark;
	}
	/**
	 * Has three outcomes. A failing query, for example a missing table, gives null. An empty table
	 * gives an empty list. Otherwise it gives one ONDev per row.
	 */
	public  List<ONDev> queryAllDevIn(String tablename){
		String sql = "SELECT * FROM "+tablename;
		List<ONDev> devin = new ArrayList<ONDev>();
		init();
		if (mDB != null) {
			Cursor cursor =null;
			try{
				// The SQLiteException is dropped here, and the null cursor check below turns it
				// into a null result.
				cursor = mDB.rawQuery(sql, null);
			}catch(SQLiteException db){
			}
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				do{
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					// The type is read from the locale's column, but the name always from the base
					// name column.
					String type = cursor.getString(cursor.getColumnIndex(i18nMap.get(TYPE)));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String password = cursor.getString(cursor.getColumnIndex("password"));
					String netId = cursor.getString(cursor.getColumnIndex("netId"));
					String isvisible = cursor.getString(cursor.getColumnIndex("isvisible"));
					String mac = cursor.getString(cursor.getColumnIndex("mac"));
					String switchstate = cursor.getString(cursor.getColumnIndex("switchstate"));
					String state = cursor.getString(cursor.getColumnIndex("state"));
					String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
					String humidity = cursor.getString(cursor.getColumnIndex("humidity"));
					String voltage = cursor.getString(cursor.getColumnIndex("voltage"));
					String position = cursor.getString(cursor.getColumnIndex("position"));
					boolean result = false;
					// State is true only when the trimmed text is exactly "true". For example, "
					// true " gives true, while "TRUE" gives false because equals is
					// case-sensitive.
					if(!StringUtils.isEmpty(state) && "true".equals(state.trim()))
					result = true;
					// Maps the stored "31" to "true" and "30" to "false". Any other value, such as
					// an already textual "true", passes through unchanged.
					if("31".equals(switchstate)){
						switchstate = "true";
					} else if("30".equals(switchstate)){
						switchstate = "false";
					}
					ONDev ondev = new ONDev();
					ondev.setId(id);
					ondev.setType(type);
					ondev.setName(name);
					ondev.setPassword(password);
					ondev.setNetId(netId);
					ondev.setIsvisible(isvisible);
					ondev.setMac(mac);
					ondev.setSwitchstate(switchstate);
					ondev.setState(result);
					ondev.setTemperature(temperature);
					ondev.setHumidity(humidity);
					ondev.setVoltage(voltage);
					ondev.setPosition(position);
					devin.add(ondev);
				}while(cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
		}
		return devin;
	}

	/**
	 * Empties devin but keeps the table, unlike deleteTable.
	 */
	public void deleteDevAll() {
		init();
			mDB.execSQL("DELETE FROM devin");
	}
	
	/**
	 * Drops the whole table. Later reads of it fail, and queryAllDevIn reports that failure as
	 * null.
	 */
	public void deleteTable(String tablename) {
		init();
			mDB.execSQL("DROP TABLE "+tablename);
	}
	
	public void deleteAreaAll() {
		init();
			mDB.execSQL("DELETE FROM area_category");
			// Removing the table's sqlite_sequence row resets its AUTOINCREMENT counter, so new
			// areas start again from id 1.
			mDB.execSQL("DELETE FROM sqlite_sequence WHERE name='area_category'"); 
	}
	public void deleteAreaDevAll() {
		// Goes through the ActiveAndroid helper, so it does not call init().
		AreaDevInfoDbUtil.deleteByAll();
	}
	public void deleteAreaShortCutAll() {
		init();
			// Removes only the slide shortcuts that point at area_category. Scene shortcuts stay.
			mDB.execSQL("DELETE FROM slideshortcut where tablename = 'area_category'");
	}
	public void deleteSceneAll() {
		init();
			mDB.execSQL("DELETE FROM SceneModel");
			// Resets SceneModel's AUTOINCREMENT counter just as deleteAreaAll does for areas.
			mDB.execSQL("DELETE FROM sqlite_sequence WHERE name='SceneModel'"); 
	}
	public void deleteSceneDevAll() {
		SceneDevInfoDbUtil.deleteByAll();
	}
	public void deleteSceneShortCutAll() {
		init();
			mDB.execSQL("DELETE FROM slideshortcut where tablename = 'SceneModel'");
	}
	

	/**
	 * Stores the typed name in both name and name_en, so the area shows the same name in either
	 * locale.
	 */
	public void saveArea(String areaName,String icon,String state) {
		init();
			mDB.execSQL("INSERT INTO area_category (name,icon,state,name_en) VALUES (?,?,?,?)",
					new Object[]{String.valueOf(areaName),String.valueOf(icon),String.valueOf(state),String.valueOf(areaName)});
	}
	
	public void saveAreaDev(AreaDevRelationInfo area_dev) {
		AreaDevInfoDbUtil.save(area_dev);
	}
	
	public void saveAreaShortCut(String name,String icon) {
		init();
		// Computed before the insert as the current highest position plus one. For example,
		// shortcuts at positions 1 to 3 give 4, so the new one goes last.
		int _position = getMaxPositonByTabName("slideshortcut");
			// The table name and the position are spliced in as quoted text. The type and name_en
			// columns are filled with empty strings.
			mDB.execSQL("INSERT INTO slideshortcut (name,icon,tablename,position,type,name_en) VALUES (?,?,'"
					+ "area_category"+"','"
					+_position+"', '','')",
					new Object[]{String.valueOf(name),String.valueOf(icon)});
	}
	
	public void saveScene(String name,String icon,String command) {
		init();
			// The command is stored in the mark column, and the name goes into both language
			// columns.
			mDB.execSQL("INSERT INTO SceneModel (name,icon,mark,name_en) VALUES (?,?,?,?)",
					new Object[]{String.valueOf(name),String.valueOf(icon),String.valueOf(command),String.valueOf(name)});
	}
	
	public void saveSceneDev(SceneDevRelationInfo scene_dev) {
		SceneDevInfoDbUtil.save(scene_dev);
	}
	
	public void saveSceneShortCut(String name,String icon) {
		init();
		// Uses the same max-plus-one position as area shortcuts. Both kinds share slideshortcut
		// and differ only in tablename.
		int _position = getMaxPositonByTabName("slideshortcut");
			mDB.execSQL("INSERT INTO slideshortcut (name,icon,tablename,position,type,name_en) VALUES (?,?,'"
					+ "SceneModel"+"','"
					+_position+"', '','')",
					new Object[]{String.valueOf(name),String.valueOf(icon)});
	}

	/**
	 * The current gateway's devices of the type (the type name as stored).
	 */
	public ArrayList<ONDev> queryDevByType(String type) {
		return new ArrayList<ONDev>(SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findByType(type)));
	}

	/**
	 * Does not use mDB: the devices come through ActiveAndroid and the area links through
	 * AreaDevInfoDbUtil, and the argument is used as the area's name.
	 */
	public List<ONDev> queryDevsByAreaId(String regionName){

		ArrayList<ONDev> mylist =new ArrayList<ONDev>();
		// Orders by isvisible, then by name under SQLite's LOCALIZED collation.
		List<SmartComponentInfo> list = new Select().from(SmartComponentInfo.class).orderBy("isvisible ASC, name COLLATE LOCALIZED").execute();
		List<ONDev> devIn = SmartComponentInfoDbUtil.smarts2Ondevs(list);
		List<AreaDevRelationInfo> areaList = AreaDevInfoDbUtil.findByAreaName(regionName);
		for (AreaDevRelationInfo areaDev:areaList) {
			for (ONDev one:devIn) {
				// A device belongs to the area when its mac equals the relation's devId. The
				// result follows the order of the relation list, and a mac that matches several
				// relation rows is added once per row.
				if(one.getMac().equals(areaDev.getDevId())){
					mylist.add(one);
				}
			}
		}
		return mylist;
	}

	/**
	 * The table name is spliced in. The name comes from the locale's column, and the mark from the
	 * base mark column.
	 */
	public List<ONDev> querySceneModel(String tablaName){
		List<ONDev> list = new ArrayList<ONDev>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM "+tablaName, null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
				String icon = cursor.getString(cursor.getColumnIndex("icon"));
				String mark = cursor.getString(cursor.getColumnIndex("mark"));
				list.add(new ONDev(id, icon, name, mark));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 *	按传入的条件语句查询场景要执行的步骤
	 */
	public ArrayList<SceneModelExecutionStep> SelectSceneModelExecute(String id){
		ArrayList<SceneModelExecutionStep> mylist =new ArrayList<SceneModelExecutionStep>();
		init();
		if (mDB != null) {
			// The argument is appended right after the table name, so the caller passes a whole
			// clause. For example, "WHERE sdrid = 5" gives "select * FROM scenemodel_execute WHERE
			// sdrid = 5", and "" selects every step. It reads through the application's shared
			// handle, not mDB.
			Cursor cursor = SmartHomeApplication.getInstance().smartHomeDB.rawQuery("select * FROM scenemodel_execute "+id, null);
			while (cursor.moveToNext()) {
				int mid= cursor.getInt(cursor.getColumnIndex("id"));
				String devtype = cursor.getString(cursor.getColumnIndex(i18nMap.get(DEVTYPE)));
				String executionstep = cursor.getString(cursor.getColumnIndex("executionstep"));
				int sdrid = cursor.getInt(cursor.getColumnIndex("sdrid"));
				int step = cursor.getInt(cursor.getColumnIndex("step"));
				mylist.add(new SceneModelExecutionStep(mid, devtype, executionstep, sdrid, step));
			}
			if (cursor != null)
				cursor.close();
		}
		return mylist;
	}
	
	/**
	 * A scene's steps: each device of the scene (scene_dev_relation, devin) with its stored
	 * executions (scenemodel_execute), device by device, each device's steps in step order.
	 */
	public ArrayList<VisibleExecutionStepFormat> SceneShowData(String sceneId) {
		ArrayList<VisibleExecutionStepFormat> list = new ArrayList<VisibleExecutionStepFormat>();
		init();
		if (mDB != null) {
			// The inner joins drop scene devices that have no devin row or no stored steps. The
			// LEFT JOIN keeps rows whose SceneModel is gone, with the scene name as null. The
			// device type and the scene name come from the locale's columns.
			Cursor cursor = mDB.rawQuery("SELECT d.id, d.mac, d.name, e." + i18nMap.get(DEVTYPE) + ", d.netId, r.sceneid, m."
					+ i18nMap.get(NAME) + ", e.id, e.executionstep, e.step, r.id FROM scene_dev_relation r"
					+ " JOIN devin d ON d.id = r.devid JOIN scenemodel_execute e ON e.sdrid = r.id"
					+ " LEFT JOIN SceneModel m ON m.id = r.sceneid WHERE r.sceneid = ? ORDER BY r.id, e.step", new String[]{sceneId});
			while (cursor.moveToNext()) {
				// The row is read by position in the SELECT order: device id, mac, name, type,
				// netId, scene id, scene name, step row id, execution step, step number and
				// relation id.
				list.add(new VisibleExecutionStepFormat(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6),
						cursor.getInt(7), cursor.getString(8), cursor.getInt(9), cursor.getInt(10)));
			}
			cursor.close();
		}
		return list;
	}

	public ArrayList<ONDev> SelectRegionToDev(String devId) {
		// This method does not read mDB. The area links come from AreaDevInfoDbUtil and the areas
		// from AreaInfoDbUtil, looked up by the link's area name.
		init();
		ArrayList<ONDev> mylist =new ArrayList<ONDev>();
		List<AreaDevRelationInfo> areaDevList = AreaDevInfoDbUtil.findByDevId(devId);
		for (AreaDevRelationInfo areaDev1:areaDevList){
			AreaInfo area_category = AreaInfoDbUtil.findByName(areaDev1.getAreaName());
			String icon = area_category.getIcon();
			String name = area_category.getName();
			String str = areaDev1.getChooseState();
			boolean result = false;
			// Null, "" and "false" give false. Any other text goes through Boolean.parseBoolean
			// after trimming. For example, " TRUE " gives true, and "yes" gives false.
			if(!"".equals(str) && str != null && !"false".equals(str))
			result = Boolean.parseBoolean(str.trim());
			// The id given to ONDev is the relation row's id, not the area's.
			mylist.add(new ONDev(areaDev1.getId().intValue(), icon, name, result));
		}
		return mylist;
	}
	
	/**
	 * The shared handle of the current gateway's database, opened when none is.
	 */
	public static SQLiteDatabase getMDB(Context context) {
		// Builds a throwaway DAO only so that its constructor's init() leaves the handle open,
		// then returns that handle.
		return new SmartHomeDAO(context).mDB;
	}

	/**
	 * The LAN cameras (Monitor rows), each a map of its columns: all of them when devId is empty,
	 * else the one with that DevId.
	 */
	public ArrayList<Map<String, String>> SelectMonitor(String devId) {
		// Each row becomes a map from column name to that column's value read as a string, so
		// callers pick fields by the Monitor table's column names.
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		init();
		Cursor cursor = StringUtils.isEmpty(devId) ? mDB.rawQuery("SELECT * FROM Monitor", null)
				: mDB.rawQuery("SELECT * FROM Monitor WHERE DevId = ?", new String[]{devId});
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(row);
		}
		cursor.close();
		return list;
	}

	public void updateMonitorPwd(String devId, String pwd) {
		init();
		// Both values are bound. Every Monitor row with this DevId gets the new password.
		mDB.execSQL("UPDATE Monitor SET pwd = ? WHERE DevId = ?", new Object[]{pwd, devId});
	}

	/**
	 * Works through ActiveAndroid and the DbUtil helper, without mDB. Each show entry is paired
	 * with the sensor device whose id equals its rhtid, and entries whose device is missing are
	 * skipped.
	 */
	public ArrayList<RHT> queryRHT(){
		ArrayList<RHT> rhts = new ArrayList<RHT>();
		List<RhtShowInfo> rhtShows = RhtShowInfoDbUtil.findAll();
		// Only devices whose stored type equals this exact Chinese type string are considered.
		List<SmartComponentInfo> devs = new Select().from(SmartComponentInfo.class).where("type = ?","温湿度传感器").execute();
		for (RhtShowInfo _rhtShow:rhtShows) {
			for (SmartComponentInfo _dev:devs) {
				if(_dev.getId().longValue() == _rhtShow.getRhtid()){
					int id = _dev.getId().intValue();
					int showid = _rhtShow.getId().intValue();
					String name = _dev.getName();
					String temperature = _dev.getTemperature();
					String humidity = _dev.getHumidity();
					RHT rht = new RHT();
					rht.setId(showid);
					rht.setRhtId(id);
					rht.setName(name);
					rht.setTemperature(temperature);
					rht.setHumidity(humidity);
					// The entry counts as checked whenever its show row id is not 0.
					rht.setChecked(showid != 0);
					rhts.add(rht);
				}
			}
		}
		return rhts;
	}

	/** The sensors chosen for the home page (rht_to_show), each with its device's latest values. */
	public ArrayList<RHT> queryRHTToShow() {
		// The inner join drops show entries whose device row is gone. Each result is marked
		// checked, since only chosen sensors are in rht_to_show.
		ArrayList<RHT> rhts = new ArrayList<RHT>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT r.id, d.id, d.name, d.netId, d.temperature, d.humidity"
					+ " FROM rht_to_show r JOIN devin d ON d.id = r.rhtid ORDER BY r.id", null);
			while (cursor.moveToNext()) {
				RHT rht = new RHT();
				rht.setId(cursor.getInt(0));
				rht.setRhtId(cursor.getInt(1));
				rht.setName(cursor.getString(2));
				rht.setNetId(cursor.getString(3));
				rht.setTemperature(cursor.getString(4));
				rht.setHumidity(cursor.getString(5));
				rht.setChecked(true);
				rhts.add(rht);
			}
			cursor.close();
		}
		return rhts;
	}

	public List<ShortCut> getfix() {
		// SQLite table names are not case-sensitive, so "FIXSHORTCUT" reads the fixshortcut table.
		return getslide("FIXSHORTCUT");
	}

	/**
	 * The shortcuts of a shortcut table (fixshortcut, slideshortcut, securityslideshortcut or
	 * cinemaslideshortcut).
	 */
	public List<ShortCut> getslide(String table) {
		return queryShortCuts("SELECT * FROM " + table, null);
	}

	/** The fixed shortcuts of the given type: "on" (shown on the home page) or "off", by position. */
	public List<ShortCut> queryFixShortCutsByType(String type) {
		return querySlideShortCutsByType("fixshortcut", type);
	}

	/** The shortcuts of a shortcut table with the given type ("on" or "off"), by position. */
	public List<ShortCut> querySlideShortCutsByType(String table, String type) {
		return queryShortCuts("SELECT * FROM " + table + " WHERE type = ? ORDER BY position", new String[]{type});
	}

	/**
	 * The older shortcut table, which holds both kinds by type ("fix" or "slide"). It has no
	 * name_en column, so its name stands in for it.
	 */
	public List<ShortCut> queryShortCutsByType(String type) {
		return queryShortCuts("SELECT *, name AS name_en FROM shortcut WHERE type = ? ORDER BY position", new String[]{type});
	}

	/**
	 * Expects the columns id, name, name_en, icon, type, tablename and position. The older
	 * shortcut table has no name_en column, so queryShortCutsByType supplies it through an alias.
	 */
	private List<ShortCut> queryShortCuts(String sql, String[] args) {
		List<ShortCut> list = new ArrayList<ShortCut>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
				// Gives the other language's name. In Chinese, name holds the name column and
				// name_en the name_en column. In English, name holds name_en and "name_en" holds
				// the Chinese name column.
				String name_en = "name".equals(i18nMap.get(NAME))?cursor.getString(cursor.getColumnIndex("name_en")):cursor.getString(cursor.getColumnIndex("name"));
				String icon = cursor.getString(cursor.getColumnIndex("icon"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String tablename = cursor.getString(cursor.getColumnIndex("tablename"));
				int position = cursor.getInt(cursor.getColumnIndex("position"));
				list.add(new ShortCut(id, name, type, tablename, icon, position, name_en));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * The scenes a shortcut table offers: the security and the cinema suites have scene tables of
	 * their own, every other table takes SceneModel's.
	 */
	public List<Mode> queryAllMode(String shortCutTable) {
		// securityslideshortcut maps to SecuritySceneModel and cinemaslideshortcut to
		// CinemaSceneModel. Any other value, null included, maps to SceneModel.
		String table = "securityslideshortcut".equals(shortCutTable) ? "SecuritySceneModel"
				: "cinemaslideshortcut".equals(shortCutTable) ? "CinemaSceneModel" : "SceneModel";
		List<Mode> list = new ArrayList<Mode>();
		init();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM " + table, null);
			while (cursor.moveToNext()) {
				list.add(toMode(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/** The scene of a scene table (SceneModel, SecuritySceneModel, CinemaSceneModel) with this name, or null. */
	public Mode queryModeByName(String table, String name) {
		Mode mode = null;
		init();
		if (mDB != null) {
			// The name is compared against the locale's name column. Only the first match is
			// returned.
			Cursor cursor = mDB.rawQuery("SELECT * FROM " + table + " WHERE " + i18nMap.get(NAME) + " = ?", new String[]{name});
			if (cursor.moveToFirst()) {
				mode = toMode(cursor);
			}
			cursor.close();
		}
		return mode;
	}

	/**
	 * Reads the id, the locale's name and the icon of the cursor's current row. The caller must
	 * already have moved the cursor onto a row.
	 */
	private Mode toMode(Cursor cursor) {
		Mode mode = new Mode();
		mode.id = cursor.getInt(cursor.getColumnIndex("id"));
		mode.name = cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME)));
		mode.icon = cursor.getString(cursor.getColumnIndex("icon"));
		return mode;
	}

	/** The home's navigation entries. */
	public List<Navis> queryAllNavis() {
		List<Navis> list = new ArrayList<Navis>();
		init();
		if (mDB != null) {
			// Every row of the navigation table, with the name from the locale's column and the
			// icon path from iconpath.
			Cursor cursor = mDB.rawQuery("SELECT * FROM navigation", null);
			while (cursor.moveToNext()) {
				list.add(new Navis(cursor.getInt(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex(i18nMap.get(NAME))),
						cursor.getString(cursor.getColumnIndex("iconpath"))));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns the next free position, not the maximum. It returns 0 when mDB is null.
	 */
	public int getMaxPositonByTabName(String name){
		int max = 0;
		init();
		if(mDB != null){
			Cursor cursor = mDB.rawQuery("SELECT MAX(position) FROM "+name,null);
			if(cursor.moveToFirst()){
				max = cursor.getInt(0);
			}
			cursor.close();
			// Positions 1 to 4 give 5. The increment happens only on the branch that queried.
			max ++;
		}
		return max;
	}
	
	/**
	 * 根据设备类型查询品牌分类
	 */
	public  List<MachineBrand> queryMachineBrand(String machineType) {
		List<MachineBrand> list = new ArrayList<MachineBrand>();
		init();
		if (mDB != null) {
			// Filters on the literal Language '0' rather than i18nMap's LANGUAGE entry, so both
			// locales get the same brands. Both brand name columns are read.
			Cursor cursor = mDB.rawQuery("SELECT * FROM MachineBrand WHERE MachineType=? AND Language='0'",new String[]{String.valueOf(machineType)});
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("ID"));
				String type = cursor.getString(cursor.getColumnIndex("MachineType"));
				String brand = cursor.getString(cursor.getColumnIndex("Brand"));
				String brand_en = cursor.getString(cursor.getColumnIndex("Brand_en"));
				String language = cursor
						.getString(cursor.getColumnIndex("Language"));
				String brandNumber = cursor
						.getString(cursor.getColumnIndex("BrandNumber"));
				String pinyin = cursor
						.getString(cursor.getColumnIndex("Pinyin"));
				list.add(new MachineBrand(id, type, brand, language, brandNumber, pinyin,brand_en));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * 根据品牌编号获得品牌
	 * @param brandNumber 品牌编号
	 */
	public  MachineBrand getMachineBrand(String brandNumber) {
		init();
		MachineBrand mb = null;
		if (mDB != null) {
			// Matches the brand number with no language filter. Only the first matching row is
			// returned, or null when there is none.
			Cursor cursor = mDB.rawQuery("SELECT * FROM MachineBrand WHERE BrandNumber=?",new String[]{String.valueOf(brandNumber)});
			if (cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex("ID"));
				String type = cursor.getString(cursor.getColumnIndex("MachineType"));
				String brand = cursor.getString(cursor.getColumnIndex("Brand"));
				String brand_en = cursor.getString(cursor.getColumnIndex("Brand_en"));
				String language = cursor
						.getString(cursor.getColumnIndex("Language"));
				String brandnumber = cursor
						.getString(cursor.getColumnIndex("BrandNumber"));
				String pinyin = cursor
						.getString(cursor.getColumnIndex("Pinyin"));
				mb = new MachineBrand(id, type, brand, language, brandnumber, pinyin, brand_en);
			}
			if (cursor != null)
				cursor.close();
		}
		return mb;
	}
	/**
	 * 根据品牌编号查询型号列表
	 */
	public  List<MachineModel> queryMahineModel(String serialNumber,String brandNumber) {
		List<MachineModel> list = new ArrayList<MachineModel>();
		init();
		if (mDB != null) {
			// Substring match on the locale's brand-number column. For example, brandNumber "A"
			// and serialNumber "12" give the pattern "%A 12%", which matches any value that
			// contains "A 12".
			Cursor cursor = mDB.rawQuery("SELECT * FROM Controller WHERE "+i18nMap.get(BRANDNUMBER)+" LIKE ?",
					new String[]{"%"+brandNumber+" "+serialNumber+"%"});
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("ID"));
				String brandnumber = cursor.getString(cursor
						.getColumnIndex("BrandNumber"));
				String brandnumber_en = cursor.getString(cursor.getColumnIndex("BrandNumber_en"));
				String serialnumber = cursor
						.getString(cursor.getColumnIndex("SerialNumber"));
				list.add(new MachineModel(id, brandnumber, serialnumber,brandnumber_en));
			}
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * 查询型号
	 * @param serialNumber 型号编号
	 */
	public  MachineModel getMahineModel(String serialNumber) {
		init();
		MachineModel mm = null;
		if (mDB != null) {
			// Exact match on SerialNumber. Only the first matching row is returned, or null when
			// there is none.
			Cursor cursor = mDB.rawQuery("SELECT * FROM Controller WHERE SerialNumber=?",	new String[]{String.valueOf(serialNumber)});
			if (cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex("ID"));
				String brandnumber = cursor.getString(cursor
						.getColumnIndex("BrandNumber"));
				String brandnumber_en = cursor.getString(cursor.getColumnIndex("BrandNumber_en"));
				String serialnumber = cursor
						.getString(cursor.getColumnIndex("SerialNumber"));
				mm = new MachineModel(id, brandnumber, serialnumber,brandnumber_en);
			}
			if (cursor != null)
				cursor.close();
		}
		return mm;
	}
	/**
	 * 根据遥控器的id删除遥控器,失败时等待一秒后重试一次
	 */
	public  int deleteDevByTypeModel(String type,String model,int devId) {
		// Only devId decides the row that is removed. The type and the model are only written to
		// the log.
		Log.e("TEXTDELRCDEV","<<<<<<<<type:"+type+"|model:"+model+"|devId:"+devId);
		try {
			// Reopens only when the handle is closed.
			if(!mDB.isOpen()){
				init();
			}
			Log.e("数据库是否打开", mDB.isOpen()+"");
			mDB.execSQL("DELETE FROM RCDEV WHERE "+" id = "+devId);	
			return 0;
		} catch (Exception e) {
			Log.e(">>>>>>>>>删除遥控器异常信息",e.getLocalizedMessage());
			new Thread();
			try {
				// On the first failure it waits one second on the calling thread, then tries the
				// same delete once more.
				Thread.sleep(1000);
				mDB.execSQL("DELETE FROM RCDEV WHERE "+" id = "+devId);	
				return 0;
			} catch (Exception e1) {
				e1.printStackTrace();
				// Returns 0 when either attempt worked and -1 when both failed.
				return -1;
			}
		}
		

	}
	/**
	 * 插入红外发射品牌
	 */
	public  void insertIRbrand(String machineType,String brand,String language,String brandNumber,String pinyin,String brand_en){
		init();
		if (mDB != null) {
			// Every value is bound, and nulls become the text "null" through String.valueOf.
			mDB.execSQL("INSERT INTO MachineBrand (machineType,brand,language,brandNumber,pinyin,brand_en) VALUES(?,?,?,?,?,?)",
					new Object[]{String.valueOf(machineType),String.valueOf(brand),String.valueOf(language),
							String.valueOf(brandNumber),String.valueOf(pinyin),String.valueOf(brand_en)});
		}
	}
	/**
	 * 插入红外发射型号
	 */
	public  void insertIRmodel(String brandNumber,String serialNumber){
		init();
		if (mDB != null) {
			// The brand number is also written into BrandNumber_en, so English lookups find the
			// model under the same number.
			mDB.execSQL("INSERT INTO controller(BrandNumber,SerialNumber,BrandNumber_en) VALUES(?,?,?)",
					new Object[]{String.valueOf(brandNumber),String.valueOf(serialNumber),String.valueOf(brandNumber)});
		}
	}
/**
 * 查询品牌是否不存在,不存在时返回true
 */
	public boolean checkBrandByNumber(String brand) {
		// Looks for the name in either language column and keeps the Brand of the last matching
		// row. It returns true when nothing matched or that Brand is empty. When mDB is null it
		// returns false.
		init();
		if(mDB != null){
			String sql = "SELECT * " +
					" FROM MachineBrand where Brand =?"+" or Brand_en "+" = ?";
			Cursor cursor = mDB.rawQuery(sql,new String[]{String.valueOf(brand),String.valueOf(brand)});
			String str = null;
			while(cursor.moveToNext()){
				str = cursor.getString(cursor.getColumnIndex("Brand"));				
			}
			if(cursor != null) cursor.close();
			 if(str == null || "".equals(str)){
				 return true;
			 }
		}
		return false;
	}
	public int getMaxByTabName(String table,String columnName){
		int max = 0;
		init();
		if(mDB != null){
			// Adding 0 makes SQLite compare text values as numbers. For example, rows '9' and '10'
			// give 10 here, while a plain MAX on text gives '9'. Unlike getMaxPositonByTabName,
			// the result is not incremented.
			Cursor cursor = mDB.rawQuery("SELECT MAX("+columnName+"+0) FROM "+table,null);
			if(cursor.moveToFirst()){
					max = cursor.getInt(0);
			}
			cursor.close();
		}
		return max;
	}
	
	public String selectControllerByBrand(String brand) {
		init();
		if(mDB != null){
			// Matches the brand against either language column, then returns the locale's column
			// of the first match. It returns "" when nothing matches or mDB is null.
			Cursor cursor = mDB.rawQuery("select "+i18nMap.get(BRANDNUMBER)+" from Controller where BrandNumber=? or BrandNumber_en=?",
					new String[]{String.valueOf(brand),String.valueOf(brand)});
			String str = "";
			if(cursor.moveToFirst()){
				str= cursor.getString(cursor.getColumnIndex(i18nMap.get(BRANDNUMBER)));
			}
			if(cursor!=null) cursor.close();
			return str;
		}
		return "";
	}
	
	   public  List<KeyTemplate> queryAllKeyTemplate() {
			List<KeyTemplate> list = new ArrayList<KeyTemplate>();
				init();
				// Same mapping as queryAllKeyTemplate(int), but over every control category.
				Cursor cursor = mDB.rawQuery("SELECT * FROM key_template" , null);
					while (cursor.moveToNext()) {
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						int rc_category = cursor.getInt(cursor.getColumnIndex("rc_category"));
						String icon = cursor.getString(cursor.getColumnIndex("icon"));
						String name = cursor.getString(cursor.getColumnIndex("name"));
						String icon_en = cursor.getString(cursor.getColumnIndex("icon_en"));
						String name_en = cursor.getString(cursor.getColumnIndex("name_en"));
						int fix = cursor.getInt(cursor.getColumnIndex("fix"));
						int position = cursor.getInt(cursor.getColumnIndex("position"));
						String	keyInfo = cursor.getString(cursor.getColumnIndex("keyInfo"));
						list.add(new KeyTemplate(id, rc_category, icon, name,fix, position, keyInfo, icon_en, name_en));
					}
					if (cursor != null)
						cursor.close();
				return list;
		}
	   public String queryNameENByNameCN(String nameCN){
		   init();
		   String nameEN = null;
		   // Translates a control category's Chinese name to its English one through
		   // rcdev_category. It returns null when nothing matches.
		   String sql = "SELECT name_en FROM rcdev_category  WHERE name=?";
		   Cursor cursor = mDB.rawQuery(sql, new String[]{String.valueOf(nameCN)});
		   if (cursor.moveToFirst()) {
			   nameEN = cursor.getString(0);
		   }
		   if (cursor != null)
			   cursor.close();
		   return nameEN;
	   }
	   public String queryNameCNByNameEN(String name_en){
		   init();
		   String nameCN = null;
		   // The reverse lookup: English name to Chinese name. Only the first match is used.
		   String sql = "SELECT name FROM rcdev_category  WHERE name_en=?";
		   Cursor cursor = mDB.rawQuery(sql, new String[]{String.valueOf(name_en)});
		   if (cursor.moveToFirst()) {
			   nameCN = cursor.getString(0);
		   }
		   if (cursor != null)
			   cursor.close();
		   return nameCN;
	   }
	   public String queryKeyNameENBykeyNameCN(String key_name){
		   init();
		   String keyNameEN = null;
		   // Looks up the template with this Chinese key name. It returns that template's English
		   // name, or null.
		   String sql = "SELECT name_en FROM key_template  WHERE name=?";
		   Cursor cursor = mDB.rawQuery(sql, new String[]{String.valueOf(key_name)});
		   if (cursor.moveToFirst()) {
			   keyNameEN = cursor.getString(0);
		   }
		   if (cursor != null)
			   cursor.close();
		   return keyNameEN;
	   }

	// ---- The older device, area and switch-group screens (device, afg, indev, switchbind) ----

	/** The distinct values of a column, e.g. the device types of devin. */
	public ArrayList<String> SelectDistinct(String tablename, String column) {
		ArrayList<String> list = new ArrayList<String>();
		init();
		if (mDB != null) {
			// Both the column and the table are spliced in. Each distinct value appears once, in
			// the order SQLite returns it.
			Cursor cursor = mDB.rawQuery("SELECT DISTINCT " + column + " FROM " + tablename, null);
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			cursor.close();
		}
		return list;
	}

	public void deleteDevIn(int id) {
		init();
		// Removes only the devin row. Relation rows that point at the device stay.
		mDB.delete("devin", "id = ?", new String[]{String.valueOf(id)});
	}

	/** A device's on/off state, by its id or its mac. */
	public void updateLed(int id, String switchstate) {
		ContentValues values = new ContentValues();
		values.put("switchstate", switchstate);
		init();
		// Changes switchstate of the row with this id. The overload below selects by mac instead,
		// so it updates every row with that mac.
		mDB.update("devin", values, "id = ?", new String[]{String.valueOf(id)});
	}

	public void updateLed(String mac, String switchstate) {
		ContentValues values = new ContentValues();
		values.put("switchstate", switchstate);
		init();
		mDB.update("devin", values, "mac = ?", new String[]{mac});
	}

	/** The switch panel's group, null when the key has none yet. */
	public Group queryGroupByKeyId(int keyId) {
		Group group = null;
		init();
		Cursor cursor = mDB.rawQuery("SELECT id, name, keyId, keyPort, keyAmount FROM smh_group WHERE keyId = ?",
				new String[]{String.valueOf(keyId)});
		if (cursor.moveToFirst()) {
			// The first row's id, name, keyPort and keyAmount are read as strings, and keyId as a
			// long.
			group = new Group(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3), cursor.getString(4));
		}
		cursor.close();
		return group;
	}

	public void insertGroup(String id, String name, int keyId, String keyPort, String keyAmount) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("keyId", keyId);
		values.put("keyPort", keyPort);
		values.put("keyAmount", keyAmount);
		init();
		// The group id is supplied by the caller, not generated.
		mDB.insert("smh_group", null, values);
	}

	/** A device's membership of a group, null when it is not in it. */
	public DevGroupRelation queryDevGroupRelation(int devId, String groupId) {
		DevGroupRelation relation = null;
		init();
		// Matches on both the device and the group, and keeps only the first row. It returns null
		// when the device is not in the group.
		Cursor cursor = mDB.rawQuery("SELECT devId, groupId, delay FROM dev_group_relation WHERE devId = ? AND groupId = ?",
				new String[]{String.valueOf(devId), groupId});
		if (cursor.moveToFirst()) {
			relation = new DevGroupRelation(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
		}
		cursor.close();
		return relation;
	}

	public ArrayList<GroupDevRelation> queryGroupDevRelation(String groupId) {
		ArrayList<GroupDevRelation> list = new ArrayList<GroupDevRelation>();
		init();
		// Every device of the group with its delay, in the order the table returns them.
		Cursor cursor = mDB.rawQuery("SELECT devId, groupId, delay FROM dev_group_relation WHERE groupId = ?", new String[]{groupId});
		while (cursor.moveToNext()) {
			list.add(new GroupDevRelation(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return list;
	}

	public void insertDevGroupRelation(int devId, String groupId, String delay) {
		ContentValues values = new ContentValues();
		values.put("devId", devId);
		values.put("groupId", groupId);
		values.put("delay", delay);
		init();
		mDB.insert("dev_group_relation", null, values);
	}

	public void deleteDevGroupRelation(int devId, String groupId) {
		init();
		// Removes every row that links this device to this group.
		mDB.delete("dev_group_relation", "devId = ? AND groupId = ?", new String[]{String.valueOf(devId), groupId});
	}

	/** The lights an IR sensor switches and for how long (correlation_dev rows of the sensor). */
	public ArrayList<IRCLight> SelectCprrelationDev(String id) {
		ArrayList<IRCLight> list = new ArrayList<IRCLight>();
		init();
		// The argument is matched against correlation_dev's id column, which several rows can
		// share. Each matching row gives one light with its state and time.
		Cursor cursor = mDB.rawQuery("SELECT lightid, lightstate, time FROM correlation_dev WHERE id = ?", new String[]{id});
		while (cursor.moveToNext()) {
			IRCLight light = new IRCLight(cursor.getString(0), cursor.getString(1));
			light.setTime(cursor.getString(2));
			list.add(light);
		}
		cursor.close();
		return list;
	}

	/** The time an IR sensor keeps its lights on. */
	public void UadateSql(String id, String time) {
		ContentValues values = new ContentValues();
		values.put("time", time);
		init();
		// Sets the time on every correlation_dev row with this id, so all lights of that sensor
		// get the same time.
		mDB.update("correlation_dev", values, "id = ?", new String[]{id});
	}

	/** The areas of the security suite, which keeps them in the same table. */
	public ArrayList<AreaCategory> queryAllAreaCategoriesBySecurity() {
		// Has the same null-on-empty result as queryAllAreaCategories.
		return queryAllAreaCategories();
	}

	public AreaCategory queryAreaCategory(int id) {
		ArrayList<AreaCategory> list = queryAreaCategories("id = ?", String.valueOf(id));
		// Returns the first area with that id, or null.
		return list.isEmpty() ? null : list.get(0);
	}

	public ArrayList<AreaCategory> queryAreaByName(String name) {
		// The name is compared against the locale's name column, so in English it searches
		// name_en.
		return queryAreaCategories(i18nMap.get(NAME) + " = ?", name);
	}

	/**
	 * The where fragment must contain exactly one placeholder, which receives the value.
	 */
	private ArrayList<AreaCategory> queryAreaCategories(String where, String value) {
		ArrayList<AreaCategory> list = new ArrayList<AreaCategory>();
		init();
		Cursor cursor = mDB.rawQuery("SELECT id, " + i18nMap.get(NAME) + ", icon FROM area_category WHERE " + where, new String[]{value});
		while (cursor.moveToNext()) {
			list.add(new AreaCategory(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return list;
	}

	/** The areas as rows of a choice list (id, icon, name, unticked); null when there is none. */
	public List<ONDev> queryAllArea(String tablename) {
		List<ONDev> list = new ArrayList<ONDev>();
		init();
		// The table name is spliced in. Each row starts unticked, and the method returns null when
		// there are no rows.
		Cursor cursor = mDB.rawQuery("SELECT id, icon, " + i18nMap.get(NAME) + " FROM " + tablename, null);
		while (cursor.moveToNext()) {
			list.add(new ONDev(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false));
		}
		cursor.close();
		return list.isEmpty() ? null : list;
	}

	public void insertArea(String name, String icon, String state) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("name_en", name);
		values.put("icon", icon);
		// When state is null the column is left out of the insert, so the row gets the table's
		// default for it.
		if (state != null) {
			values.put("state", state);
		}
		init();
		mDB.insert("area_category", null, values);
	}

	public void updateArea(int id, String name, String icon, String state) {
		ContentValues values = new ContentValues();
		// Unlike insertArea, this changes only the current locale's name column. The other
		// language's name stays as it was.
		values.put(i18nMap.get(NAME), name);
		values.put("icon", icon);
		if (state != null) {
			values.put("state", state);
		}
		init();
		mDB.update("area_category", values, "id = ?", new String[]{String.valueOf(id)});
	}

	public void deleteArea(int id) {
		init();
		mDB.delete("area_category", "id = ?", new String[]{String.valueOf(id)});
	}

	/** The devices of a type put in an area. */
	public List<ONDev> queryDevByArea(String type, int areaId) {
		List<String> ids = new ArrayList<String>();
		init();
		// The area's device ids are collected as strings. Each device's int id is then turned into
		// text before the comparison, so id 7 matches "7".
		Cursor cursor = mDB.rawQuery("SELECT devid FROM dev_region_relation WHERE regionid = ?", new String[]{String.valueOf(areaId)});
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		List<ONDev> list = new ArrayList<ONDev>();
		for (ONDev dev : queryAllDevIn("devin")) {
			// The type is compared with ONDev's type, which queryAllDevIn reads from the locale's
			// type column.
			if (type.equals(dev.getType()) && ids.contains(String.valueOf(dev.getId()))) {
				list.add(dev);
			}
		}
		return list;
	}

	/** A device's place in an area, null when it is not in it. */
	public DevRegionRelation queryDevRegionRelation(int devId, int areaId) {
		DevRegionRelation relation = null;
		init();
		// Matches on the device and the area, and keeps only the first row. It returns null when
		// the device is not in the area.
		Cursor cursor = mDB.rawQuery("SELECT id, regionid, devid, choosestate, exe FROM dev_region_relation WHERE devid = ? AND regionid = ?",
				new String[]{String.valueOf(devId), String.valueOf(areaId)});
		if (cursor.moveToFirst()) {
			relation = new DevRegionRelation(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4));
		}
		cursor.close();
		return relation;
	}
	   
	
	/**
	 * The cameras (Monitor rows), each with the monitorId of its link to an IR sensor if it has
	 * one; an empty irId takes the links of any sensor.
	 */
	public List<MonitorInfo> queryIRMonitorRelation(String irId) {
		List<MonitorInfo> list = new ArrayList<MonitorInfo>();
		init();
		// Every camera appears at least once, because of the LEFT JOIN. With an empty irId, "? =
		// ''" holds, so the links of any sensor join, and a camera linked to two sensors appears
		// twice. With a sensor id, only that sensor's links join, and other cameras get null
		// monitorId and irId.
		Cursor cursor = mDB.rawQuery("SELECT m.*, r.monitorId AS monitorId, r.irId AS irId FROM Monitor m"
				+ " LEFT JOIN ir_monitor_relation r ON r.monitorId = m.DevId AND (? = '' OR r.irId = ?)",
				new String[] { irId, irId });
		while (cursor.moveToNext()) {
			MonitorInfo info = new MonitorInfo();
			info.setDevId(cursor.getString(cursor.getColumnIndex("DevId")));
			info.setDevName(cursor.getString(cursor.getColumnIndex("DevName")));
			info.setDdns(cursor.getString(cursor.getColumnIndex("Ddns")));
			info.setPort(cursor.getString(cursor.getColumnIndex("Port")));
			info.setP2P_TutkUID(cursor.getString(cursor.getColumnIndex("P2P_TutkUID")));
			info.setIP(cursor.getString(cursor.getColumnIndex("IP")));
			info.setPwd(cursor.getString(cursor.getColumnIndex("pwd")));
			info.setMonitorId(cursor.getString(cursor.getColumnIndex("monitorId")));
			info.setIrId(cursor.getString(cursor.getColumnIndex("irId")));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	public void insertIRMonitorRelation(String irId, String monitorId) {
		init();
		// Inserts one link row with both ids bound.
		mDB.execSQL("INSERT INTO ir_monitor_relation (irId, monitorId) VALUES (?, ?)", new Object[] { irId, monitorId });
	}

	public void deleteIRMonitorRelation(String irId, String monitorId) {
		init();
		// Removes every row that links this sensor to this camera.
		mDB.execSQL("DELETE FROM ir_monitor_relation WHERE irId = ? AND monitorId = ?", new Object[] { irId, monitorId });
	}

/**
 * These constants are keys into i18nMap, not column names themselves. Queries look them up to get
 * the locale's column.
 */
private static final String DEVTYPE = "DEVTYPE";
private static final String NAME = "NAME";
private static final String LANGUAGE = "LANGUAGE";
private static final String BRANDNUMBER = "BRANDNUMBER";
private static final String BRAND = "BRAND";
private static final String ICON = "ICON";
private static final String TYPE = "TYPE";

/**
 * Filled once per instance by the constructor. Entries map to base columns for Chinese and to _en
 * columns otherwise.
 */
private Map<String,String> i18nMap = new HashMap<String, String>();
private Context mContext;
/**
 * Serializes initDb calls made on this DAO.
 */
private Object lock=new Object();

}
