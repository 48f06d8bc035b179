/*
 * Shows a loading dialog in the loadingDialog style with an optional line of text, and closes it
 * on request. ShowLoading builds a new dialog on every call. dismissDialog closes the latest one
 * and clears the reference, so a second call does nothing.
 */
package com.alrevo.smarthome.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrevo.smarthome.R;

/**
 * 在需要刷新时显示滚动控件，刷新完成时隐去
 *
 */
public class RollingDialog {
	private Context mContext;
	private String message;
	private Dialog mydialog;

	public RollingDialog(Context context,String msg){
		mContext = context;
		message = msg;
	}

	/**
	 * The parameter shadows the message field, so the text shown comes from this call rather than
	 * the constructor.
	 */
	public void ShowLoading(String message){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.loading_dialog, null);
		TextView tv = (TextView) view.findViewById(R.id.loadingTv);
		// A null or empty message hides the text view instead of leaving a blank line.
		if (message != null && !message.equals("")) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(message);
		}else {
			tv.setVisibility(View.GONE);
		}
		mydialog = new Dialog(mContext, R.style.loadingDialog);
		mydialog.setContentView(view);
		mydialog.show();
	}

	public void dismissDialog(){
		if (mydialog != null && mydialog.isShowing()) {
			mydialog.dismiss();
			mydialog = null;
		}
	}
}
