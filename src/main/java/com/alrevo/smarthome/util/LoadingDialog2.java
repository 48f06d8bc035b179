/*
 * Wraps the shared loading layout in a Dialog: construct it with the message, call show(), and
 * call close() when the wait ends.
 */
package com.alrevo.smarthome.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrevo.smarthome.R;

/**
 * A waiting dialog with a message, shown while the older screens wait for the gateway or a
 * camera; it uses RollingDialog's layout and style.
 */
public class LoadingDialog2 extends Dialog {

	public LoadingDialog2(Context context, String message) {
		super(context, R.style.loadingDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		((TextView) view.findViewById(R.id.loadingTv)).setText(message);
		setContentView(view);
		// A touch outside can't dismiss it; the back key still cancels it, as Dialog allows by
		// default.
		setCanceledOnTouchOutside(false);
	}

	public void close() {
		dismiss();
	}
}
