/*
 * Shows a modal loading dialog whose text is fixed when the object is built. show() inflates the
 * loading_dialog layout, puts that text into its loadingTv view and opens a Dialog in the
 * loadingDialog style; dismiss() closes it again.
 */
package com.alrevo.smarthome.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrevo.smarthome.R;

public class MyAlertDialog {
	private TextView tv;
	private Activity mContext;
	private String content = "";
	private Dialog mydialog;

	/**
	 * 设置显示信息
	 */
	public MyAlertDialog(Activity context, String content) {
		this.mContext = context;
		this.content = content;
	}

	/**
	 * 显示动画
	 */
	public void show() {
		LayoutInflater inflater = mContext.getLayoutInflater();
		View view = inflater.inflate(R.layout.loading_dialog,null);
		tv = (TextView) view.findViewById(R.id.loadingTv);
		tv.setText(content);
		// Each call builds a new Dialog and overwrites mydialog, so dismiss() reaches only the
		// most recent one.
		mydialog = new Dialog(mContext, R.style.loadingDialog);
		mydialog.setCanceledOnTouchOutside(false);// 点击屏幕不消失
		mydialog.setContentView(view);
		mydialog.show();
	}

	/**
	 * 隐藏动画
	 */
	public void dismiss() {
		// Before the first show() there is no dialog, and the call does nothing.
		if (mydialog != null) {
			mydialog.dismiss();
		}
	}
}
