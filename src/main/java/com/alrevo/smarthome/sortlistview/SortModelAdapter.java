/*
 * Fills SortAdapter with MachineModel items: sortLetters gives the header initial, and each row
 * shows BrandNumber as its name.
 */
package com.alrevo.smarthome.sortlistview;

import android.content.Context;

import com.alrevo.smarthome.entity.MachineModel;

import java.util.List;

/**
 * The model list of one brand, headed by the models' pinyin initials.
 */
public class SortModelAdapter extends SortAdapter<MachineModel> {

	public SortModelAdapter(Context mContext, List<MachineModel> list) {
		super(mContext, list);
	}

	@Override
	String getSortLetters(MachineModel item) {
		return item.sortLetters;
	}

	@Override
	String getName(MachineModel item) {
		return item.BrandNumber;
	}
}
