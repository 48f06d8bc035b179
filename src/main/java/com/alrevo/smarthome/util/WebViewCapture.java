/*
 * Draws the web view's current content onto a fresh ARGB bitmap and returns it; like any View.draw
 * it belongs on the UI thread.
 */
package com.alrevo.smarthome.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * A picture of what a web view shows now (a camera's web page), at the view's size.
 */
public class WebViewCapture {

	public static Bitmap capture(WebView webView) {
		// createBitmap rejects a zero width or height, so a view not yet laid out yields a blank
		// 1×1 bitmap instead of an exception.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, webView.getWidth()), Math.max(1, webView.getHeight()),
				Bitmap.Config.ARGB_8888);
		webView.draw(new Canvas(bitmap));
		return bitmap;
	}
}
