/*
 * Two names for one lookup: both methods decode the asset at the given path through AssetsPicUtil
 * and give null when it can't be opened.
 */
package com.alrevo.smarthome.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.alrevo.smarthome.utils.AssetsPicUtil;

/**
 * Icons of the older screens, read from the assets as AssetsPicUtil reads them.
 */
public class IconLoader {

	public static Bitmap loadIcon(Context context, String path) {
		return AssetsPicUtil.getImageFromAssetsFile(context, path);
	}

	public static Bitmap loadBitmap(Context context, String path) {
		return AssetsPicUtil.getImageFromAssetsFile(context, path);
	}
}
