/*
 * An ImageView with no changes of its own; the layout inflater uses the (Context, AttributeSet)
 * constructor for it.
 */
package com.alrevo.smarthome.monitoring;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The enlarged picture of ShowImageActivity (activity_show_image's iv_showCamera).
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
