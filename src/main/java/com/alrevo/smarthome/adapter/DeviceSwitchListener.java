/*
 * Sends a device on/off command over the socket service whenever a device switch in the list is
 * toggled, then saves the new state in memory and in the database. Checked picks the run code and
 * unchecked the stop code. The command is built for the device's net id and encoded with HexUtil
 * when encryptTag is set, or HexConverter otherwise. With no connection, only a toast is shown.
 */
package com.alrevo.smarthome.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.util.AppConstants;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;

//添加监听
class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener{

	/**
	 * Holds the device last updated here; it is re-read from adapter.devices on every toggle.
	 */
	private ONDev device;
	final DeviceAdapter adapter;
	private int position;
	private String onValue;
	private String offValue;
	/**
	 * Holds the run or stop code chosen by the latest toggle.
	 */
	String currentState;

	/**
	 * position indexes adapter.devices when the switch changes, so the list must still hold the
	 * same device at that index.
	 */
	public DeviceSwitchListener(DeviceAdapter adapter, int position, String runCode, String stopCode){
		this.adapter = adapter;
		this.position = position;
		this.onValue=runCode;
		this.offValue=stopCode;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(SmartHomeApplication.isConnected){
			if(arg1){currentState = onValue;}else{currentState = offValue;}
				// With no bound socket service, nothing is sent and neither the in-memory device
				// nor the database row changes.
				if(adapter.activity.mSocketService!=null){
					if(SmartHomeApplication.encryptTag){
					adapter.activity.mSocketService.sendCommand(HexUtil.toBytesCommand(AppConstants.buildCommand(adapter.devices.get(position).getNetId(),currentState)));}
					else adapter.activity.mSocketService.sendCommand(HexConverter.hexToBytes(AppConstants.buildCommand(adapter.devices.get(position).getNetId(),currentState)));
		   // Records in static SocketService fields that a control command was just sent, and
		   // when.
		   SocketService.isControlling = true;
           SocketService.clickTime= System.currentTimeMillis();
				device = adapter.devices.get(position);
				// The switch state is stored as the string "true" or "false", both on the device
				// and in the database.
				device.setSwitchstate(String.valueOf(arg1));
				adapter.dao.updateLed(device.getId(),String.valueOf(arg1));
				}  
			if(SmartHomeApplication.DEBUG) {Log.e("sendCommand",""+HexUtil.toBytesCommand(AppConstants.buildCommand(adapter.devices.get(position).getNetId(),currentState)));}
		}else ToastUtil.showShortToast(adapter.activity, R.string.cannnotcontrol);
				
		
	}
}
