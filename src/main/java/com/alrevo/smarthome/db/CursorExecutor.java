/*
 * Callback receiving a CursorWrapper so implementations can read query result rows.
 */
package com.alrevo.smarthome.db;

/**
 * 游标执行器
 * 
 */
public interface CursorExecutor {
	public void execute(CursorWrapper wrapper);
}
