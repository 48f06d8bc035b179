package com.alrevo.smarthome.remotelogin;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.DBUpdateHelper;
import com.alrevo.smarthome.db.DataBaseHelper;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Recreates the database from the bundled copy, moves the old rows in and renames scene entries.
 * updateDbHandler gets 0 on create failure, 1 on SQL failure, 2 on any Error, and 3 last every
 * time.
 */
class GateWayListActivity$DBUpdateRunnable implements Runnable{
		final GateWayListActivity activity; 
		SQLiteDatabase db;
		String dbName;
		Float newDbVersion;
		Context context;
		boolean loginAfterUpdateDbFinish;
		Message msg;
		
		private String UPDATE_NAVI;
		private String UPDATE_SLIDE_SHORTCUT;
		private String UPDATE_FIX_SHORTCUT;
		public GateWayListActivity$DBUpdateRunnable(GateWayListActivity activity,
				SQLiteDatabase db,
				String dbName,
				Float newDbVersion, 
				Context context, 
				boolean loginAfterUpdateDbFinish){
			this.activity = activity;
			UPDATE_NAVI = "UPDATE navigation SET name='情景模式' WHERE name='情景控制'";
			UPDATE_SLIDE_SHORTCUT = "UPDATE slideshortcut SET name='情景模式' WHERE name='情景控制'";
			UPDATE_FIX_SHORTCUT = "UPDATE fixshortcut SET name='情景模式' WHERE name='情景控制'";
			this.db = db;
			this.dbName = dbName;
			this.newDbVersion = newDbVersion;
			this.context = context;
			this.loginAfterUpdateDbFinish = loginAfterUpdateDbFinish;
		}
		@Override
		public void run() {
				try {
					DBUpdateHelper helper = new DBUpdateHelper();
					// Old rows are saved to JSON before the file is deleted; from here on they
					// exist only in dbdata.
					JSONObject dbdata  = helper.DB2JSON(db);
					context.deleteDatabase(dbName);
					activity.myDbHelper = new DataBaseHelper(context, dbName,
							"INTERNET");
					try {
						activity.myDbHelper.createDataBase();
					} catch (IOException e) {
						msg = Message.obtain();
						msg.what = 0;
						activity.updateDbHandler.sendMessage(msg);
						// Thrown as an Error so the outer catch also sends what 2 after what 0.
						throw new Error("Unable to create database");
					}
					try {
						SQLiteDatabase _newDb = activity.myDbHelper.openDataBase();
						// fill new data into db.
						helper.JSON2DB(_newDb, dbdata);
						// update
						db.beginTransaction();
						db.execSQL(UPDATE_FIX_SHORTCUT);
						db.execSQL(UPDATE_NAVI);
						db.execSQL(UPDATE_SLIDE_SHORTCUT);
						// after the db created, update the dbVersion;
						activity.dbEditor = context.getSharedPreferences(dbName,
								Context.MODE_PRIVATE).edit();
						activity.dbEditor.putFloat("dbversion", newDbVersion);
						activity.dbEditor.commit();
						db.setTransactionSuccessful();
						SmartHomeApplication.getInstance().smartHomeDB = _newDb;
					} catch (SQLException sqle) {
						msg = Message.obtain();
						msg.what = 1;
							activity.updateDbHandler.sendMessage(msg);
						// SQLException is not an Error, so it skips the outer catch and leaves run
						// after the finally message.
						throw sqle;
					}
				} catch (Error e) {
					msg = Message.obtain();
					msg.what = 2;
					activity.updateDbHandler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// Sent on every path so the receiver can always continue; obj says whether to
					// log in afterwards.
					msg = Message.obtain();
					msg.what = 3;
					msg.obj = loginAfterUpdateDbFinish;
					activity.updateDbHandler.sendMessage(msg);
				}
		}
	}
