/*
 * SQLiteOpenHelper for the file wifiinfo.db. When the file is first created it builds two tables:
 * wifiinfo, for gateways, and User, for remote-control accounts and the gateway each one last
 * picked. Flags are stored as text, with 'true' or 'false' as their defaults.
 */
package com.alrevo.smarthome.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WifiSQLiteHelper extends SQLiteOpenHelper {

	/**
	 * @param version
	 *            数据库版本
	 */
	public WifiSQLiteHelper(Context context, int version) {
		// A null cursor factory keeps the framework's default cursors; the version given here
		// decides whether onUpgrade runs.
		super(context, "wifiinfo.db", null, version);
	}

	/**
	 * Runs only when the database file does not exist yet; mac is UNIQUE, so a second gateway with
	 * the same mac is rejected, and CHAR(5) is just wide enough for the text "false".
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		String sql = "CREATE TABLE [wifiinfo] (" + "[id] [INTEGER(3)]," // 组id
				+ " [rowid] [CHAR(50)]," // 网关id
				+ " [mac] [CHAR(32)] UNIQUE," // 网关设备号码(mac)
				+ " [key] [CHAR(64)]," + " [name] [CHAR(25)]," + " [des] [CHAR(80)],"
				+ " [ver] [CHAR(20)]," + " [netid] [CHAR(20)]," + " [wifiip] [CHAR(20)],"
				+ " [type] [CHAR(10)]," + " [pwd] [CHAR(20)]," + " [constate] [CHAR(5)] DEFAULT false,"
				+ "[sid] [CHAR(36)] DEFAULT null," + "[allowGrant] [CHAR(5)] DEFAULT true,"
				+ "[allowControl] [CHAR(5)] DEFAULT true," + "[allowNotifice] [CHAR(5)] DEFAULT true,"
				+ "[allowAlarm] [CHAR(5)] DEFAULT true," + "[allowEditDeviceData] [CHAR(5)] DEFAULT true)";
		database.execSQL(sql);
		// id is the integer primary key, and loginstate must be non-null; it starts as 'false',
		// which GetCurrentSelectGetaway skips.
		String sql2 = "CREATE TABLE [User] (" + "[id] INTEGER NOT NULL PRIMARY KEY,"
				+ " [username] [CHAR(20)] NOT NULL,"// 遥控账号
				+ " [userpwd] [CHAR(20)],"// 遥控密码
				+ " [wifirowid] [CHAR(50)],"// 用户保存上次选中网关的rowid
				+ " [wifimac] [CHAR(50)],"// 用户保存上次选中的网关的mac
				+ " [wifipwd] [CHAR(50)],"// 用户遥控器连接网关时候的密码
				+ " [wifiid] [CHAR(20)],"// 用户保存上次选择网关的netid
				+ " [wifikey] [CHAR(48)]," + " [wifitype] [CHAR(8)]," + " [wifiip] [CHAR(100)]," +
				// 用户保存上次登录的网关Ip的用户名密码，退出登录时设置为false
				" [loginstate] [CHAR(5)] NOT NULL DEFAULT false," + "[sid] [CHAR(36)] DEFAULT null)";
		database.execSQL(sql2);
		Log.e("WifiSQLiteHelper", "onCreate");
	}

	/**
	 * Called when the stored version is below the one passed to the constructor; the body leaves
	 * both tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}
}
