/*
 * Holds string constants for named events.
 */
package com.alrevo.common.utils;

public class Constant {

	public class events{
		public static final String NOT_LOGIN = "NOT_LOGIN";
	}
}
