/*
 * Edits one camera taken from the fragment arguments, either its name or its port, depending on
 * whether the title argument matches the `modifyname` or `portset` string. Saving first writes the
 * new value into the camera's row of the local Monitor table. In name mode the screen then closes
 * after three seconds. In port mode it sends the new port to the camera; on success it sends a
 * reboot request, polls Wi-Fi status after 40 seconds, and only then closes. Every camera request
 * goes through `StartHttpTask`, and `mhandler` routes each reply by its "where" tag. `onAttach`
 * opens the database, `onCreate` reads the arguments and picks the mode, and `onCreateView` builds
 * the views, in that order.
 */
package com.alrevo.smarthome.monitoring;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Xmlparse.DomParse;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.task.HttpTaskResultObject;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.task.TaskResult;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentModifiMonitor extends BaseFragment {

	/**
	 * Opened when the reboot reply arrives and closed when the Wi-Fi status reply arrives.
	 */
	LoadingDialog2 dialog = null;
	/** 远程重启摄像机 */
	private final static String REBOOT = "reboot";

	/**
	 * At most one camera request runs at a time; starting a new one cancels this one.
	 */
	private HttpTaskResultObject task;
	private String strtilte;

	/** 用于更改一条摄像机在数据库中的数据 */
	private SQLiteDatabase mdb;

	/** 摄像机修改之后，保存按钮 */
	private View bnt_modify;

	private MonitorInfo monitor;
	private EditText et_name;

	/**
	 * Builds the camera URL for `/sethttp.xml` with the stored password and appends the port typed
	 * by the user. The reply is tagged `SET_PORT_PATH`.
	 */
	protected void FormCameraModifyPort() {
		StringBuffer stringbuffer = ((BaseActivity) getActivity()).GetWebsite(
				monitor, "/sethttp.xml", monitor.getPwd());
		stringbuffer.append("&port=").append(et_port.getText().toString());
		StartHttpTask(stringbuffer, SET_PORT_PATH,
				7);
	}

	private EditText et_port;

	private final static String SET_PORT_PATH = "setPortPath";

	private Timer timer;

	private static final String WIFI_STATIC = "WifiStatic";

	final void RebootCamera() {
		StringBuffer sb = ((BaseActivity) getActivity()).GetWebsite(monitor,
				"/reboot.xml", monitor.getPwd());
		StartHttpTask(sb, REBOOT, 7);
	}

	/**
	 * The database row is updated before any camera request, so the stored port changes even if
	 * the camera rejects it.
	 */
	final void Save() {
		UpdateSql();
		if (Isportset) {
			FormCameraModifyPort();
		} else {
			ToastUtil.showLongToast(getActivity(), R.string.saveed_back);
			StartTimer();
		}

	}

	Handler mhandler = new Handler() {
		// Reads the "Success" value from the "Result" element. The value counts as success only
		// when it is greater than zero; an empty reply gives false.
		private boolean IsSuccessful(TaskResult obj) {
			boolean state = false;
			if (!StringUtils.isEmpty(obj.getResult())) {
				Log.d("currentwifi", obj.getResult());
				Map<String, String> result = null;
				String[] key = new String[] { "Success" };
				result = DomParse.getXmlContent2Map(obj.getResult(), "Result",
						key);
				if (result.size() > 0) {
					if (Integer.parseInt(result.get(key[0])) > 0) {
						state = true;
					}
				}
			} else {
				state = false;
			}
			return state;
		}

		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = null;
			TaskResult obj = (TaskResult) msg.obj;
			// The rebooting dialog is shown for any reboot reply. The status poll is scheduled
			// 40000 ms (40 s) later only when "Success" is greater than zero, so a failed reboot
			// leaves the dialog open.
			if (REBOOT.equals(obj.getWhere())) {// 重启摄像机
				String[] key = new String[] { "Success" };
				result = DomParse.getXmlContent2Map(obj.getResult(), "Router",
						key);
				ToastUtil.showLongToast(getActivity(), R.string.camera_rebootting);
				dialog = new LoadingDialog2(getActivity(),getString(R.string.camera_rebootting));
				dialog.show();
				if (!StringUtils.isEmpty(result.get(key[0]))
						&& Integer.parseInt(result.get(key[0])) > 0) {
					/** 成功后延时检测连接状态：/GetWifiStatus.xml */
					mhandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							SelectWifiConnectionState();
						}

					}, 40000);
				}
			} else if (SET_PORT_PATH.equals(obj.getWhere())) {// 修改摄像机端口
				// A successful port change triggers a reboot request, and its reply comes back
				// through the `REBOOT` branch above.
				if (IsSuccessful(obj)) {
					ToastUtil.showLongToast(getActivity(), R.string.modify_successful);
					RebootCamera();
				} else {
					ToastUtil.showLongToast(getActivity(), R.string.modify_failure);
				}
			} else if (WIFI_STATIC.equals(obj.getWhere())) {
				if (dialog != null)
					dialog.dismiss();
				ToastUtil.showLongToast(getActivity(), R.string.reboot_successful);
				StartTimer();
			}
		}

	};

	final void SelectWifiConnectionState() {
		StringBuffer strUrl = ((BaseActivity) getActivity()).GetWebsite(monitor,
				"/GetWifiStatus.xml", monitor.getPwd());
		StartHttpTask(strUrl, WIFI_STATIC,
				7);
	}

	/**
	 * A fresh `HttpTaskResultObject` is created each time because an `AsyncTask` instance can be
	 * executed only once; the previous one is cancelled first.
	 */
	private void StartHttpTask(StringBuffer strur, String where, int type) {
		if (task == null) {
			task = new HttpTaskResultObject();
		} else {
			task.cancel(true);
			task = null;
			task = new HttpTaskResultObject();
		}
		task.execute(new TaskParameter(mhandler, strur.toString(), null, null,
				where, type));
	}

	/**
	 * `TimerTask` runs on the timer's own thread, so the back press is posted to the UI thread. It
	 * fires once, after 3000 ms.
	 */
	final void StartTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getActivity().onBackPressed();
					}
				});
			}
		}, 3000);
	}

	/**
	 * Only the column for the current mode is written. The row is first looked up by `DevId`; if
	 * none exists, the change is only logged and nothing is inserted.
	 */
	private void UpdateSql() {
		ContentValues values = new ContentValues();
		if (Isportset) {
			values.put("Port", et_port.getText().toString());
		} else {
			values.put("DevName", et_name.getText().toString());
		}

		String id = monitor.getDevId();
		String table = "Monitor";
		String selection = "DevId = ?";
		String[] selectionArgs = new String[] { id };
		Cursor cursor = mdb.query(table, null, selection, selectionArgs, null,
				null, null);
		if (cursor.moveToNext()) {
			mdb.update(table, values, selection, selectionArgs);
		} else {
			Log.e("更改Camera出错", "更新数据库失败，数据库中没有这个devid中的这条数据");
		}

	}

	/**
	 * Removes the camera's row by `DevId` and confirms with a toast.
	 */
	private void DelectMonitor() {
		String delete = "delete from Monitor where DevId = ?";
		mdb.execSQL(delete, new Object[] { monitor.getDevId() });
		ToastUtil.showLongToast(getActivity(), R.string.delete_successful);
	}

	/**
	 * Set once by `initTitle` in `onCreate`; it decides which field `initViews` shows, which
	 * column `UpdateSql` writes and whether `Save` contacts the camera.
	 */
	private boolean Isportset = false;

	private void onClick() {
		bnt_modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Save();
			}
		});
	}

	/**
	 * Any title other than the two known strings leaves the flag false, so the screen acts as the
	 * name editor.
	 */
	private void initTitle(String strtilte) {
		if (getString(R.string.modifyname).equals(strtilte)) {
			Isportset = false;
		} else if (getString(R.string.portset).equals(strtilte)) {
			Isportset = true;
		} else {
			new RuntimeException("无效的参数：" + strtilte);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		title.setText(strtilte);
		// Both fields are filled from the camera first, and then the one not used by the current
		// mode is hidden.
		et_name = (EditText) view.findViewById(R.id.et_upmonitor_name);
		et_port = (EditText) view.findViewById(R.id.et_upmonitor_port);
		et_name.setText(monitor.getDevName());
		et_port.setText(monitor.getPort());
		bnt_modify = view.findViewById(R.id.bnt_remotemonitor_up);

		if (Isportset) {
			et_name.setVisibility(View.GONE);
			et_port.setText(monitor.getPort());
		} else {
			et_port.setVisibility(View.GONE);
			et_name.setText(monitor.getDevName());
		}
		onClick();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The database is opened here, before `onCreate`, so it is ready for any later save.
		mdb = SmartHomeDAO.getMDB(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The fragment requires arguments carrying both "title" and a serialized `MonitorInfo`
		// under "monitor".
		strtilte = bundle.getString("title");
		monitor = (MonitorInfo) bundle.getSerializable("monitor");
		initTitle(strtilte);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inherited `view` field must be set before `initViews`, which looks up all widgets
		// through it.
		view = inflater.inflate(R.layout.modifimonitor, null);
		initViews();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still running, the pending status poll and the pending close, when
		// the fragment is destroyed.
		mhandler.removeCallbacksAndMessages(null);
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		if (timer != null) {
			timer.cancel();
		}
	}
}
