/*
 * Keeps a per-account SQLite database of devices in two tables with the same columns, one for air
 * guards and one for water purifiers. Callers get the single shared helper through getInstance,
 * which also opens the one writable connection kept in the static db field. Every insert, update,
 * delete and query runs on that connection. While db is null, the write methods do nothing and the
 * queries return an empty list or null. The caller picks the table name, which is concatenated
 * into the SQL, while column values are bound as parameters.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;

public class EquipDataHelper extends SQLiteOpenHelper {
	private String TAG = "EquipDataHelper";
	/**
	 * Built once when the class loads, from the remote account at that moment, so each account
	 * gets its own database file; the constructor reads this field.
	 */
	public static String DATABASE_NAME = "Equip_"
			+ SmartHomeApplication.remoteAccount;
	public static String DATABASE_TABLE_AIRGUARD = "airguard_devide";
	public static String DATABASE_TABLE_WATERPURIFIER = "waterpurifier_devide_";
	private static final int DATABASE_VERSION = 1;

	public static final String KEY_ID = "id";
	public static final String KEY_DEV_ID = "dev_id";
	public static final String KEY_DEV_IP = "dev_ip";
	public static final String KEY_DEV_NAME = "dev_name";
	public static final String KEY_DEV_MAC = "dev_mac";
	public static final String KEY_EXT2 = "ext2";
	public static final String KEY_ISCHECK = "ischeck";
	/**
	 * Both tables use this column layout; the names must match the KEY_ constants, because the
	 * queries read columns by name.
	 */
	private static final String CREATE_DIVIDE_TABLE_AIRGUARD = "create table "
			+ DATABASE_TABLE_AIRGUARD
			+ " (id integer primary key autoincrement, dev_id text, dev_ip text, dev_name text, dev_mac text, ext2 text,ischeck text);";
	private static final String CREATE_DIVIDE_TABLE_WATERPURIFIER = "create table "
			+ DATABASE_TABLE_WATERPURIFIER
			+ " (id integer primary key autoincrement, dev_id text, dev_ip text, dev_name text, dev_mac text, ext2 text,ischeck text);";
	/**
	 * getInstance sets both of these together and close clears both together.
	 */
	private static EquipDataHelper dbHelper;
	private static SQLiteDatabase db;

	private EquipDataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * After this, any later getInstance builds a new helper and reopens the database; until then
	 * every method finds db null and does nothing.
	 */
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = null;
		dbHelper = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DIVIDE_TABLE_AIRGUARD);
		db.execSQL(CREATE_DIVIDE_TABLE_WATERPURIFIER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Only the context from the first call is used; later contexts are ignored until close resets
	 * the helper.
	 */
	public static EquipDataHelper getInstance(Context c) {
		if (dbHelper == null) {
			dbHelper = new EquipDataHelper(c);
			db = dbHelper.getWritableDatabase();
		}
		ToastUtil.showLog("EquipDataHelper", "DATABASE_NAME===" + DATABASE_NAME);
		return dbHelper;
	}

	/**
	 * String.valueOf turns a null argument into the text "null", so this path never stores SQL
	 * NULL; SQLite assigns the id.
	 */
	public void insertDevice(String table, String name, String ip, String id,
			String mac, String ext2, String ischeck) {
		if (db != null) {
			db.execSQL("INSERT INTO " + table
					+ " (dev_name,dev_ip,dev_id,dev_mac,ext2,ischeck) VALUES (?,?,?,?,?,?)",
					new Object[] { String.valueOf(name), String.valueOf(ip),
							String.valueOf(id), String.valueOf(mac),
							String.valueOf(ext2), String.valueOf(ischeck) });
		}
	}

	/**
	 * The MAC is the match key and is bound twice, once as the new value and once in the WHERE
	 * clause; every row with that MAC is rewritten, and an unknown MAC changes nothing.
	 */
	public void updateDevice(String table, String id, String name, String ip,
			String mac, String ext2, String ischeck) {
		if (db != null) {
			db.execSQL("UPDATE " + table + " SET "
					+ "dev_name=?,dev_id=?,dev_ip=?,dev_mac = ?,ext2 = ?,ischeck = ? WHERE dev_mac=?",
					new Object[] { String.valueOf(name), String.valueOf(id),
							String.valueOf(ip), String.valueOf(mac),
							String.valueOf(ext2), String.valueOf(ischeck),
							String.valueOf(mac) });
		}
	}

	public void delTable(String table) {
		if (db != null) {
			db.execSQL("DELETE FROM " + table);
		}
	}

	public void deleteDeviceById(String table, String id) {
		if (db != null) {
			db.execSQL("DELETE FROM " + table + " WHERE dev_id=?",
					new Object[] { String.valueOf(id) });
		}
	}

	public ArrayList<Device> queryAllDevice(String table) {
		Device dev;
		ArrayList<Device> listI = new ArrayList<Device>();
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM " + table, null);
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(KEY_DEV_ID));
				String name = c.getString(c.getColumnIndex(KEY_DEV_NAME));
				String ip = c.getString(c.getColumnIndex(KEY_DEV_IP));
				String mac = c.getString(c.getColumnIndex(KEY_DEV_MAC));
				String ext2 = c.getString(c.getColumnIndex(KEY_EXT2));
				String ischeck = c.getString(c.getColumnIndex(KEY_ISCHECK));
				dev = new Device(id, ip, name, mac, ext2, ischeck);
				listI.add(dev);
			}

			if (c != null) {
				c.close();
			}
		}
		return listI;
	}

	/**
	 * Returns labels for checked rows only, using the MAC when StringHelper.isEmpty reports the
	 * name empty; e.g. ("Hall", checked), (empty, mac AA, checked), ("Den", unchecked) give
	 * ["Hall", "AA"].
	 */
	public ArrayList<String> queryAllDeviceName(String table) {
		ArrayList<String> listI = new ArrayList<String>();
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM " + table, null);
			while (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex(KEY_DEV_NAME));
				String mac = c.getString(c.getColumnIndex(KEY_DEV_MAC));
				String ischeck = c.getString(c.getColumnIndex(KEY_ISCHECK));
				// 只取选中的设备
				if (!"1".equals(ischeck)) {
					continue;
				}
				if (StringHelper.isEmpty(name)) {
					listI.add(mac);
				} else {
					listI.add(name);
				}
			}

			if (c != null) {
				c.close();
			}
		}
		return listI;
	}

	/**
	 * Each pass overwrites dev, so the last matching row wins; null when no row has that dev_id.
	 */
	public Device queryDevicebyDevId(String table, String id) {
		Device dev = null;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE "
					+ KEY_DEV_ID + "=?", new String[] { String.valueOf(id) });
			while (c.moveToNext()) {
				String did = c.getString(c.getColumnIndex(KEY_DEV_ID));
				String name = c.getString(c.getColumnIndex(KEY_DEV_NAME));
				String ip = c.getString(c.getColumnIndex(KEY_DEV_IP));
				String mac = c.getString(c.getColumnIndex(KEY_DEV_MAC));
				String ext2 = c.getString(c.getColumnIndex(KEY_EXT2));
				String ischeck = c.getString(c.getColumnIndex(KEY_ISCHECK));
				dev = new Device(did, ip, name, mac, ext2, ischeck);
			}
			if (c != null) {
				c.close();
			}
		}
		return dev;
	}

	/**
	 * Same lookup keyed by dev_ip: the last match wins, and the result is null when nothing
	 * matches.
	 */
	public Device queryDevicebyIP(String table, String ip) {
		Device dev = null;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE "
					+ KEY_DEV_IP + "=?", new String[] { String.valueOf(ip) });
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(KEY_DEV_ID));
				String name = c.getString(c.getColumnIndex(KEY_DEV_NAME));
				String dip = c.getString(c.getColumnIndex(KEY_DEV_IP));
				String mac = c.getString(c.getColumnIndex(KEY_DEV_MAC));
				String ext2 = c.getString(c.getColumnIndex(KEY_EXT2));
				String ischeck = c.getString(c.getColumnIndex(KEY_ISCHECK));
				dev = new Device(id, dip, name, mac, ext2, ischeck);
			}
			if (c != null) {
				c.close();
			}
		}
		return dev;
	}

	/**
	 * Only the exact text "1" counts as checked; the text "null" stored for a null flag does not.
	 */
	public ArrayList<String> queryAllIsCheckDevice(String table) {// 查询所有选中设备的MAC
		ArrayList<String> listI = new ArrayList<String>();
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM " + table, null);
			while (c.moveToNext()) {
				String mac = c.getString(c.getColumnIndex(KEY_DEV_MAC));
				String ischec = c.getString(c.getColumnIndex(KEY_ISCHECK));
				if ("1".equals(ischec)) {
					listI.add(mac);
					ToastUtil.showLog(TAG, "mac ===== " + mac);
				}
			}

			if (c != null) {
				c.close();
			}
		}
		return listI;
	}
}
