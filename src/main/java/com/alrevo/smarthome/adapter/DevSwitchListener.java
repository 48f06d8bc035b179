/*
 * When a power-controller toggle changes, sends an on or off command for that row's device, then
 * records the new state in memory and through the adapter's DAO. The command is a fixed hex
 * prefix, then the device's netId, then a state pair. HexUtil.toBytesCommand turns it into bytes
 * when encryption is on, and HexConverter.hexToBytes does so otherwise. Without a connection
 * nothing is sent or stored, and a short toast is shown instead.
 */
package com.alrevo.smarthome.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.DevInArea;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.List;

/**
 * 电源控制器的开关监听
 */
class DevSwitchListener implements CompoundButton.OnCheckedChangeListener {
	int position;
	final DevInAreaAdapter adapter;
	List<DevInArea> devices;

	/**
	 * The raw List is stored as List<DevInArea>, so its elements must be DevInArea.
	 */
	public DevSwitchListener(DevInAreaAdapter adapter, int position, List devices) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.devices = devices;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Looks the device up by the position captured when the row was built.
		DevInArea currentDev = devices.get(position);
		adapter.netId = currentDev.netId;
		adapter.state = currentDev.state;

		if (SmartHomeApplication.isConnected) {
			if (isChecked) {
				// On and off differ only in this trailing hex pair appended after netId.
				String state = "31";
				if (SmartHomeApplication.encryptTag) {
					if (SmartHomeApplication.DEBUG) {
						Log.e("devInArea", adapter.state + "/" + currentDev.showName + ":on");
					}
					adapter.activity.mSocketService.sendCommand(HexUtil
							.toBytesCommand("4F50454E4C4544" + adapter.netId + state));
				} else {
					adapter.activity.mSocketService.sendCommand(HexConverter
							.hexToBytes("4F50454E4C4544" + adapter.netId + state));
				}
			} else {
				String state = "30";
				if (SmartHomeApplication.encryptTag) {
					if (SmartHomeApplication.DEBUG) {
						Log.e("devInArea", adapter.state + "/" + currentDev.showName + ":off");
					}
					adapter.activity.mSocketService.sendCommand(HexUtil
							.toBytesCommand("4F50454E4C4544" + adapter.netId + state));
				} else {
					adapter.activity.mSocketService.sendCommand(HexConverter
							.hexToBytes("4F50454E4C4544" + adapter.netId + state));
				}
			}
			// Flags the socket service as controlling and stamps the click time right after the
			// command is sent.
			SocketService.isControlling = true;
			SocketService.clickTime = System.currentTimeMillis();

			// State is kept as "true"/"false", the form DevInAreaAdapter compares when rebinding
			// the toggle; the DAO row is keyed by devmac.
			currentDev.state = String.valueOf(isChecked);
			adapter.dao.updateLed(currentDev.devmac, String.valueOf(isChecked));
		} else {
			ToastUtil.showShortToast(adapter.activity, R.string.cannnotcontrol);
		}
	}
}
