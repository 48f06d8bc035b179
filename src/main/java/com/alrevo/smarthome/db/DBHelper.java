/*
 * Wraps one SQLite database in a process-wide singleton and exposes static helpers for inserts,
 * updates, deletes, queries and batched statements. A getDBHelper call builds the single helper on
 * first use, opens a writable handle and stores it in the static mDb. Every static helper reads
 * mDb, so getDBHelper must run before any of them and again after close. Schema creation and
 * upgrades are forwarded to a DBUpgrade callback that the constructor installs. Query helpers
 * either hand back raw cursors, which the caller must close, or copy rows into maps, arrays or
 * ContentValues and close the cursor themselves; the CursorExecutor variants close the cursor once
 * the executor returns.
 */
package com.alrevo.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {
	/** 数据库版本 */
	private static int version = 1;
	private static final String DATABASE_NAME ="smarthome.db";
	/**
	 * Assigned under the SYN lock only while null; once set, the context, name and version passed
	 * to later getDBHelper calls are ignored.
	 */
	private static DBHelper instance;
	private static Object SYN = new Object();
	/**
	 * Tracks whether mDb is open: open sets it, close clears it, and every getDBHelper call checks
	 * it to decide whether to reopen.
	 */
	private static boolean isOpen = false;
	/**
	 * Writable handle shared by all static helpers; null until the first open.
	 */
	private static SQLiteDatabase mDb;
	/**
	 * Holds the context from the most recent constructor call; it is assigned here and not read
	 * within this class.
	 */
	public static Context ctx;
	private static DBUpgrade callback = null;

	/**
	 * Uses the default database name and the static version. After close, the same instance is
	 * reopened rather than rebuilt.
	 */
	public static DBHelper getDBHelper(Context context) {
		if (instance == null) {
			synchronized (SYN) {
				if (instance == null) {
					instance = new DBHelper(context);
				}
			}
		}

		if (!isOpen) {
			return instance.open();
		}

		return instance;
	}

	/**
	 * Example: getDBHelper(ctx, 2) after a first getDBHelper(ctx) returns the version-1 helper,
	 * because the version only matters when the instance is built.
	 */
	public static DBHelper getDBHelper(Context context, int version) {
		if (instance == null) {
			synchronized (SYN) {
				if (instance == null) {
					instance = new DBHelper(context, version);
				}
			}
		}

		if (!isOpen) {
			return instance.open();
		}

		return instance;
	}

	/**
	 * The name and version apply only if this call is the one that builds the instance.
	 */
	public static DBHelper getDBHelper(Context context, String dbName, int version) {
		if (instance == null) {
			synchronized (SYN) {
				if (instance == null) {
					instance = new DBHelper(context, dbName, version);
				}
			}
		}
		if (!isOpen) {
			return instance.open();
		}

		return instance;
	}

	/**
	 * 设置数据库版本
	 * 
	 * @param version
	 */
	public static void setVersion(int version) {
		// Affects only a helper that getDBHelper(Context) has not yet built.
		DBHelper.version = version;
	}

	private DBHelper(Context context) {
		this(context, version);
	}

	private DBHelper(Context context, int version) {
		this(context, DATABASE_NAME, version);
	}

	private DBHelper(Context context, String dbName, int version) {
		// The null cursor factory leaves SQLiteOpenHelper on its default cursors; the version
		// decides whether onCreate or onUpgrade runs when the database is first opened.
		super(context, dbName, null, version);
		// Installs the callback before any open, because onCreate and onUpgrade fire inside
		// getWritableDatabase and do nothing while callback is null.
		setDBUpgrade(new DbExt());
		ctx = context;
	}

	private DBHelper open() throws SQLException {
		// getWritableDatabase creates or upgrades the file on its first call, through onCreate or
		// onUpgrade; an open failure propagates as SQLException and leaves isOpen false.
		mDb = getWritableDatabase();
		isOpen = true;
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void close() {
		// Closes the shared handle first and then the helper; after this, the static helpers need
		// a new getDBHelper call to reopen mDb.
		mDb.close();
		super.close();
		isOpen = false;
	}

	private static void setDBUpgrade(DBUpgrade callback) {
		DBHelper.callback = callback;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Without a callback, a new database is opened with no tables created.
		if (callback != null) {
			callback.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Without a callback, a version change is accepted with no schema change.
		if (callback != null) {
			callback.onUpgrade(db, oldVersion, newVersion);
		}
	}

	/**
	 * 获取数据库句柄
	 * 
	 * @return
	 */
	public static SQLiteDatabase getMDb() {
		// Returns the shared handle, which is null before the first getDBHelper call and closed
		// after close.
		return mDb;
	}

	/**
	 * 添加.
	 * 
	 * @param tableName
	 * @param initialValues
	 * @return
	 */
	public static long insert(String tableName, ContentValues initialValues) throws DBException {
		// SQLiteDatabase.insert reports failure as -1 instead of throwing, so that value becomes a
		// DBException; otherwise the new row id is returned.
		long rowid = mDb.insert(tableName, null, initialValues);
		if (-1 == rowid) {
			throw new DBException("插入异常.");
		}
		return rowid;
	}

	// 删除
	public static boolean delete(String tableName, String whereClause, String[] whereArgs) {
		// True only when at least one row was removed; a clause matching nothing gives false, not
		// an error.
		return mDb.delete(tableName, whereClause, whereArgs) > 0;
	}

	/**
	 * 修改
	 * 
	 * @param tableName
	 * @param args
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public static boolean update(String tableName, ContentValues args, String whereClause, String[] whereArgs) {

		// Returns whether any row changed; zero matched rows give false.
		return mDb.update(tableName, args, whereClause, whereArgs) > 0;
	}

	/**
	 * 查询表.
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 */
	public static Cursor findList(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// The cursor is returned open; the caller owns it and must close it.
		return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * 查询表.
	 * 
	 * @param table
	 * @return
	 */
	public static Cursor query(String table) {
		// Selects every column of every row; the null arguments leave out WHERE, GROUP BY, HAVING
		// and ORDER BY.
		return mDb.query(table, null, null, null, null, null, null);
	}

	/**
	 * 直接返回原始的 Cursor对象
	 * 
	 * @param sql
	 * @return
	 */
	public static Cursor rawQueryCursor(String sql) throws DBException {
		try {
			// Any failure here surfaces as DBException; the returned cursor is the caller's to
			// close.
			return mDb.rawQuery(sql, null);
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	/**
	 * 查询 sql, 返回第一条记录
	 * 
	 * @param sql
	 */
	public static Map<String, String> rawQueryMap(String sql) throws DBException {
		Map<String, String> m = null;
		Cursor cursor = null;
		try {
			// An empty result gives an empty map, not null. Only the first row is read; each
			// column name maps to its value read as a string, so an SQL NULL becomes a null value.
			m = new HashMap<String, String>();
			cursor = mDb.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int length = cursor.getColumnCount();
				for (int i = 0; i < length; i++) {
					m.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return m;
	}

	/**
	 * 查询 sql 过滤空, 返回第一条记录
	 * 
	 * @param sql
	 */
	public static Map<String, String> rawQueryMapNotEmpty(String sql) throws DBException {
		Map<String, String> m = null;
		Cursor cursor = null;
		try {
			System.out.println("mDb====>:" + mDb);
			m = new HashMap<String, String>();
			cursor = mDb.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int length = cursor.getColumnCount();
				for (int i = 0; i < length; i++) {
					String key = cursor.getColumnName(i);
					String value = cursor.getString(i);
					// Columns whose value StringUtils.isEmpty accepts are left out, so a missing
					// key means the first row had no usable value for that column.
					if (StringUtils.isEmpty(value)) {
						continue;
					}
					m.put(key, value);
				}
			}
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return m;
	}

	public static Map<String, Object> rawQueryObjMapNotEmpty(String sql) throws DBException {
		Map<String, Object> m = null;
		Cursor cursor = null;
		try {
			// Same flow as rawQueryMapNotEmpty with an Object-typed map; every value stored is
			// still the String from getString.
			m = new HashMap<String, Object>();
			cursor = mDb.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int length = cursor.getColumnCount();
				for (int i = 0; i < length; i++) {
					String key = cursor.getColumnName(i);
					String value = cursor.getString(i);
					if (StringUtils.isEmpty(value)) {
						continue;
					}
					m.put(key, value);
				}
			}
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return m;
	}

	/**
	 * 直接返回原始的 Cursor对象.
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 */
	public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// Same as findList: the cursor stays open for the caller to close.
		return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * 执行 CursorExecutor 接口的execute()方法. <br>
	 * 确保不出现 cursor in use 异常.
	 * 
	 * @param table
	 *            表名
	 * @param executor
	 * @throws DBException
	 */
	public static void query(String table, CursorExecutor executor) throws DBException {
		// A null executor returns before any query runs.
		if (executor == null) {
			return;
		}

		Cursor cursor = null;

		try {
			cursor = mDb.query(table, null, null, null, null, null, null);
			// The executor sees the cursor only through the wrapper and only during execute; the
			// finally block closes it afterward, so a kept reference is unusable. Exceptions
			// thrown by the executor are also wrapped in DBException.
			executor.execute(new com.alrevo.smarthome.db.CursorWrapper(cursor));

		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 执行 CursorExecutor 接口的execute()方法. <br>
	 * 确保不出现 cursor in use 异常.
	 * 
	 * @param sql
	 * @param executor
	 * @throws DBException
	 */
	public static void rawQuery(String sql, CursorExecutor executor) throws DBException {
		if (executor == null) {
			return;
		}

		Cursor cursor = null;

		try {
			// Same flow as query(table, executor), with the SQL run without bound arguments.
			cursor = mDb.rawQuery(sql, null);
			executor.execute(new com.alrevo.smarthome.db.CursorWrapper(cursor));

		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 执行 sql 查询
	 * 
	 * @param sql
	 * @param columns
	 * @return
	 * @throws DBException
	 */
	public static List<HashMap<String, Object>> rawQuery(String sql, String[] columns) throws DBException {
		// Returns an empty list when no row matches.
		List<HashMap<String, Object>> data = new ArrayList<>();
		HashMap<String, Object> row = null;
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				row = new HashMap<String, Object>();
				// Keys come from columns by position, so the i-th name gets the i-th result
				// column. Example: columns {"id","name"} with "select a, b from t" maps id to a's
				// value and name to b's value; a columns array longer than the result's columns
				// fails in getString and surfaces as DBException.
				int size = columns.length;
				for (int i = 0; i < size; i++) {
					row.put(columns[i], cursor.getString(i));
				}
				data.add(row);
			}
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return data;
	}

	public static List<HashMap<String, Object>> rawQuery(String sql) throws DBException {
		List<HashMap<String, Object>> data = new ArrayList<>();
		HashMap<String, Object> row = null;
		Cursor cursor = null;
		try {
			cursor = mDb.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				row = new HashMap<String, Object>();
				int length = cursor.getColumnCount();
				for (int i = 0; i < length; i++) {
					// Keys are the result's column names; two columns with the same name collapse
					// into one key, and the later value wins.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				data.add(row);
			}
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return data;
	}

	/**
	 * 执行 CursorExecutor 接口的execute()方法. <br>
	 * 确保不出现 cursor in use 异常.
	 * 
	 * @param sql
	 * @param executor
	 * @throws DBException
	 */
	public static void rawQuery(String sql, String[] selectionArgs, CursorExecutor executor) throws DBException {
		if (executor == null) {
			return;
		}

		Cursor cursor = null;

		try {
			// selectionArgs bind to the ? placeholders in order.
			cursor = mDb.rawQuery(sql, selectionArgs);
			executor.execute(new com.alrevo.smarthome.db.CursorWrapper(cursor));

		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 执行 CursorExecutor 接口的 execute() 方法. <br>
	 * 确保不出现 cursor in use 异常.
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param executor
	 * @throws DBException
	 */
	public static void query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, CursorExecutor executor) throws DBException {
		if (executor == null) {
			return;
		}

		Cursor cursor = null;

		try {
			// Same close-after-execute flow as the other executor variants, with every query
			// clause passed through.
			cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			executor.execute(new com.alrevo.smarthome.db.CursorWrapper(cursor));

		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static List<String[]> queryList(String table) {
		// Reads each full row into a String array in column order; an empty table gives an empty
		// list.
		Cursor cursor = mDb.query(table, null, null, null, null, null, null);
		int count = cursor.getColumnCount();
		List<String[]> list = new ArrayList<String[]>();
		while (cursor.moveToNext()) {
			String[] row = new String[count];
			for (int i = 0; i < count; i++) {
				row[i] = cursor.getString(i);
			}
			list.add(row);
		}
		cursor.close();
		return list;
	}

	/**
	 * 查询表, 每行返回一个字符串数组. executor 不使用.
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param executor
	 * @return
	 */
	public static List<String[]> queryList(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, CursorExecutor executor) {
		// Rows are copied into arrays in the order of columns, or of the table's own columns when
		// columns is null, and the cursor is closed before returning.
		Cursor cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

		int count = cursor.getColumnCount();
		List<String[]> list = new ArrayList<String[]>();
		while (cursor.moveToNext()) {
			String[] row = new String[count];
			for (int i = 0; i < count; i++) {
				row[i] = cursor.getString(i);
			}
			list.add(row);
		}
		cursor.close();
		return list;
	}

	/**
	 * 查询表, 每行返回一个 ContentValues.
	 * 
	 * @param table
	 * @return
	 */
	public static List<ContentValues> queryMapList(String table) {
		Cursor cursor = mDb.query(table, null, null, null, null, null, null);

		List<ContentValues> list = new ArrayList<ContentValues>();

		ContentValues values;
		while (cursor.moveToNext()) {
			values = new ContentValues();
			// cursorRowToContentValues copies the current row, keyed by column name, into the
			// fresh values object; a new object per row keeps the list entries separate.
			DatabaseUtils.cursorRowToContentValues(cursor, values);
			list.add(values);
		}
		cursor.close();
		return list;
	}

	/**
	 * 查询表, 每行返回一个 ContentValues. executor 不使用.
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param executor
	 * @return
	 */
	public static List<ContentValues> queryMapList(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, CursorExecutor executor) {

		// Same per-row copy as queryMapList(table), limited by the given clauses.
		Cursor cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

		List<ContentValues> list = new ArrayList<ContentValues>();

		ContentValues values;
		while (cursor.moveToNext()) {
			values = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, values);
			list.add(values);
		}
		cursor.close();
		return list;
	}

	/**
	 * 执行 DDL语句.
	 */
	public static void execSQLs(String[] sql) throws DBException {
		// All statements share one transaction: if any throws, setTransactionSuccessful is skipped
		// and endTransaction rolls back the earlier ones; the SQLException propagates unwrapped.
		mDb.beginTransaction();
		try {
			for (int i = 0; i < sql.length; i++) {
				mDb.execSQL(sql[i]);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	/**
	 * 执行 DDL语句.
	 */
	public static void execSQLs(String[] sql, List<String[]> bindArgsList) throws DBException {

		mDb.beginTransaction();
		try {
			// Checked inside the try so endTransaction still runs. Example: three statements with
			// two argument arrays fail before any runs; arrays beyond sql.length are ignored.
			if (bindArgsList.size() < sql.length) {
				throw new DBException("参数不足.");
			}
			for (int i = 0; i < sql.length; i++) {
				// Statement i is paired with bindArgsList entry i.
				mDb.execSQL(sql[i], bindArgsList.get(i));
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	/**
	 * 批量更新.
	 * 
	 * @param sql
	 * @param bindArgList
	 *            绑定参数列表
	 */
	public static void batchUpdate(String sql, List<String[]> bindArgList) {
		int len = bindArgList.size();
		// An empty list returns before a transaction is opened.
		if (len == 0) {
			return;
		}
		mDb.beginTransaction();
		SQLiteStatement stat = null;
		try {
			// The statement is compiled once and rebound for each entry, all inside one
			// transaction that commits only if every execution succeeds.
			stat = mDb.compileStatement(sql);
			for (int i = 0; i < len; i++) {
				String[] bindArgs = bindArgList.get(i);
				// Bind indices are 1-based, hence bindArgs[j - 1]. Example: {"a", "b"} binds ?1 =
				// "a" and ?2 = "b". Bindings are not cleared between rows, so a shorter array
				// leaves the previous row's values at its higher indices.
				for (int j = 1, len2 = bindArgs.length; j <= len2; j++) {
					// A null element makes bindString throw, which rolls back the whole batch.
					stat.bindString(j, bindArgs[j - 1]);
				}
				stat.execute();
			}
			mDb.setTransactionSuccessful();
		} finally {
			if (stat != null) {
				// Closed in the finally block before endTransaction, so an exception mid-batch
				// still releases the statement and rolls back.
				stat.close();
			}
			mDb.endTransaction();
		}
	}

	/**
	 * 批量更新.
	 * 
	 * @param sql
	 * @param bindArgList
	 *            每次执行绑定的单个参数.
	 */
	public static void batchUpdate2(String sql, List<String> bindArgList) {
		int len = bindArgList.size();
		if (len == 0) {
			return;
		}
		mDb.beginTransaction();
		SQLiteStatement stat = null;
		try {
			stat = mDb.compileStatement(sql);
			for (int i = 0; i < len; i++) {
				// Each entry is bound to ?1 alone, and the statement runs once per entry.
				stat.bindString(1, bindArgList.get(i));
				stat.execute();
			}
			mDb.setTransactionSuccessful();
		} finally {
			if (stat != null) {
				stat.close();
			}
			mDb.endTransaction();
		}
	}

	/**
	 * 批量删除.
	 * 
	 * @param sql
	 * @param bindArgList
	 * @throws DBException
	 */
	public static void batchDelete(String sql, List<String> bindArgList) throws DBException {
		// Unlike batchUpdate, an empty list still opens and commits an empty transaction.
		mDb.beginTransaction();
		SQLiteStatement stat = null;
		try {
			stat = mDb.compileStatement(sql);
			for (int i = 0, len = bindArgList.size(); i < len; i++) {
				stat.bindString(1, bindArgList.get(i));
				stat.execute();
			}
			mDb.setTransactionSuccessful();
		} finally {
			if (stat != null) {
				stat.close();
			}
			mDb.endTransaction();
		}
	}

	/**
	 * 执行 DDL语句.
	 * 
	 * @param sql
	 * @throws DBException
	 */
	public static void execSQL(String sql) throws DBException {
		try {
			// Only android.database.SQLException is wrapped; other runtime exceptions pass through
			// unchanged.
			mDb.execSQL(sql);
		} catch (android.database.SQLException e) {
			throw new DBException(e);
		}
	}

	/**
	 * 执行 DDL 语句.
	 * 
	 * @param sql
	 * @param bindArgs
	 * @throws DBException
	 */
	public static void execSQL(String sql, Object[] bindArgs) throws DBException {
		try {
			// bindArgs fill the ? placeholders in order; only SQLException is wrapped.
			mDb.execSQL(sql, bindArgs);
		} catch (android.database.SQLException e) {
			throw new DBException(e);
		}
	}

	/**
	 * 批量插入.
	 */
	public static void execBatch(String table, String[] columns, List<ContentValues> list) throws DBException {
		// A null or empty list is a no-op.
		if (list == null || list.size() == 0) {
			return;
		}

		int len = list.size();

		DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(mDb, table);

		int len2 = columns.length;

		int[] array = new int[len2];
		try {
			// Column indices are resolved once before any row; an unknown column name raises
			// IllegalArgumentException, which becomes DBException before anything is inserted.
			for (int i = 0; i < len2; i++) {
				array[i] = insertHelper.getColumnIndex(columns[i]);
			}
		} catch (IllegalArgumentException e) {
			throw new DBException(e);
		}

		for (int i = 0; i < len; i++) {
			// prepareForInsert clears the previous row's bindings; columns absent from a row's
			// ContentValues are left unbound, and every value is bound as its string form from
			// getAsString.
			insertHelper.prepareForInsert();
			ContentValues values = list.get(i);
			for (int j = 0; j < len2; j++) {
				if (values.containsKey(columns[j])) {
					insertHelper.bind(array[j], values.getAsString(columns[j]));
				}
			}
			// Rows run without a transaction, so rows inserted before a failing one stay; the
			// message carries the 0-based index i of the failing row.
			if (-1 == insertHelper.execute()) {
				throw new DBException("插入异常,行:" + i);
			}
		}
	}

	/**
	 * 返回第一条记录
	 * 
	 * @param distinct
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public static ContentValues selectFirst(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {

		// limit is passed through as SQL text; whatever it is, only the first row is copied.
		Cursor cursor = mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

		// An empty result returns an empty ContentValues, never null.
		ContentValues values = new ContentValues();

		if (cursor.moveToFirst()) {
			DatabaseUtils.cursorRowToContentValues(cursor, values);
		}

		cursor.close();

		return values;
	}

	/**
	 * 是否存在
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 */
	public static boolean isExist(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy) {

		// Existence means at least one row; columns only shape the projection.
		Cursor cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * 是否存在
	 * 
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public static boolean isExist(String table, String[] columns, String selection, String[] selectionArgs) {

		// Same check as the longer isExist, with no grouping or ordering.
		Cursor cursor = mDb.query(table, columns, selection, selectionArgs, null, null, null);

		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * 是否存在
	 * 
	 * @param sql
	 * @return
	 */
	public static boolean isExist(String sql) {

		// Runs raw SQL with no bound arguments and reports whether it yields any row.
		Cursor cursor = mDb.rawQuery(sql, null);

		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * 判断. 返回第一条记录第一列的值, 不存在返回 null.
	 * 
	 * @param sql
	 * @return
	 */
	public static String isExistColumn(String sql) {

		// The first column of the first row is returned as a string; null means either no row or
		// an SQL NULL in that column, and the two cannot be told apart.
		Cursor cursor = mDb.rawQuery(sql, null);

		if (cursor.moveToNext()) {
			String value = cursor.getString(0);
			cursor.close();
			return value;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * 执行查询判断存在
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public static boolean isExist(String sql, String[] selectionArgs) {
		// selectionArgs fill the ? placeholders in order.
		Cursor cursor = mDb.rawQuery(sql, selectionArgs);
		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * 判断. 返回第一条记录第一列的值, 不存在返回 null.
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public static String isExistColumn(String sql, String[] selectionArgs) {
		// Same result rules as isExistColumn(sql), with bound arguments.
		Cursor cursor = mDb.rawQuery(sql, selectionArgs);
		if (cursor.moveToNext()) {
			String value = cursor.getString(0);
			cursor.close();
			return value;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * 判断表是否存在.
	 * 
	 * @param name
	 *            表的名称.
	 * @return
	 */
	public static boolean isTableExist(String name) throws DBException {
		// A null or empty name returns false without querying.
		if (name == null || "".compareTo(name) == 0) {
			return false;
		}

		// The name is bound as a parameter; type = 'table' means views and indexes with that name
		// do not count.
		Cursor cursor = mDb.rawQuery("select 1 from sqlite_master where type ='table' and name =?", new String[] { name });

		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * 判断字段是否存在
	 * 
	 * @param tableName
	 * @param columnName
	 * @return
	 */
	public static boolean isColumnExist(String tableName, String columnName) {
		if (tableName == null) {
			return false;
		}
		boolean b = false;
		try {
			// The table's own column names are compared with the name, ignoring case, so only an
			// exact column name counts.
			// A null columnName throws here. That exception and any query error are swallowed and
			// give false.
			String name = columnName.trim();
			// A limit of 0 returns no rows, yet the cursor still reports the table's column names.
			Cursor cursor = mDb.query(tableName.trim(), null, null, null, null, null, null, "0");
			for (String c : cursor.getColumnNames()) {
				if (c.equalsIgnoreCase(name)) {
					b = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return b;
	}

	/***
	 * 清空表数据
	 */
	public static void deleteAllDate(String tableName) {
		// The always-true clause "1" matches every row; the count of deleted rows is discarded.
		mDb.delete(tableName, "1", null);
	}
}
