/*
 * Shows alert dialogs: one with a single confirm button that only closes the dialog, and one with
 * confirm and cancel buttons whose clicks go to listeners the caller passes in.
 */
package com.alrevo.smarthome.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alrevo.smarthome.R;

/**
 * 弹出对话框工具类
 * 
 * 
 */
public class DialogUtil {
	/**
	 * 以一个按钮的样式显示对话框
	 * 
	 * @param context
	 *            上下文为Activity
	 * @param message
	 *            对话框显示内容
	 */
	public static void oneButtonShowMessageDialog(Context context, String message) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(message);
		dialog.setTitle(R.string.app_name);
		// The empty listener means a tap on the button only closes the dialog.
		dialog.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.show();
	}

	/**
	 * 以两个按钮的形式显示对话框，并屏蔽用户鼠标事件
	 * 
	 * @param context
	 *            上下文为Activity
	 * @param message
	 *            对话框显示内容
	 * @param positive_click
	 *            确认按钮回调函数
	 * @param negative_click
	 *            取消按钮回调函数
	 */
	public static void twoButtonShowMessageDialog(Context context,
			String message, DialogInterface.OnClickListener positive_click,
			DialogInterface.OnClickListener negative_click) {
		// A null or empty message shows no dialog, and neither callback is called.
		if (message == null || message.equals("")) {

		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage(message);
			dialog.setPositiveButton(R.string.yes, positive_click);
			dialog.setNegativeButton(R.string.no, negative_click);
			// Back presses and taps outside do not close the dialog, so only the two buttons can
			// close it.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

}
