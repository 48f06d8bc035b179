/*
 * Backs a list of gateways found by a search, with one search_gateway_item row per GateWayInfo
 * showing its ID, IP and MAC. The list reference is held as given, so updateData swaps in a new
 * list and calls notifyDataSetChanged to redraw. getView recycles rows by keeping their looked-up
 * TextViews in a ViewHolder stored as the row's tag.
 */
package com.alrevo.smarthome.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

import java.util.ArrayList;

public class SearchDeviceAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GateWayInfo> mGateWayInfos;
	private static final String TAG = "SearchDeviceAdapter";
	private ViewHolder viewHolder;

	public SearchDeviceAdapter(Context context,
			ArrayList<GateWayInfo> gateWayInfos) {
		this.mContext = context;
		this.mGateWayInfos = gateWayInfos;
	}

	public void updateData(ArrayList<GateWayInfo> GateWayInfos) {
		this.mGateWayInfos = GateWayInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// The row count is the size of the current list, so the list passed in must not be null.
		return mGateWayInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the GateWayInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child views are found once; a recycled row gets them back
		// from its tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_gateway_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.search_device_linear);
			viewHolder.tv_ip = (TextView) convertView.findViewById(R.id.tv_ip);
			viewHolder.tv_mac = (TextView) convertView
					.findViewById(R.id.tv_mac);
			viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null ID prints only the "ID:" prefix, where concatenation would have given "ID:null";
		// IP and MAC are concatenated as they are.
		if (mGateWayInfos.get(position).getId() == null) {
			viewHolder.tv_id.setText("ID:");
		} else {
			viewHolder.tv_id.setText("ID:"
					+ mGateWayInfos.get(position).getId());
		}
		viewHolder.tv_ip.setText("IP:" + mGateWayInfos.get(position).getIp());
		viewHolder.tv_mac.setText("MAC:"
				+ mGateWayInfos.get(position).getMac());
		return convertView;
	}

	/**
	 * Per-row cache of child views, attached to the row view with setTag.
	 */
	class ViewHolder {
		public LinearLayout ll;
		public TextView tv_ip;
		public TextView tv_mac;
		public TextView tv_id;
	}

}
