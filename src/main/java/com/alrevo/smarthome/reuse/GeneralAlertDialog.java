/*
 * Builds and shows a centered dialog whose title, message and two button labels come from the
 * constructor; either button just closes it. Each show() builds a new Dialog and stores it, so
 * dismiss() closes the most recent one.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrevo.smarthome.R;

public class GeneralAlertDialog {

	private Activity mContext;
	private String title;
	/**
	 * The empty default is overwritten by the constructor, even when gcont is null.
	 */
	private String content = "";
	private String bt1;
	private String bt2;
	private Dialog mydialog;
	private TextView tv;

	public GeneralAlertDialog(Activity act, String gtitle, String gcont,
			String gbt1, String gbt2) {
		mContext = act;
		title = gtitle;
		content = gcont;
		bt1 = gbt1;
		bt2 = gbt2;
	}

	/**
	 * Does nothing before show() has created a dialog.
	 */
	public void dismiss() {
		if (mydialog != null) {
			mydialog.dismiss();
		}
	}

	public void show() {
		// With a null activity, nothing is built or shown.
		if (mContext != null) {
			final Dialog dialog = new Dialog(mContext, R.style.mydialog);
			mydialog = dialog;
			View menu = mContext.getLayoutInflater().inflate(
					R.layout.select_dialog, null);
			final TextView tianshu_tv = (TextView) menu
					.findViewById(R.id.tv_sd_title);
			tianshu_tv.setText(title);
			((TextView) menu.findViewById(R.id.tv_sd_massage)).setText(content);
			Button confim_bt = (Button) menu.findViewById(R.id.bnt_sd_1);
			Button cancel_bt = (Button) menu.findViewById(R.id.bnt_sd_2);

			confim_bt.setText(bt1);
			cancel_bt.setText(bt2);
			// Neither button reports back to the caller; both only dismiss.
			confim_bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			cancel_bt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			dialog.setContentView(menu);
			WindowManager windowManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
			// A fresh LayoutParams replaces the window's attributes wholesale. The width is four
			// fifths of the display width, so a 1080 px display gives 864, and the height wraps
			// the content.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			int w = display.getWidth() * 4 / 5;
			int h = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.width = w;
			lp.height = h;
			dialogWindow.setAttributes(lp);
			// Touching outside the dialog cancels it, the same result as either button.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

}
