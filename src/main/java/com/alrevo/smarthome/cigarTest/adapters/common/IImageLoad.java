/*
 * Contract for loading an image from a URL string into an ImageView.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface IImageLoad {

    void load(Context context, ImageView imageView, String url);
}
