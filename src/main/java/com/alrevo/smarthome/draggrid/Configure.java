/*
 * Static fields that every screen using the paged grid shares, with no locking. ScrollLayout
 * ignores touches while isMove is true and writes curentPage whenever it snaps to a page.
 */
package com.alrevo.smarthome.draggrid;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Shared state of the paged key grid: screen size, the page shown, the page count and the
 * drag flags that DragGrid and the remote panels read and set.
 */
public class Configure {

	public static boolean isMove = false;
	public static boolean isChangingPage = false;
	public static boolean isDelDark = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float screenDensity = 0;
	public static int curentPage = 0;
	public static int countPages = 0;
	public static int removeItem = 0;

	/**
	 * Reads the screen size and starts again at the first page.
	 */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		// Only the page counters restart; isMove and the other flags keep whatever values they
		// had.
		curentPage = 0;
		countPages = 0;
	}
}
