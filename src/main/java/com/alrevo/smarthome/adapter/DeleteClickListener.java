/*
 * Handles a row's delete button: hides any pending delete view, removes stored data where the type
 * needs it, drops the device from the adapter's list and leaves edit mode.
 */
package com.alrevo.smarthome.adapter;

import android.view.View;

import com.alrevo.smarthome.entity.DevInArea;

class DeleteClickListener implements View.OnClickListener {
	final DevInAreaAdapter adapter;
	int position;

	public DeleteClickListener(DevInAreaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.pendingDeleteView != null) {
			adapter.pendingDeleteView.setVisibility(View.GONE);
		}
		// Only remote-controller rows ("遥控器") delete from the database; power controllers and
		// other types are removed from the list only.
		if (adapter.devices.get(position).type.equals("遥控器")) {
			// 遥控器删除操作
			adapter.dao.deleteRcDev(adapter.devices.get(position).id);

		} else if ((adapter.devices.get(position).type.equals("电源控制器"))) {
		}
		// Redrawing rebuilds every row with new listeners, so positions captured afterwards match
		// the shortened list.
		adapter.devices.remove(position);
		adapter.editable = false;
		adapter.notifyDataSetChanged();
	}

}
