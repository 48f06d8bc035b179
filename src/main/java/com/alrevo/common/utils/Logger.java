/*
 * Tagged wrappers around android.util.Log that forward only when LOG_ENABLE is true; while it is
 * false, every call does nothing.
 */
package com.alrevo.common.utils;

import android.util.Log;

public class Logger {
	
	/**
	 * A compile-time constant, so setting it to true turns on all five levels at once.
	 */
	private static final boolean LOG_ENABLE = false;
	
	public static void i(String tag, String message){
		if(LOG_ENABLE){
			Log.i(tag, message);
		}
	}
	
	
	public static void e(String tag, String message){
		if(LOG_ENABLE){
			Log.e(tag, message);
		}
	}
	
	public static void d(String tag, String message){
		if(LOG_ENABLE){
			Log.d(tag, message);
		}
	}
	
	public static void w(String tag, String message){
		if(LOG_ENABLE){
			Log.w(tag, message);
		}
	}
	
	public static void v(String tag, String message){
		if(LOG_ENABLE){
			Log.v(tag, message);
		}
	}
}
