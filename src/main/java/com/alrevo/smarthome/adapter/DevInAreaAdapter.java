/*
 * Binds a list of DevInArea devices into list rows whose controls depend on the tab name. On the
 * home tab, power controllers get an on/off toggle and remote controllers get an arrow. On the
 * area tab, every row gets a tick toggle that is checked when a stored relation links the device
 * to this adapter's areaId. Each getView inflates a new row and attaches new DevSwitchListener,
 * AreaTickListener and DeleteClickListener instances bound to that row's position. These listeners
 * read and write the package-level fields devices, dao, editable, netId, state and
 * pendingDeleteView directly.
 */
package com.alrevo.smarthome.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.DevInArea;
import com.alrevo.smarthome.home.ActivityHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevInAreaAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor and setData; DeleteClickListener removes entries from this same
	 * list.
	 */
	List<DevInArea> devices = new ArrayList<DevInArea>();
	SmartHomeDAO dao;
	public SQLiteDatabase database = SmartHomeApplication.getInstance().smartHomeDB;
	ActivityHome activity;
	/**
	 * netId and state are filled in by DevSwitchListener from the toggled device just before it
	 * builds a command.
	 */
	String netId;
	String state;
	private Map<Integer, View> viewCache = new HashMap<Integer, View>();
	private String title;
	/**
	 * When true every row shows its delete button; DeleteClickListener sets it back to false after
	 * a deletion.
	 */
	boolean editable;
	private String tabName;
	private int areaId;
	private DevInArea currentDev;
	private int currentAreaId;
	/**
	 * DeleteClickListener hides this view, if set, before deleting a row.
	 */
	View pendingDeleteView;

	public DevInAreaAdapter(ActivityHome activity, String title, int areaId,
			List<DevInArea> devices, boolean editable, String tabName) {
		super();
		this.activity = activity;
		dao = new SmartHomeDAO(activity);
		this.devices = devices;
		this.title = title;
		this.editable = editable;
		this.tabName = tabName;
		this.areaId = areaId;
	}

	/**
	 * Swaps both the list and the tab name before redrawing, so every row's controls are chosen
	 * again for the new tab.
	 */
	public void setData(List<DevInArea> devices, String tabName) {
		this.devices = devices;
		this.tabName = tabName;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices.size();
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
		// currentDev is overwritten on each call and only describes the row being bound in this
		// call.
		currentDev = devices.get(position);
		// A new row is inflated each time instead of reusing convertView, so each row gets fresh
		// listeners for its current position.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dev_list_item, null);
		TextView type = (TextView) view.findViewById(R.id.dev_list_devtype);
		TextView devname = (TextView) view.findViewById(R.id.dev_list_devname);

		View delete = view.findViewById(R.id.dev_list_item_delete);
		if (editable) {
			delete.setVisibility(view.VISIBLE);
		} else {
			delete.setVisibility(view.GONE);
		}

		ToggleButton tbtn = (ToggleButton) view
				.findViewById(R.id.dev_list_item_tb);
		// The toggle appears only for power controllers on the home tab; it is checked when the
		// stored state is the string "true", and a null state leaves the layout default.
		if (tabName.equals(activity.getString(R.string.FragmentHome))
				&& currentDev.type.equals("电源控制器")) {
			tbtn.setVisibility(view.VISIBLE);
			if (currentDev.state != null) {
				if (currentDev.state.equals("true")) {
					tbtn.setChecked(true);
				} else
					tbtn.setChecked(false);
			}
		}

		// The switch listener is attached after setChecked, so restoring the stored state does not
		// send a command.
		tbtn.setOnCheckedChangeListener(new DevSwitchListener(this, position,
				devices));

		ImageView imgv = (ImageView) view.findViewById(R.id.dev_list_right_arrow);
		if (tabName.equals(activity.getString(R.string.FragmentHome))
				&& currentDev.type.equals("遥控器")) {
			imgv.setVisibility(view.VISIBLE);
		}
		ToggleButton tb_tick = (ToggleButton) view
				.findViewById(R.id.check_tick);
		if (tabName.equals(activity.getString(R.string.FragmentArea))) {
			tb_tick.setVisibility(view.VISIBLE);
			tb_tick.setOnCheckedChangeListener(new AreaTickListener(this,
					position));
			currentAreaId = currentDev.areaId;
			// Remote controllers and other devices keep area membership in separate relation
			// lookups; a non-null result means the device belongs to areaId.
			if (currentDev.type.equals("遥控器")) {
				if (dao.queryRcAreaRelation(currentDev.id, areaId) != null) {
					tb_tick.setChecked(true);
				}

			} else {
				if (dao.queryDevRegionRelation(currentDev.id, areaId) != null) {
					tb_tick.setChecked(true);
				}
			}

		}

		type.setText(currentDev.type);
		devname.setText(currentDev.name);
		delete.setOnClickListener(new DeleteClickListener(this, position));
		return view;
	}

}
