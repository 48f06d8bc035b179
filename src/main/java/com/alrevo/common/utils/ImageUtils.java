/*
 * Sets a view's width to a given value and its height to keep a drawable resource's aspect ratio.
 */
package com.alrevo.common.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

public class ImageUtils {
	public static void setViewSizeRatioRelative(Context context, View view, int id, int setWidth) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        BitmapFactory.decodeResource(context.getResources(), id, options);
        final int width = options.outWidth;
        final int height = options.outHeight;
        params.width = setWidth;
        // Multiplying before dividing limits truncation: a 400x300 image at setWidth 200 gives
        // 200*300/400 = 150.
        params.height = params.width*height/width;
        view.setLayoutParams(params);
        options.inJustDecodeBounds = false;
	}
}
