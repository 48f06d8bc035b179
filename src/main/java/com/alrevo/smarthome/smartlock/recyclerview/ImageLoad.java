package com.alrevo.smarthome.smartlock.recyclerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载
 */

public interface ImageLoad {
    /**
     * 网络图片子类去做
     * 1.加载默认图有错误之前的图
     * 2.判断url
     * @param context
     * @param imageView
     * @param url
     */
    void load(Context context, ImageView imageView, String url);

}
