/*
 * Lets other code drive a DeviceActivity's loading UI. showProgressBar posts a message to the
 * activity's uiHandler carrying the given what code and the text under the "MSG" key.
 * DismissDialog closes the activity's mydialog if one is set.
 */
package com.alrevo.smarthome.utils;

import android.os.Bundle;
import android.os.Message;

import com.alrevo.smarthome.component.DeviceActivity;

/**
 * 静态方法类显示进度条
 */
public class ProgressBarUtil {
	public static void showProgressBar(DeviceActivity device,int what,String text){
    	Message uiMsg = device.uiHandler.obtainMessage();
		uiMsg.what = what;
		Bundle uiData = new Bundle();
		uiData.putString("MSG",text);
		uiMsg.setData(uiData);
		device.uiHandler.sendMessage(uiMsg);
	}
	public static void DismissDialog(DeviceActivity device){
		if (device.mydialog != null) {
			device.mydialog.dismiss();
		}
	}
}
