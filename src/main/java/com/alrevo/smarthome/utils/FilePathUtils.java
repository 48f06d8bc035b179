/*
 * Gives fixed folders under external storage for saved videos and alarm pictures, built once when
 * the class loads.
 */
package com.alrevo.smarthome.utils;

import android.os.Environment;

public class FilePathUtils {
	/** 视频保存到的路径 */
	public static final String VIDEO_PATH = Environment
			.getExternalStorageDirectory()
			+ "/IPcamer" + "/video/";
	
	/** 报警信息图片保存到的路径 */
	public static final String ALARM_CACHE_PATH = Environment.getExternalStorageDirectory()+"/IPcamer"+"/alarmpic/";
}
