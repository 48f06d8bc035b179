/*
 * Fills each area-device row with the device's name and type. Then, by fromwhere, it shows a
 * membership tick, an on/off toggle for LED-type devices, or neither. The tick state comes from
 * SmartHomeDAO for rcdev devices and from AreaDevInfoDbUtil for the rest. Toggle changes go to
 * ONDevadapter.sendLedSwitch.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.entity.DevInArea;

import java.util.List;

/**
 * The devices of one area. Opened from the area list, a power controller's row has its on/off
 * toggle; in "bind" mode every row has a tick that shows whether the device is in the area (the
 * fragment flips it and saves the relation on a row click).
 */
public class DevListAdapter extends BaseAdapter {

	private Context mContext;
	private String title;
	private int areaId;
	private List<DevInArea> mList;
	private String fromwhere;
	private SmartHomeDAO dao;

	public DevListAdapter(Context context, String title, int areaId, List<DevInArea> list, String fromwhere) {
		this.mContext = context;
		this.title = title;
		this.areaId = areaId;
		this.mList = list;
		this.fromwhere = fromwhere;
		this.dao = new SmartHomeDAO(context);
	}

	/**
	 * Only swaps the list and the mode; the caller must call notifyDataSetChanged to redraw.
	 */
	public void refreshLv(List<DevInArea> list, String fromwhere) {
		this.mList = list;
		this.fromwhere = fromwhere;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_dev, parent, false);
		}
		final DevInArea dev = mList.get(position);
		((TextView) convertView.findViewById(R.id.dev_list_devname)).setText(dev.showName);
		((TextView) convertView.findViewById(R.id.dev_list_devtype)).setText(dev.type);
		ToggleButton tbSwitch = (ToggleButton) convertView.findViewById(R.id.dev_list_item_tb);
		CheckBox tick = (CheckBox) convertView.findViewById(R.id.check_tick);
		// A recycled row may still hold another device's listener. Clearing it first keeps
		// setChecked below from sending a switch command for that device.
		tbSwitch.setOnCheckedChangeListener(null);
		// Both controls start hidden on every bind, so a reused row shows only what its own device
		// needs.
		tbSwitch.setVisibility(View.GONE);
		tick.setVisibility(View.GONE);
		if ("bind".equals(fromwhere)) {
			tick.setVisibility(View.VISIBLE);
			if (mContext.getString(R.string.rcdev).equals(dev.type)) {
				// An rcdev device counts as bound when a relation row exists for its id and
				// areaId.
				tick.setChecked(dao.queryRcAreaRelation(dev.id, areaId) != null);
			} else {
				// Other devices are matched by the area title and the device MAC, and any match
				// ticks the box.
				tick.setChecked(!AreaDevInfoDbUtil.findByAreaNameDevId(title, dev.devmac).isEmpty());
			}
		} else if (mContext.getString(R.string.LED).equals(dev.type)) {
			tbSwitch.setVisibility(View.VISIBLE);
			// A hidden device shows off and cannot be switched.
			boolean hidden = "false".equals(dev.isvisible);
			// Only exact strings count: any isvisible other than "false", null included, counts as
			// visible, and state must be "true" to show on.
			tbSwitch.setChecked(!hidden && "true".equals(dev.state));
			tbSwitch.setEnabled(!hidden);
			tbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ONDevadapter.sendLedSwitch(dev.netId, dev.devmac, dev.version, isChecked);
				}
			});
		}
		return convertView;
	}
}
