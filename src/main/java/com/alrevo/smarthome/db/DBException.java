/*
 * Checked database exception; the String constructor keeps its text only in error, not as the
 * superclass message.
 */
package com.alrevo.smarthome.db;

/**
 * 数据库异常
 * 
 */
public class DBException extends Exception {
	private static final long serialVersionUID = 1L;
	private String error = "";

	public DBException() {
		super();
	}

	public DBException(String error) {
		super();
		this.error = error;
	}

	public DBException(Throwable t) {
		super(t);
	}

	public String getError() {
		return error;
	}

}
