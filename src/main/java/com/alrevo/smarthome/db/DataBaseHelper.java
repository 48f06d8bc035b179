/*
 * Manages a prebuilt SQLite database that is copied from the app's assets rather than built by
 * SQL. The constructor sets the directory to the databases folder beside the app's files
 * directory. createDataBase copies demo.db or smarthome.db, chosen by whether loginMode is "DEMO",
 * into that folder under the requested name when no openable file exists there. openDataBase then
 * opens that copy read-write with foreign keys on and keeps the handle for close(), while
 * openBaseDataBase opens the file named after the base asset itself. createDataBase must run
 * before openDataBase.
 */
package com.alrevo.smarthome.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

	// 获得包名启动下的子目录，你可以把assest中的数据库文件通过copy个这个目录达到导入数据库目的
	private static String DB_PATH = "";
	
	private String BaseDB="smarthome.db";
	private String defaultDB="demo.db";
	private String DB_NAME ;
	private String loginMode;
	private SQLiteDatabase myDataBase;
	private SQLiteDatabase baseDb;
	private InputStream myInput;
	private SharedPreferences dbSP;

	private SharedPreferences.Editor dbEditor;
	 

	private final Context myContext;

	public DataBaseHelper(Context context,String dbName, String loginMode) {
		// Version 15 is passed to SQLiteOpenHelper, but onCreate and onUpgrade below only log, so
		// the schema comes entirely from the copied asset.
		super(context, dbName, null, 15);
		this.myContext = context;
		// 获得包名启动下的子目录
		File sd = context.getFilesDir();
		File parent = sd.getParentFile();
		// DB_PATH is static, so each new helper overwrites it for every other instance.
		DB_PATH = new File(parent,"databases").getAbsolutePath()+File.separator;		 
		DB_NAME=dbName;
		this.loginMode=loginMode;

	}

	/**
	 * 数据库不存在时，从资产目录复制该数据库
	 * */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
			
		if (!dbExist ) {
			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException is rethrown as an Error, so callers catching IOException will
				// not catch it.
				throw new Error("Error copying database");
			}
		} 
	}

	/**
	 * 检查，如果该数据库存在，此方法返回
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			
			// OPEN_READWRITE without CREATE_IF_NECESSARY throws SQLiteException when the file is
			// missing, which is how absence is detected; a file that exists but cannot be opened
			// also counts as absent and is overwritten by the copy.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * 将数据库复制到存储数据库的路径
	 * 
	 * @throws IOException
	 * */
	private void copyDataBase() throws IOException {

		// Demo logins seed the database from demo.db, all others from smarthome.db; either is
		// written under DB_NAME.
		if(loginMode.equals("DEMO")){
			myInput = myContext.getAssets().open("databases"+File.separator+defaultDB);	
		}else{
			myInput = myContext.getAssets().open("databases"+File.separator+BaseDB);	
		}
		
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		
		Log.e("outFileName=", outFileName);
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// The copy runs 1024 bytes at a time, and read returns -1 at the end of the stream, which
		// ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		
	}
	
	/**
	 * 将基础数据库复制到存储数据库的路径
	 * 
	 * @throws IOException
	 * */
	private void copyBaseDataBase() throws IOException {

		String outFileName = null;
		// Open your local db as the input stream
		if(loginMode.equals("DEMO")){
			// deleteDatabase removes the existing base file and its journal from the databases
			// directory before the asset is copied over it under its own name.
			myContext.deleteDatabase(defaultDB);
			myInput = myContext.getAssets().open("databases"+File.separator+defaultDB);
			outFileName = DB_PATH + defaultDB;
		}else{
			myContext.deleteDatabase(BaseDB);
			myInput = myContext.getAssets().open("databases"+File.separator+BaseDB);
			outFileName = DB_PATH + BaseDB;
		}
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public SQLiteDatabase openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// SQLite leaves foreign key enforcement off by default and applies it per connection, so
		// it is switched on for each handle opened here.
		myDataBase.execSQL("PRAGMA foreign_keys = ON;");
		return myDataBase;
	}

	public SQLiteDatabase openBaseDataBase() throws SQLException {
		String myPath = loginMode.equals("DEMO")?DB_PATH + defaultDB:DB_PATH + BaseDB;
		// This handle is not stored in a field, so close() does not close it and the caller must.
		SQLiteDatabase baseDb = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return baseDb;
	}

	@Override
	public synchronized void close() {

		// Only the handle from the latest openDataBase call is closed here; super.close() closes
		// any database opened through SQLiteOpenHelper itself.
		if (myDataBase != null)
			myDataBase.close();
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 Log.i("DataBaseHelperonCreate", "yes");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 Log.i("DataBaseHelperonUpdate", "yes");
	}

}
