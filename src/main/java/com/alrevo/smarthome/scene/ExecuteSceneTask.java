/*
 * Runs the stored steps of one scene, identified by a record id, and shows their progress in a
 * dialog. onPreExecute loads the steps from SmartHomeDAO on the UI thread and opens the progress
 * dialog. doInBackground then walks them in order. For each step it publishes a 1-based step
 * number, turns the step into a device command through exe and sendCommand, and waits one second.
 * Each command is sent twice, 500 ms apart, through the host activity's socket service.
 * onProgressUpdate moves the bar and closes the dialog once the last step number arrives.
 */
package com.alrevo.smarthome.scene;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.AppConstants;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.VisibleExecutionStepFormat;
import com.alrevo.smarthome.home.ActivityHome;

import java.util.ArrayList;

public class ExecuteSceneTask extends AsyncTask<String, Integer, String> {
	private ArrayList<VisibleExecutionStepFormat> mdevList = new ArrayList<>();
	private AlertDialog show;
	private ProgressBar pb;
	private TextView tv;
	private ActivityHome context;
	private int id;

	public ExecuteSceneTask(ActivityHome context, int recordId) {
		this.id = recordId;
		this.context = context;
	}

	private void ShowLoading(String show1) {
		if (show == null) {
			View layout = null;
			LayoutInflater inflater = context.getLayoutInflater();
			layout = inflater.inflate(R.layout.jidu, null);
			pb = (ProgressBar) layout.findViewById(R.id.pb1);
			// The bar's maximum comes from the step count, so this must run after mdevList is
			// filled.
			pb.setMax(mdevList.size());
			tv = (TextView) layout.findViewById(R.id.tv1);
			tv.setText(show1);
			show = new AlertDialog.Builder(context).setView(layout).show();
		}
	}

	private void dissmin() {
		if (show != null) {
			show.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		SmartHomeDAO dao = new SmartHomeDAO(context);
		mdevList.clear();
		mdevList.addAll(dao.SceneShowData(String.valueOf(id)));
		// With no steps the dialog is never built and pb stays null. That is harmless only because
		// doInBackground then publishes no progress.
		if (mdevList != null && mdevList.size() > 0)
			ShowLoading("0/" + mdevList.size());
	}

	private void exe(VisibleExecutionStepFormat step) {
		if (context.getString(R.string.LED).equals(step.getDevType())) {
			String data = "";
			// Character index 15 of the MAC (the 16th) must be a digit. 0 to 3 pick the byte
			// prefix, so channel 2 with "true" gives "91". Any other digit leaves data empty, and
			// a non-digit throws NumberFormatException.
			switch (Integer.parseInt(step.getDevMac().substring(15, 16))) {
			case 0:
				data = Boolean.parseBoolean(step.getExecutionStep()) ? "31"
						: "30";
				break;
			case 1:
				data = Boolean.parseBoolean(step.getExecutionStep()) ? "81"
						: "80";
				break;
			case 2:
				data = Boolean.parseBoolean(step.getExecutionStep()) ? "91"
						: "90";
				break;
			case 3:
				data = Boolean.parseBoolean(step.getExecutionStep()) ? "A1"
						: "A0";
				break;
			}
			sendCommand(1, step.getDevNetId(), data);
		} else if (context.getString(R.string.RHT).equals(step.getDevType())) {
			sendCommand(2, null, null);
		} else if (context.getString(R.string.IRT).equals(step.getDevType())) {
			sendCommand(3, null, null);
		} else if (context.getString(R.string.KEY).equals(step.getDevType())) {
			sendCommand(4, null, null);
		} else if (context.getString(R.string.IRC).equals(step.getDevType())) {
			String data = Boolean.parseBoolean(step.getExecutionStep()) ? "01"
					: "00";
			sendCommand(5, step.getDevNetId(), data);
		} else if (context.getString(R.string.SMD).equals(step.getDevType())) {
			sendCommand(6, null, null);
		} else if (step.getDevType().contains("遥控器")) {
			sendCommand(7, null, step.getExecutionStep());
		}

	}

	@Override
	protected String doInBackground(String... params) {
		for (int i = 0; i < mdevList.size(); i++) {
			VisibleExecutionStepFormat step = mdevList.get(i);
			// Progress is published before the step runs, so the counter shows the step being
			// started. Reaching the last step closes the dialog while that step is still sending.
			publishProgress(i + 1);
			exe(step);
			// Each step takes at least this second, plus two 500 ms pauses inside sendCommand.
			loadingTime(1000);
		}
		return null;
	}

	private void loadingTime(int i) {
		try {
			Thread.currentThread();
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void sendCommand(int type, String deviceId, String values) {
		if (null != context.mSocketService) {
			// Every type goes through two rounds with a 500 ms sleep each. This includes types 2,
			// 3, 4 and 6, which send nothing.
			for (int i = 0; i < 2; i++) {
				switch (type) {
				case 1:
					context.mSocketService.sendCommand(HexUtil
							.toBytesCommand(AppConstants.buildCommand(deviceId,
									values)));
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					context.mSocketService
							.sendCommand(HexUtil.toBytesCommand("5452414E5350495243"
									+ deviceId + values));
					break;
				case 6:
					break;
				case 7:
					context.mSocketService.sendCommand(HexUtil
							.toBytesCommand(values));
					break;

				default:
					break;
				}
				loadingTime(500);
			}
		} else {
			// No command is sent for this step, but the loop in doInBackground still moves on to
			// the next one.
			ToastUtil.showLongToast(context, R.string.networkerr);
		}
	}

	@Override
	protected void onPostExecute(String result) {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		pb.setProgress(values[0]);
		// values[0] is 1-based. With 3 steps the text reads 1/3, then 2/3, then 3/3.
		tv.setText(values[0] + "/" + mdevList.size());
		if (values[0] >= mdevList.size())
			dissmin();
	}
}
