/*
 * Wraps a String array in the platform's simple one-line list layout, so each array element
 * becomes one row.
 */
package com.alrevo.smarthome.reuse;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One text row per string of the dialog's list.
 */
public class StringArrayListAdapter extends ArrayAdapter<String> {

	public StringArrayListAdapter(String[] items, Context context) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
