/*
 * Converts dp sizes to pixels, reads the status bar height, and positions a view through its
 * margins. Each method stands alone and keeps no state between calls.
 */
package com.alrevo.smarthome.aircleaner.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen measures.
 */
public class ScreenUtils {

	/** dp to pixels, rounded to the nearest pixel. */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
		// example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, which becomes 11.
		return (int) (dpValue * scale + 0.5f);
	}

	/** The system status bar's height in pixels; 0 where the system names none. */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Places a view at (x, y) pixels from its parent's top left, through its margins. */
	public static void setViewLocation(View view, int x, int y) {
		// The cast throws ClassCastException when the parent's layout params carry no margins.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		// Setting the params again requests a new layout so that the new margins take effect.
		view.setLayoutParams(params);
	}
}
