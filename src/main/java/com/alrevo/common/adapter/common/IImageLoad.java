/*
 * Contract for loading an image URL into an ImageView.
 */
package com.alrevo.common.adapter.common;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoad {

    void load(Context context, ImageView imageView, String imageUrl);

}
