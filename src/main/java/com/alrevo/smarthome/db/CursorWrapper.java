/*
 * Wraps an Android Cursor and copies the row it currently points at into a String array or
 * column-name map; next moves it forward between reads.
 */
package com.alrevo.smarthome.db;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果游标封装类, 提供一组方法将游标转换为其它结构
 * 
 * 
 */
public class CursorWrapper {
	private int columnCount = 0;
	private Cursor cursor;

	public CursorWrapper(Cursor cursor) {
		this.cursor = cursor;
		// Column count is cached once, so row methods assume the cursor's columns never change.
		this.columnCount = cursor.getColumnCount();
	}

	/**
	 * 取游标当行值，以数组形式返回
	 * 
	 * <pre>
	 * 返回如：{ a , b , c }
	 * </pre>
	 * 
	 * @return
	 */
	public String[] getRowArray() {
		String[] values = new String[columnCount];
		for (int i = 0; i < columnCount; i++) {
			values[i] = cursor.getString(i);
		}
		return values;
	}

	/**
	 * 以键值对形式返回一行的值
	 * 
	 * @return
	 */
	public Map<String, String> getRowMap() {
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i < columnCount; i++) {
			// Duplicate column names, as from a join, overwrite earlier entries, so the map may
			// hold fewer than columnCount keys.
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
		return values;
	}
	
	public String getString(int col){
		return cursor.getString(col);
	}
	
	public boolean next(){
		return cursor.moveToNext();
	}
}
