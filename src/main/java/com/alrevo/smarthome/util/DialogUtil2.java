/*
 * Shows a modal message with the platform's own OK and Cancel labels and returns at once; a press
 * runs that button's listener, and a null listener just closes the dialog.
 */
package com.alrevo.smarthome.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain confirmation dialog with OK and Cancel buttons.
 */
public class DialogUtil2 {

	public static void showConfirmDialog(Context context, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, ok)
				.setNegativeButton(android.R.string.cancel, cancel).show();
	}
}
