package com.alrevo.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short and long toasts for the screens, and the debug log line that the screens write through
 * showLog.
 */
public class ToastUtil {

	public static void showShort(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, String message) {
		showShort(context, message);
	}

	public static void showToast(Context context, int resId) {
		showShort(context, resId);
	}

	public static void showShortToast(Context context, String message) {
		showShort(context, message);
	}

	public static void showShortToast(Context context, int resId) {
		showShort(context, resId);
	}

	public static void showLog(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	private static void show(Context context, String message, int duration) {
		if (context != null && message != null) {
			Toast.makeText(context, message, duration).show();
		}
	}
}
