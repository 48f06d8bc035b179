/*
 * Exports the open database's rows to JSON, deletes the file, builds a fresh one through
 * DataBaseHelper, imports the rows and installs the result as the application's smartHomeDB. UI
 * work goes through host.runOnUiThread, while the login continues on the thread that runs this
 * task.
 */
package com.alrevo.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.alrevo.smarthome.db.DBUpdateHelper;
import com.alrevo.smarthome.db.DataBaseHelper;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.util.AppConstants;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Rebuilds a gateway database from the current assets copy and carries its rows over, then goes on
 * with the login that opened it.
 */
class DatabaseUpgradeTask implements Runnable {
	final MainActivity host;
	final SQLiteDatabase database;
	final String dbName;
	final float newVersion;
	final Context context;
	final boolean loginAfterUpgrade;

	DatabaseUpgradeTask(MainActivity host, SQLiteDatabase database, String dbName, float newVersion,
			Context context, boolean loginAfterUpgrade) {
		this.host = host;
		this.database = database;
		this.dbName = dbName;
		this.newVersion = newVersion;
		this.context = context;
		this.loginAfterUpgrade = loginAfterUpgrade;
	}

	@Override
	public void run() {
		try {
			DBUpdateHelper helper = new DBUpdateHelper();
			// The export must come before close and delete, because after them the old rows exist
			// only in oldData.
			JSONObject oldData = helper.DB2JSON(database);
			database.close();
			context.deleteDatabase(dbName);
			DataBaseHelper dbHelper = new DataBaseHelper(context, dbName, SmartHomeApplication.netWorkMode);
			dbHelper.createDataBase();
			SQLiteDatabase upgraded = dbHelper.openDataBase();
			helper.JSON2DB(upgraded, oldData);
			SmartHomeApplication.getInstance().smartHomeDB = upgraded;
			// The new version is recorded only after the import, so a failed rebuild leaves the
			// stored version as it was. commit writes synchronously before the login starts.
			context.getSharedPreferences(dbName, Activity.MODE_PRIVATE).edit().putFloat("dbversion", newVersion).commit();
		} catch (IOException e) {
			e.printStackTrace();
			host.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					host.dismissDialog();
				}
			});
			// An IOException ends the task here: only the dialog closes, and no login or
			// navigation follows.
			return;
		}
		if (loginAfterUpgrade) {
			host.loginLocal(host.selectedGatewayIp, AppConstants.port);
			return;
		}
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				host.dismissDialog();
				// Finishing the upgrade opens the home screen only in DEMO mode.
				if ("DEMO".equals(SmartHomeApplication.netWorkMode)) {
					host.startActivity(new Intent(host, ActivityHome.class));
				}
			}
		});
	}
}
