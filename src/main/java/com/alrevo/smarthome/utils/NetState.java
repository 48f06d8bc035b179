/*
 * Checks whether the system reports an active network and, when it doesn't, tells the user with a
 * short toast. Availability here means only that getActiveNetworkInfo returned something. The
 * connected and disconnected methods both run that same check and drop its result, so their only
 * visible effect is the toast.
 */
package com.alrevo.smarthome.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alrevo.smarthome.R;

public class NetState {

	/**
	 * 检查网络状态
	 * @param context 上下文参数
	 * @return 网络可用状态
	 */
	public static boolean getNetState(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info != null){
			return true;
		}else{
			Toast.makeText(context, context.getString(R.string.network_connection_failure), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * 有网络连接时检查网络状态
	 * @param context 上下文
	 */
	public static void connected(Context context){
		getNetState(context);
	}

	/**
	 * 无网络连接时检查网络状态
	 * @param context 上下文
	 */
	public static void disconnected(Context context){
		getNetState(context);
	}

}
