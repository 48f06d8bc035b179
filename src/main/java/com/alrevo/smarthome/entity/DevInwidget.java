/*
 * Holds three public TextView references for a device's name, type and state text.
 */
package com.alrevo.smarthome.entity;

import android.widget.TextView;

public class DevInwidget {
	public  TextView tv_devin_devname;
	public TextView tv_devin_devtyte;
	public TextView tv_devin_devstate;


}
