/*
 * Subclasses Gallery with its three constructors only, so scrolling, selection and click reporting
 * are all Gallery's own; the annotation silences deprecation warnings.
 */
package com.alrevo.smarthome.customwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A row of adapter items that scrolls sideways and reports item clicks.
 */
@SuppressWarnings("deprecation")
public class HorizontialListView extends Gallery {

	public HorizontialListView(Context context) {
		super(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
