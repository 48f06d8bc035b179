/*
 * Adds no behaviour to TextView; the three constructors pass through, so it can be built in code
 * or inflated from layout XML, with or without a style.
 */
package com.alrevo.smarthome.customwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the help and empty-list tips.
 */
public class XRTextView extends TextView {

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
