/*
 * Fills SortAdapter with MachineBrand items: the header initial comes from sortLetters and the row
 * text from brand, both read straight from public fields.
 */
package com.alrevo.smarthome.sortlistview;

import android.content.Context;

import com.alrevo.smarthome.entity.MachineBrand;

import java.util.List;

/**
 * The brand list of the remote-control setup, headed by the brands' pinyin initials.
 */
public class SortBrandAdapter extends SortAdapter<MachineBrand> {

	public SortBrandAdapter(Context mContext, List<MachineBrand> list) {
		super(mContext, list);
	}

	@Override
	String getSortLetters(MachineBrand item) {
		return item.sortLetters;
	}

	@Override
	String getName(MachineBrand item) {
		return item.brand;
	}
}
