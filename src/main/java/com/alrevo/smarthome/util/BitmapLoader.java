/*
 * Decodes an image file at a reduced size chosen from the file's byte length, so larger files load
 * with fewer pixels. The options object and the last bitmap are kept in static fields and replaced
 * on every call.
 */
package com.alrevo.smarthome.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapLoader {

	private static BitmapFactory.Options sampleOptions = null;
	private static Bitmap bitmap = null;

	public static Bitmap loadSampledBitmap(String path) {
		bitmap = BitmapFactory.decodeFile(path, getSampleOptions(path));
		return bitmap;
	}

	/**
	 * Chooses inSampleSize from the file length. For example, a 300,000-byte file falls in the
	 * third band and gets 4, so a 4000x3000 image decodes to about 1000x750. A missing file
	 * reports length 0 and gets 1.
	 */
	private static BitmapFactory.Options getSampleOptions(String path) {
		sampleOptions = null;
		if (sampleOptions == null) {
			sampleOptions = new BitmapFactory.Options();
			File file = new File(path);
			long length = file.length();
			if (length < 100000) {// 100k
				sampleOptions.inSampleSize = 1;
			} else if (length < 200000) {// 200K
				sampleOptions.inSampleSize = 2;
			} else if (length < 407200) {// 400K
				sampleOptions.inSampleSize = 4;
			} else if (length < 819200) {// 800K
				sampleOptions.inSampleSize = 6;
			} else {
				sampleOptions.inSampleSize = 8;
			}
		}
		return sampleOptions;
	}
}
