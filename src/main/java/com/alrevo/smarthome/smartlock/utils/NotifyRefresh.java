/*
 * Keeps a static list of classes flagged for refresh; notify adds a flag, and isRefresh reports
 * whether one exists and consumes it.
 */
package com.alrevo.smarthome.smartlock.utils;

import java.util.ArrayList;
import java.util.List;

public class NotifyRefresh {
	private static List<Class<?>> mList = new ArrayList<>();

	public static void notify(Class<?> cs) {
		mList.add(cs);
	}

	public static boolean isRefresh(Class<?> cs) {
		for (Class<?> c : mList) {
			if (cs == c) {
				remove(cs);
				return true;
			}
		}
		return false;
	}

	/**
	 * Iterates a snapshot and removes every copy, so repeated notify calls are cleared by one
	 * isRefresh.
	 */
	public static void remove(Class<?> clazz) {
		List<Class<?>> clears = new ArrayList<>();
		clears.addAll(mList);
		for (Class<?> cs : clears) {
			if(cs == clazz){
				mList.remove(clazz);
			}
		}
	}
}
