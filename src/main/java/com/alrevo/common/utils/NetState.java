/*
 * getNetState reports whether an active network exists and, if not, shows a short toast saying the
 * network connection failed; connected and disconnected both just call it and discard the result.
 */
package com.alrevo.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetState {
	public static boolean getNetState(final Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Any non-null active network counts as available; its connected state is not checked.
		if (info != null) {
			return true;
		}
		Toast toast = Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT);
		toast.show();
		return false;
	}
	
	// 网络连接成功
	public static void connected(Context context) {
		getNetState(context);
	}

	// 网络未连接
	public static void disconnected(Context context) {
		getNetState(context);
	}
}
