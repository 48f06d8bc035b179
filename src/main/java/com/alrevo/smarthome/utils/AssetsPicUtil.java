/*
 * Opens an asset by path and decodes it into a Bitmap, giving null whenever that fails.
 */
package com.alrevo.smarthome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the icons kept in the app's assets (area, scene, remote and key icons, named by their
 * path there).
 */
public class AssetsPicUtil {

	/** The icon at this asset path, or null when there is none. */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			// The finally closes the stream even if decoding throws; data that isn't an image
			// decodes to null.
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// A missing asset lands here and also yields null.
			e.printStackTrace();
			return null;
		}
	}
}
