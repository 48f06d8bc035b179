/*
 * A PictureActivityAdapter set to REMOTE mode. getItemCam reads SystemValue.arrayList, not the
 * list given to the constructor, so a position must index that shared list.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;

import java.util.ArrayList;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.system.SystemValue;

/**
 * The cameras whose alarm logs can be read: name, id and connection status of each.
 */
public class AlarmAdapter extends PictureActivityAdapter {

	public AlarmAdapter(Context context, ArrayList<CameraParamsBean> deviceList) {
		super(context, deviceList);
		setMode(REMOTE);
	}

	public CameraParamsBean getItemCam(int position) {
		return SystemValue.arrayList.get(position);
	}
}
