/*
 * Shows toasts centred on the screen, long or short, from either a string resource or plain text.
 */
package com.alrevo.smarthome.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	public static void showLongToast(Context context, int resId) {
		// Only this overload checks for a null context; the others pass the context straight to
		// Toast.makeText.
		if (context != null) {
			Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void showLongToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		// Only the long text toast is also logged at debug level, using the context's toString()
		// as the tag.
		Log.d(context.toString(), message);
	}

	public static void showShortToast(Context context, int resId) {
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showShortToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
