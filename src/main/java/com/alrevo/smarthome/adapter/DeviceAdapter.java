/*
 * Lists ONDev entries by type and name. LED-type rows get a toggle set from the device's switch
 * state and wired to a DeviceSwitchListener, which receives this adapter and the row's position.
 */
package com.alrevo.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;

import java.util.List;

/**
 * The oldest device list: each power controller's row has a switch whose DeviceSwitchListener
 * sends OPENLED with 31 (on) or 30 (off) through the home activity's socket service.
 */
public class DeviceAdapter extends BaseAdapter {

	final ActivityHome activity;
	final List<ONDev> devices;
	final SmartHomeDAO dao;

	public DeviceAdapter(ActivityHome activity, List<ONDev> devices) {
		this.activity = activity;
		this.devices = devices;
		this.dao = new SmartHomeDAO(activity);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so no toggle listener carries over from another
		// position.
		View view = LayoutInflater.from(activity).inflate(R.layout.dev_list_item, null);
		ONDev device = devices.get(position);
		((TextView) view.findViewById(R.id.dev_list_devtype)).setText(device.getType());
		((TextView) view.findViewById(R.id.dev_list_devname)).setText(device.getName());
		ToggleButton tbtn = (ToggleButton) view.findViewById(R.id.dev_list_item_tb);
		if (activity.getString(R.string.LED).equals(device.getType())) {
			tbtn.setVisibility(View.VISIBLE);
			// parseBoolean treats anything but "true" in any letter case, null included, as off.
			tbtn.setChecked(Boolean.parseBoolean(device.getSwitchstate()));
			// The listener is attached after setChecked, so showing the stored state sends no
			// command.
			tbtn.setOnCheckedChangeListener(new DeviceSwitchListener(this, position, "31", "30"));
		} else {
			tbtn.setVisibility(View.GONE);
		}
		return view;
	}
}
