/*
 * Sizes a view inside a RelativeLayout to a given width, keeping the height in the same proportion
 * as a drawable resource, read from its bounds alone.
 */
package com.alrevo.smarthome.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

public class ImageUtils {

    /**
     * 根据资源图片实际的大小比例，设定控件大小
     *
     */
    public static void setViewSizeRatioRelative(Context context, View view, int resId, int reqWidth) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // 得到图片的实际宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;

        lp.width = reqWidth;
        // Multiplying before dividing keeps integer precision: a request of 300 for a 200×100
        // image gives 300*100/200 = 150.
        lp.height = reqWidth * picHeight / picWidth; // 注意这里要用picWidth作除数，height和width属于int型
        view.setLayoutParams(lp);

        options.inJustDecodeBounds = false;

    }
}
