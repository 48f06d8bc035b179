/*
 * Declares one call that puts the image at a URL into an ImageView; how it is loaded is left to
 * implementations.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import android.content.Context;
import android.widget.ImageView;

//图片加载接口
public interface ImageLoad {
    void load(Context context, ImageView imageView, String url);
}
