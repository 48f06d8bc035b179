/*
 * Passes the views to TabTitlePagerAdapter with a one-entry title array holding an empty string.
 */
package com.alrevo.smarthome.adapter;

import android.view.View;

import java.util.List;

/**
 * The tutorial's pages: the prebuilt views in order, untitled.
 */
public class WhatIsNewAdapter extends TabTitlePagerAdapter {

	public WhatIsNewAdapter(List<View> views) {
		super(views, new String[] {""});
	}
}
