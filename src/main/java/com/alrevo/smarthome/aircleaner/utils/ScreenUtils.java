package com.alrevo.smarthome.aircleaner.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

	/** dp to pixels, rounded to the nearest pixel. */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
