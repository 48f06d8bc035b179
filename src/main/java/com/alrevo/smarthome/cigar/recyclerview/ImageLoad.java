/*
 * Declares one callback that loads the image at a url string into an ImageView.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoad {

    void load(Context mContext, ImageView imageView, String url);

}
