/*
 * Reads a value from the application's manifest meta-data by key and returns it as a String, or
 * null if the context or key is null, the package lookup fails, or the app has no meta-data.
 */
package com.alrevo.smarthome.getuipush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

	/**
	 * 获取在AndroidManifest.xml里面定义的meta-data值
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(metaKey);
				if (null == apiKey) {
					// If the key does not hold a String, this falls back to Bundle.getInt, which
					// returns 0 for a missing or non-int key, so an absent key yields "0" rather
					// than null.
					apiKey = String.valueOf(metaData.getInt(metaKey));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return apiKey;
	}
}
