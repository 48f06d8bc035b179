/*
 * A ViewPager with only the two standard constructors and no behaviour of its own; all paging and
 * drag handling come from ViewPager itself.
 */
package com.alrevo.smarthome.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's tab pager; a child that scrolls sideways itself gets the horizontal drag first
 * (ViewPager's canScroll).
 */
public class NestHorizontalMoveViewPager extends ViewPager {

	public NestHorizontalMoveViewPager(Context context) {
		super(context);
	}

	public NestHorizontalMoveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
