/*
 * Declares the two schema callbacks, create and upgrade, for a database.
 */
package com.alrevo.smarthome.db;

import android.database.sqlite.SQLiteDatabase;

public interface DBUpgrade {
	public void onCreate(SQLiteDatabase db);
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
