/*
 * Supplies one page of key icons to a grid. The whole key list is split into pages of pageItems
 * entries, and pageIndex counts from 1. The constructor fixes pageCount from the list size, and
 * getCount sizes the current page from it. getView maps each grid position to its slot in the full
 * list and loads that icon from assets.
 */
package com.alrevo.smarthome.reuse;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.AssetsPicUtil;

import java.util.HashMap;
import java.util.List;

public class KeysGVAdapter extends BaseAdapter {

	public int pageItems;
	public int pageCount;
	public Context context;
	public int pageIndex;
	public List<HashMap<String, Object>> list;
	public boolean showDeleButton;
	public int itemH;

	public KeysGVAdapter(Context context,
			List<HashMap<String, Object>> list, int pageItems, int pageIndex,
			boolean showDeleButton, int itemH) {
		super();
		this.pageIndex = pageIndex;
		this.list = list;
		this.context = context;
		this.pageItems = pageItems;
		// Rounds up so a partial last page counts: 23 keys at 10 per page give 2 full pages plus
		// 1, so 3. A pageItems of 0 throws ArithmeticException here.
		this.pageCount = list.size() % this.pageItems == 0 ? list.size()
				/ this.pageItems : list.size() / this.pageItems + 1;
		this.showDeleButton = showDeleButton;
		this.itemH = itemH;
	}

	@Override
	public int getCount() {
		// Pages before the last are full and pages past the end are empty. The last page holds the
		// remainder, or a full page when the size divides evenly: with 23 keys at 10 per page,
		// page 3 gets 3.
		return pageIndex < pageCount ? pageItems : pageIndex > pageCount ? 0 : list.size() % pageItems != 0 ? list
				.size() % pageItems
				: pageItems;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rc_key_item, null);
			convertView.setMinimumHeight(itemH);
		}
		ImageView keyIcon = ((ImageView) convertView
				.findViewById(R.id.keyicon));
		Log.d("INFO",
				"pageIndex=" + pageIndex + " pageCount=" + pageCount
						+ " position=" + position + " list size="
						+ list.size());
		// The list index is the page start plus the position: page 2, position 4, 10 per page
		// gives 14. An icon is loaded only for a non-null, non-empty ItemImage path.
		if (list.get(pageItems * (pageIndex - 1) + position).get("ItemImage") != null
				&& !list.get(pageItems * (pageIndex - 1) + position)
						.get("ItemImage").equals(""))
			keyIcon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
					context, (String) list.get(
							pageItems * (pageIndex - 1) + position).get(
							"ItemImage")));
		ImageView del_key = ((ImageView) convertView
				.findViewById(R.id.rc_key_delete));
		if (showDeleButton) {
			del_key.setVisibility(View.VISIBLE);
		} else {
			del_key.setVisibility(View.INVISIBLE);
		}
		del_key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
}
