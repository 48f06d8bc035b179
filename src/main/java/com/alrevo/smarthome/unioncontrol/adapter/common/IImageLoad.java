/*
 * Single callback for filling an ImageView from a URL string. The loading itself is left to
 * implementers.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载
 */
public interface IImageLoad {

    void load(Context context, ImageView imageView, String url);
}
