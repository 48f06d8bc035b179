/*
 * Dialog that collects a remote address as four separate text parts plus a port. Submit checks
 * that all five fields are filled and that the port parses as an int. It then joins the parts with
 * dots into the static SocketService.WANIP, stores the port in SocketService.WANPORT, and starts
 * ActivityHome. Cancel only closes the dialog, and a successful submit does not dismiss it.
 */
package com.alrevo.smarthome.reuse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.socketservice.SocketService;

public class InputNetAddDialog extends DialogFragment implements OnClickListener {
	private TextView part1;
	private TextView part2;
	private TextView part3;
	private TextView part4;
	private TextView port;
	private Button submit;
	private Button cancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 获取视图

		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_netadd, null);
		// Minimum width is nine tenths of SmartHomeApplication.width, using integer arithmetic.
		dialogView.setMinimumWidth(SmartHomeApplication.width * 9 / 10);

		part1 = (TextView) dialogView.findViewById(R.id.part1);
		part2 = (TextView) dialogView.findViewById(R.id.part2);
		part3 = (TextView) dialogView.findViewById(R.id.part3);
		part4 = (TextView) dialogView.findViewById(R.id.part4);
		port = (TextView) dialogView.findViewById(R.id.port);
		submit = (Button) dialogView.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		cancel = (Button) dialogView.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		// 获取对话框
		Dialog dialog = new Dialog(getActivity(), R.style.ListDialog);
		dialog.setContentView(dialogView);
		return dialog;
	}

	@Override
	public void onClick(View arg0) {
		// Only the submit and cancel buttons have this fragment as their listener, so these are
		// the only two ids handled.
		switch (arg0.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.submit:
			// Only emptiness is checked, so a field that holds only spaces passes this test.
			if (part1.getText().toString().equals("") || part2.getText().toString().equals("") || part3.getText().toString().equals("") || part4.getText().toString().equals("") || port.getText().toString().equals("")) {
				Toast.makeText(getActivity(), getResources().getString(R.string.please_checkinputok), Toast.LENGTH_LONG).show();
			} else {
				// Rejects the input if the port text is not a decimal integer.
				int wanPort;
				try {
					wanPort = Integer.parseInt(port.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(getActivity(), getResources().getString(R.string.please_checkinputok), Toast.LENGTH_LONG).show();
					// Exits the switch, leaving the static address and port unchanged.
					break;
				}
				// Joins the parts exactly as typed: "a", "b", "c" and "d" become "a.b.c.d". Both
				// static fields are shared with everything that reads them from SocketService.
				SocketService.WANIP = part1.getText().toString() + "." + part2.getText().toString() + "." + part3.getText().toString() + "." + part4.getText().toString();
				SocketService.WANPORT = wanPort;

				Log.d("NETINFo", SocketService.WANIP + ":" + SocketService.WANPORT);
				startActivity(new Intent(getActivity(), ActivityHome.class));
			}
			break;
		}
	}

}
