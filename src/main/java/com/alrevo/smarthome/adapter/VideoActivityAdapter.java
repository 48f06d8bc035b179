/*
 * Reuses PictureActivityAdapter's row and overwrites only its count text.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.ArrayList;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.system.SystemValue;

/**
 * The camera rows of the video list: as the picture list, with each camera's count of recorded
 * videos in place of its picture count.
 */
public class VideoActivityAdapter extends PictureActivityAdapter {

	public VideoActivityAdapter(Context context, ArrayList<CameraParamsBean> deviceList) {
		super(context, deviceList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		((TextView) view.findViewById(R.id.tv_pic_num)).setText("(" + SystemValue.arrayList.get(position).getSum() + ")");
		return view;
	}
}
