/*
 * Groups ten public view references (five TextViews, four ImageViews and one ToggleButton) that
 * callers fill and read directly; it holds no logic.
 */
package com.alrevo.smarthome.entity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ONDevwidget {
	public  TextView tv_ondevitemtoggle_tab;
	public TextView midTv;
	public ImageView img_door;
	public TextView humiTv;
	public TextView tempTv;
	public ToggleButton tbtn_witch;
	public TextView tv_ondevitemnext_tab;
	public ImageView img_icon_1;
	public ImageView img_icon_2;
	public ImageView iv;

}
