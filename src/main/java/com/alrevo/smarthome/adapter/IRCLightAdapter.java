/*
 * Lists IRCLight entries as checked text rows. Recycled rows are reused through a
 * CorrelationViewHolder kept in the view tag. A row shows the check drawable when its state passes
 * StringUtils.isEmpty and is not the string "false"; any other row shows the uncheck drawable.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.IRCLight;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;

public class IRCLightAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<IRCLight> irLights;

	public IRCLightAdapter(Context context, ArrayList<IRCLight> irLights) {
		inflater = LayoutInflater.from(context);
		this.irLights = irLights;
	}

	@Override
	public int getCount() {
		return irLights.size();
	}

	/**
	 * Returns the position itself rather than the IRCLight; getItemId returns the position too.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CorrelationViewHolder holder = null;
		// Only freshly inflated rows get a holder, so any recycled row must already carry one in
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.correlation_dev_item, null);
			holder = new CorrelationViewHolder(this);
			holder.title = (CheckedTextView) convertView
					.findViewById(R.id.checktv_title);
			convertView.setTag(holder);
		} else {
			holder = (CorrelationViewHolder) convertView.getTag();
		}
		holder.title.setText(irLights.get(position).getDevinName());
		// Both the drawable and the checked flag are set in each branch, because a recycled row
		// may still show the other state; e.g. state "true" checks the row and "false" unchecks
		// it.
		if (!StringUtils.isEmpty(irLights.get(position).getState())
				&& !"false".equals(irLights.get(position).getState())) {
			holder.title.setCheckMarkDrawable(R.drawable.check);
			holder.title.setChecked(true);
		} else {
			holder.title.setCheckMarkDrawable(R.drawable.uncheck);
			holder.title.setChecked(false);
		}
		return convertView;
	}

}
