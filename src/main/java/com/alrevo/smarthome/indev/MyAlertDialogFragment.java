/*
 * Shows a configurable dialog with up to three buttons and an optional checkbox, built from values
 * passed through newInstance. The checkbox writes a static flag that all instances share. A tap on
 * any button saves that flag to preferences when it is set, then closes the dialog. The first
 * button also starts a search for online devices through the host activity's socket service.
 */
package com.alrevo.smarthome.indev;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.home.ActivityHome;

/**
 * 显示一个dialog列表
 * 
 */
public class MyAlertDialogFragment extends DialogFragment implements
		View.OnClickListener {

	private ActivityHome mContext;

	private SharedPreferences sp;
	private Dialog dialog;
	private GetDevHandler getDevHandler;
	/**
	 * Static, so a tick outlives this dialog and is still seen by IsFragment() and by later
	 * instances until the box is changed again.
	 */
	static boolean biaoji;
	private int width, height;

	public static boolean IsFragment() {

		return biaoji;
	}

	// SharedPreferences 存数据
	private void Put(boolean IsFragment) {

		// commit() writes synchronously, so the value is on disk before the dialog closes.
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ischecked", IsFragment);
		editor.commit();
	}

	/**
	 * 获取屏幕尺寸
	 */
	private void getScreenPara() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	/**
	 * Each button's visibility and text, and the checkbox's, are stored in the arguments under the
	 * keys that onCreateDialog reads back.
	 */
	public static MyAlertDialogFragment newInstance(SharedPreferences sp,
			String title, boolean btn1_show, String bnt1_txt,
			boolean btn2_show, String bnt2_txt, boolean btn3_show,
			String bnt3_txt, boolean cb_show, String cb_txt) {
		MyAlertDialogFragment frag = new MyAlertDialogFragment();
		frag.sp = sp;

		Bundle args = new Bundle();
		args.putString("title", title);

		args.putBoolean("bnt1show", btn1_show);
		args.putBoolean("bnt2show", btn2_show);
		args.putBoolean("bnt3show", btn3_show);
		args.putBoolean("cbshow", cb_show);

		args.putString("bnt1txt", bnt1_txt);
		args.putString("bnt2txt", bnt2_txt);
		args.putString("bnt3txt", bnt3_txt);
		args.putString("cbtxt", cb_txt);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the host to be ActivityHome; any other activity throws ClassCastException here.
		mContext = (ActivityHome) activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bnt_dialog1:
			// Only the first button has its own action, a search with 4000 and the tag "_GETDEV7";
			// the other two only fall through to saving and closing.
			mContext.mSocketService.searchOnLineDevs(4000, "_GETDEV7");
			break;
		default:
			break;
		}

		// Only a true flag is written, so unticking never clears a "true" saved earlier under
		// "ischecked".
		if (biaoji)
			Put(biaoji);

		// Depends on onCreateDialog having stored the dialog in the field.
		dialog.dismiss();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is created on the thread that runs onCreate and binds to that thread's
		// looper.
		getDevHandler = new GetDevHandler();

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String title = getArguments().getString("title");

		boolean btn1_show = getArguments().getBoolean("bnt1show");
		boolean btn2_show = getArguments().getBoolean("bnt2show");
		boolean btn3_show = getArguments().getBoolean("bnt3show");
		boolean cb_show = getArguments().getBoolean("cbshow");

		String bnt1_txt = getArguments().getString("bnt1txt");
		String bnt2_txt = getArguments().getString("bnt2txt");
		String bnt3_txt = getArguments().getString("bnt3txt");
		String cb_txt = getArguments().getString("cbtxt");

		// 加载dialog的布局xml文件
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog, null);

		getScreenPara();
		// Sets the minimum width to half the screen width; for example, a screen 1080 pixels wide
		// gives 540.
		dialogView.setMinimumWidth(width * 1 / 2);

		Button bnt1 = (Button) dialogView.findViewById(R.id.bnt_dialog1);
		// Hidden controls use GONE rather than INVISIBLE, so they take no room in the layout.
		if (btn1_show)
			bnt1.setVisibility(View.VISIBLE);
		else
			bnt1.setVisibility(View.GONE);
		bnt1.setText(bnt1_txt);
		bnt1.setOnClickListener(this);

		Button bnt2 = (Button) dialogView.findViewById(R.id.bnt_dialog2);
		if (btn2_show)
			bnt2.setVisibility(View.VISIBLE);
		else
			bnt2.setVisibility(View.GONE);
		bnt2.setText(bnt2_txt);
		bnt2.setOnClickListener(this);

		Button bnt3 = (Button) dialogView.findViewById(R.id.bnt_dialog3);
		if (btn3_show)
			bnt3.setVisibility(View.VISIBLE);
		else
			bnt3.setVisibility(View.GONE);
		bnt3.setText(bnt3_txt);
		bnt3.setOnClickListener(this);

		((TextView) dialogView.findViewById(R.id.dialog_title)).setText(title);

		CheckBox rb = (CheckBox) dialogView.findViewById(R.id.cb_dialog1);
		if (cb_show)
			rb.setVisibility(View.VISIBLE);
		else
			rb.setVisibility(View.GONE);
		rb.setText(cb_txt);
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				biaoji = isChecked;

			}
		});

		// The dialog is kept in a field so that onClick can dismiss it.
		dialog = new Dialog(getActivity(), R.style.ListDialog);
		dialog.setContentView(dialogView);

		return dialog;
	}

	static class GetDevHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Messages with what 1101 are only logged; obj is cast to String, so it must hold a
			// String or be null.
			case 1101:
				Log.d("Handled", "Handled Message");
				Log.d("Message is:", (String) msg.obj);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
