/*
 * Opens wifiinfo.db once through WifiSQLiteHelper and shares that connection through a lazily
 * built singleton. Callers run generic insert, update, delete, query and raw SQL against it, plus
 * two helpers that read the User table into a map or into User objects. GetWifiDAO must have run
 * before any other call, including the static GetCurrentSelectGetaway, because they all use the
 * database handle it opens. SetDBClose ends this cycle and lets the next GetWifiDAO open a fresh
 * connection.
 */
package com.alrevo.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrevo.smarthome.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WifiDAO {
	private WifiSQLiteHelper mSQL = null;
	/**
	 * Static so that the static GetCurrentSelectGetaway can reach the connection opened by
	 * whichever instance was built.
	 */
	private static SQLiteDatabase mSqlDB = null;
	private static WifiDAO dao = null;
	private static final Object lock = new Object();

	/**
	 * Opens the helper at version 1 and keeps one writable handle for reads and writes alike.
	 */
	private WifiDAO(Context context) {
		mSQL = new WifiSQLiteHelper(context, 1);
		mSqlDB = mSQL.getWritableDatabase();
	}

	/**
	 * Holding lock across the null check and the construction means concurrent first calls build
	 * one instance, not two.
	 */
	public static WifiDAO GetWifiDAO(Context context) {
		synchronized (lock) {
			if (dao == null) {
				dao = new WifiDAO(context);
			}
		}
		return dao;
	}

	/**
	 * Closes the helper and its database, then clears dao so the next GetWifiDAO builds a new
	 * helper and reopens the file.
	 */
	public void SetDBClose() {
		if (mSQL != null) {
			mSQL.close();
		}
		if (mSqlDB != null) {
			mSqlDB.close();
		}
		dao = null;
	}

	public void update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		mSqlDB.update(table, values, whereClause, whereArgs);
	}

	public void delete(String table, String whereClause, String[] whereArgs) {
		mSqlDB.delete(table, whereClause, whereArgs);
	}

	/**
	 * Stores the Boolean as the text "true" or "false", matching the text defaults used by the
	 * schema; a null argument skips the write entirely.
	 */
	public void update(String macId, Boolean connectState) {
		if (macId != null && connectState != null) {
			mSqlDB.execSQL("UPDATE wifiinfo SET constate = ? WHERE id= ?",
					new Object[] { String.valueOf(connectState), macId });
		}
	}

	/**
	 * 查询一下数据库中有没有选中了选中网关，登陆了网关
	 * 
	 * @return 网关的Ip地址和sid
	 */
	public static Map<String, String> GetCurrentSelectGetaway() {
		// Every row whose loginstate is the text 'true' is visited, and each one overwrites the
		// same two keys, so the map holds the last row read, or is empty when no user is logged
		// in.
		Map<String, String> map = new HashMap<String, String>();
		Cursor cursor = mSqlDB
				.rawQuery("select * from User WHERE loginstate = 'true'", null);
		while (cursor.moveToNext()) {
			String wifiip = cursor.getString(cursor.getColumnIndex("wifiip"));
			String sid = cursor.getString(cursor.getColumnIndex("sid"));
			map.put("wifiip", wifiip);
			map.put("sid", sid);
		}
		cursor.close();
		return map;
	}

	/**
	 * 数据库查询用户信息
	 * 
	 * @param sql
	 *            查询条件
	 * @return list
	 */
	public ArrayList<User> SelectUserInfo(String sql) {
		// The argument is appended after "select * FROM User ", so passing "where id = 3" runs
		// "select * FROM User where id = 3"; each row becomes one User, while the sid column is
		// not copied.
		ArrayList<User> list = new ArrayList<User>();
		User mUser = null;
		Cursor cursor = mSqlDB.rawQuery("select * FROM User " + sql, null);

		while (cursor.moveToNext()) {

			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String username = cursor.getString(cursor
					.getColumnIndex("username"));
			String userpwd = cursor.getString(cursor
					.getColumnIndex("userpwd"));
			String wifirowid = cursor.getString(cursor
					.getColumnIndex("wifirowid"));
			String wifimac = cursor.getString(cursor
					.getColumnIndex("wifimac"));
			String wifipwd = cursor.getString(cursor
					.getColumnIndex("wifipwd"));
			String wifiid = cursor.getString(cursor.getColumnIndex("wifiid"));
			String wifikey = cursor
					.getString(cursor.getColumnIndex("wifikey"));
			String wifitype = cursor.getString(cursor
					.getColumnIndex("wifitype"));

			String wifiip = cursor.getString(cursor.getColumnIndex("wifiip"));
			String loginstate = cursor.getString(cursor
					.getColumnIndex("loginstate"));

			mUser = new User();
			mUser.setId(id);
			mUser.setLoginstate(loginstate);
			mUser.setUsername(username);
			mUser.setUserpwd(userpwd);
			mUser.setWifiid(wifiid);
			mUser.setWifiip(wifiip);
			mUser.setWifikey(wifikey);
			mUser.setWifimac(wifimac);
			mUser.setWifipwd(wifipwd);
			mUser.setWifirowid(wifirowid);
			mUser.setWifitype(wifitype);
			list.add(mUser);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public void insert(String table, String nullColumnHack, ContentValues values) {
		mSqlDB.insert(table, nullColumnHack, values);
	}

	/**
	 * Returns the open Cursor as is, so the caller has to close it.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return mSqlDB.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy);
	}

	public void execSQL(String sql) {
		mSqlDB.execSQL(sql);
	}
}
