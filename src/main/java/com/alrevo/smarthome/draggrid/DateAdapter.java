/*
 * Grid adapter for one page of key buttons that draws each Keys entry and saves swaps made while
 * dragging. The list passed in is used directly, so exchange rearranges the caller's list. Each
 * moved real key has its absolute position, the page offset plus its index, written through
 * SmartHomeDAO. Null entries and entries with id -1 act as placeholders: they draw a blank image
 * and are never written to the database.
 */
package com.alrevo.smarthome.draggrid;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;

public class DateAdapter extends BaseAdapter {
	private ArrayList<Keys> keyList;
	private Context context;
	private int pageSize;
	private int pageIndex;
	/**
	 * Shared across getView calls; each call points these at the row it is building.
	 */
	private ImageView icon;
	private TextView keyName;
	private SmartHomeDAO dao;
	private Keys key;
	private int itemH;
	public DateAdapter(Context context, int pageSize, int pageIndex,
			ArrayList<Keys> array) {
		this.context = context;
		dao = new SmartHomeDAO(this.context);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.keyList = array;
		// Row height is a fifth of four fifths of the stored height, less 10 pixels first. With a
		// height of 1920: (1536 - 10) / 5 = 305 after integer division.
		itemH = (SmartHomeApplication.height*4/5-10)/(5);
	}

	@Override
	public int getCount() {
		return this.keyList.size();
	}

	@Override
	public Object getItem(int position) {
		return keyList.get(position);
	}

	/**
	 * Swaps the entries at startIndex and endIndex. Each slot is overwritten in place: the new
	 * entry is inserted, then the old entry, now shifted one place on, is removed.
	 */
	public void exchange(int startP, int startIndex, int endIndex) {
		Keys startKey = (Keys) getItem(endIndex);
		Keys endKey = (Keys) getItem(startIndex);
		keyList.add(startIndex, startKey);
		keyList.remove(startIndex + 1);
		if (startKey != null&&startKey.id!=-1) {
			// The stored position is absolute across pages. With pageSize 12, pageIndex 2 and
			// startIndex 3 it is 27.
			int end = (pageSize * pageIndex) + startIndex;
			dao.updateKeyPosition(startKey.id, end);
		}

		keyList.add(endIndex, endKey);
		keyList.remove(endIndex + 1);
		if (endKey != null&&endKey.id!=-1) {
			int end = (pageSize * pageIndex) + endIndex;
			dao.updateKeyPosition(endKey.id, end);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    /** 重写BaseAdapter中的getView方法。该方法决定了每个item项的内容及样式 */

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Keys key = keyList.get(position);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.rc_key_item, null);
		convertView.setMinimumHeight(itemH);
		icon = (ImageView) convertView.findViewById(R.id.keyicon);
		keyName = (TextView) convertView.findViewById(R.id.keyName);
		// Null and id -1 entries show only the blank asset image.
		if (key == null) {
			icon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(context,
					"invisibleimg.png"));
		} else if (key.id == -1) {

			icon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(context,
					"invisibleimg.png"));

		} else {
			if (StringUtils.isEmpty(key.iconPath)) {
				icon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
						context, "invisibleimg.png"));
				keyName.setVisibility(View.VISIBLE);
				Log.e("TextSize:",key.name.length()+"");
				keyName.setTextSize(14);
				keyName.setSingleLine(false);
				// Names longer than six characters are cut to six plus an ellipsis, so "Living
				// Room" becomes "Living...".
				if(key.name.length()>6) {
					String keyname = key.name.substring(0,6)+"...";
					keyName.setText(keyname);
				}else {
					keyName.setText(key.name);
				}

			} else {
				// With an icon path set, the image comes from the asset at that path and the name
				// is hidden.
				keyName.setVisibility(View.GONE);
				icon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(
						context, keyList.get(position).iconPath));
			}

		}
		return convertView;
	}
}
