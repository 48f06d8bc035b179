/*
 * Process-wide SQLite helper on camera.db, created lazily under a lock and bound to the
 * application context so that no activity is kept alive. onCreate builds both tables on first
 * open. Every call opens the database on demand through getReadableDatabase or
 * getWritableDatabase; callers own the returned cursors and close them.
 */
package com.alrevo.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cameras' picture files by camera id (did): the first picture each camera shows in the list
 * (firstpic), and the pictures and videos taken of it (videopicture, type "picture" or "video").
 * Cursors returned here hold a filepath column.
 */
public class CameraDataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "camera.db";
	private static CameraDataBaseHelper instance;

	public static synchronized CameraDataBaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CameraDataBaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private CameraDataBaseHelper(Context context) {
		// Version 1 with an empty onUpgrade, so raising the version would leave the existing
		// tables unchanged.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE firstpic (id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT NOT NULL, filepath TEXT NOT NULL)");
		db.execSQL("CREATE TABLE videopicture (id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT NOT NULL, filepath TEXT NOT NULL, type TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addFirstpic(String did, String filepath) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("filepath", filepath);
		// did has no uniqueness constraint, so adding twice for one camera stores two rows, and
		// queryFirstpic returns both.
		getWritableDatabase().insert("firstpic", null, values);
	}

	public Cursor queryFirstpic(String did) {
		// No order is given, so rows come back in the table's own order.
		return getReadableDatabase().query("firstpic", null, "did = ?", new String[]{did}, null, null, null);
	}

	public Cursor queryAllPicture(String did) {
		// Only rows of type picture, newest first by the autoincrement id.
		return getReadableDatabase().query("videopicture", null, "did = ? and type = ?", new String[]{did, "picture"},
				null, null, "id DESC");
	}

	/**
	 * True when a row was removed.
	 */
	public boolean deleteVideoOrPicture(String did, String filepath, String type) {
		// did, filepath and type must all match exactly; delete returns the number of rows
		// removed, so false means nothing matched.
		return getWritableDatabase().delete("videopicture", "did = ? and filepath = ? and type = ?",
				new String[]{did, filepath, type}) > 0;
	}
}
