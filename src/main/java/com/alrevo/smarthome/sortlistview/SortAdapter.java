/*
 * The base list adapter for items that carry sort letters and a display name, both supplied by a
 * subclass. A row shows a letter header only when it is the first row whose upper-cased initial
 * matches its own. Rows are not reordered here, so the list must already be sorted by those
 * initials; updateListView swaps in a new list.
 */
package com.alrevo.smarthome.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.List;

/**
 * Rows sorted by their sort letters, each letter's first row headed by that letter; the side bar
 * finds a letter's first row through getPositionForSection.
 */
abstract class SortAdapter<T> extends BaseAdapter {

	private List<T> list;
	private Context mContext;

	SortAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Only the first character is used, upper-cased; null or empty letters mean the row never gets
	 * a header.
	 */
	abstract String getSortLetters(T item);

	abstract String getName(T item);

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_list_item, parent, false);
		}
		TextView tvLetter = (TextView) view.findViewById(R.id.catalog);
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		int section = getSectionForPosition(position);
		// E.g. rows "a", "b", "b" give section 66 for rows 1 and 2, whose first match is row 1, so
		// only row 1 shows "B".
		if (section != -1 && position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			// The section is a char code, so casting it back gives the letter.
			tvLetter.setText(String.valueOf((char) section));
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvTitle.setText(getName(list.get(position)));
		return view;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值, -1 when the row has no sort letters
	 */
	public int getSectionForPosition(int position) {
		String letters = getSortLetters(list.get(position));
		return letters == null || letters.isEmpty() ? -1 : Character.toUpperCase(letters.charAt(0));
	}

	/**
	 * 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置, -1 when none
	 */
	public int getPositionForSection(int section) {
		// A linear scan from the top, so each call costs up to getCount lookups, and getView makes
		// it for every row.
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}
}
