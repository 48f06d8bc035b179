/*
 * One static helper that returns a path on success and an error text on failure, so callers must
 * tell the two strings apart by their content.
 */
package com.alrevo.smarthome.picture;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera snapshots on external storage, where the camera lists look them up by name.
 */
public class ImageUtil {

	/**
	 * Writes the bitmap as JPEG to <external storage><dir>/<name> (dir starts with "/") and returns
	 * the file's path, or the error when it could not be written.
	 */
	public static String SaveBitmap(Bitmap bitmap, String dir, String name) {
		File folder = new File(Environment.getExternalStorageDirectory().getPath() + dir);
		// If the folder cannot be made, opening the stream below throws and the error text is
		// returned.
		folder.mkdirs();
		File file = new File(folder, name);
		// An existing file with the same name is overwritten, and the stream is closed before the
		// path is returned.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getPath();
		} catch (IOException e) {
			return e.toString();
		}
	}
}
