/*
 * Wraps a JSONArray for a ListView: getItem returns the object at a position, and getView fills a
 * reused or newly inflated row with its message and time.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A camera's alarm log entries as the server sends them (JSON objects with message and createTime),
 * one page replacing or extending the list.
 */
public class AlarmLogRemoteAdapter extends BaseAdapter {

	private Context context;
	private JSONArray logs;

	public AlarmLogRemoteAdapter(Context context, JSONArray logs) {
		this.context = context;
		// A null start list becomes empty, so getCount works before the first page arrives.
		this.logs = logs == null ? new JSONArray() : logs;
	}

	public void setListAndRefresh(JSONArray page) {
		// The page array itself becomes the list, so later appends also change it. The page must
		// not be null.
		logs = page;
		notifyDataSetChanged();
	}

	public void addListAndRefresh(JSONArray page) {
		for (int i = 0; i < page.length(); i++) {
			logs.put(page.opt(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return logs.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// optJSONObject gives null for a non-object entry, and getView then shows empty text.
		// Missing keys also show as empty.
		return logs.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.alarm_log_item, parent, false);
		}
		JSONObject log = getItem(position);
		((TextView) convertView.findViewById(R.id.content)).setText(log == null ? "" : log.optString("message"));
		((TextView) convertView.findViewById(R.id.time)).setText(log == null ? "" : log.optString("createTime"));
		return convertView;
	}
}
