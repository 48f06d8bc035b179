/*
 * Static null-safe checks: null counts as empty, and a string of spaces does not.
 */
package com.alrevo.smarthome.airguard;

/**
 * Empty checks of the air-guard screens' texts.
 */
public class StringHelper {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
