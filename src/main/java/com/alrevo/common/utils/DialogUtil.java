/*
 * Shows simple alert dialogs: one with the app-name title and a single confirm button that does
 * nothing, and one with confirm and cancel buttons that run caller-supplied listeners and cannot
 * be dismissed otherwise.
 */
package com.alrevo.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alrevo.common.R;

/**
 * 提示框的类
 */
public class DialogUtil {

	public static void oneButtonShowMessageDialog(Context context,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(R.string.app_name);
		// The empty listener only lets the button close the dialog, which AlertDialog does by
		// default after a click.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	public static void twoButtonShowMessageDialog(Context context,
			String message, DialogInterface.OnClickListener oPButtonName,
			DialogInterface.OnClickListener oNButtonName) {
		// A null or empty message shows no dialog, and neither listener is ever called.
		if (message == null || message.equals("")) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", oPButtonName);
		builder.setNegativeButton("取消", oNButtonName);
		// Back presses and outside touches do not dismiss the dialog, so the user must pick a
		// button.
		builder.setCancelable(false);
		builder.show();
	}
}
