package com.alrevo.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Files the app writes: a download's target under the app's files folder, and deleting a saved
 * picture.
 */
public class FileUtil {

	/** files/folder/subFolder/name, created empty (an existing one is kept) with its folders. */
	public static File createFile(String folder, String subFolder, String name, Context context) throws IOException {
		File dir = new File(new File(context.getFilesDir(), folder), subFolder);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, name);
		file.createNewFile();
		return file;
	}

	/** Deletes the file at this path; false when there was none or it stays. */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
