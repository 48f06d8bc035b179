/*
 * Changes a camera's admin password over HTTP and stores the new one locally. The monitor comes
 * from the fragment arguments. On submit, the screen builds an /editusr.xml GET request
 * authenticated with the old password and sends it with HttpTask. modiMonitorHandler reads the
 * reply: on success it writes newPwdStr to the database and pops the top back stack entry, and on
 * failure it only shows an error.
 */
package com.alrevo.smarthome.monitoring;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.HttpTaskResultObject;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.ToastUtil;

public class ModiMonitorPwd extends BaseFragment {

	private TextView monitorName;
	private EditText userName, oldPwd, newPwd;
	private Button submit;
	String newPwdStr;
	private String oldPwdStr;
	private HttpTaskResultObject task;
	MonitorInfo monitor;
	SmartHomeDAO dao;
	private MonitorInfo mMonitor;

	/**
	 * Cancels any task still running before starting a new one, so at most one request from this
	 * method is in flight, and its reply goes to modiMonitorHandler.
	 */
	private void StartHttpTask(StringBuffer url, String http, int type) {
		if (task == null) {
			task = new HttpTaskResultObject();

		} else {

			task.cancel(true);
			task = null;
			task = new HttpTaskResultObject();
		}
		TaskParameter mTaskParameter = new TaskParameter(modiMonitorHandler,
				url.toString(), null, null, http, type);
		task.execute(mTaskParameter);
	}

	private Handler modiMonitorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			// A null result, or a reply with neither Success marker, changes nothing and shows
			// nothing.
			if (result != null) {
				if (result.contains("<Success>1</Success>")) {
					dao.updateMonitorPwd(monitor.getDevId(), newPwdStr);
					// 返回上页

					ToastUtil.showLongToast(getActivity(),
							R.string.modi_monitor_pwd_ok);
					// count - 1 is passed as the entry id with POP_BACK_STACK_INCLUSIVE, which
					// removes that entry and every entry above it.
					int count = mContext.getSupportFragmentManager()
							.getBackStackEntryCount();
					mContext.getSupportFragmentManager().popBackStack(
							count - 1, FragmentManager.POP_BACK_STACK_INCLUSIVE);

				} else if (result.contains("<Success>0</Success>")) {
					ToastUtil.showLongToast(getActivity(),
							R.string.modi_monitor_pwd_err);
				}
			}
		}

	};

	@Override
	public void initViews() {
		super.initViews();
		title = (TextView) view.findViewById(R.id.header_title);
		title.setText(R.string.modi_monitor_pwd);
		monitorName = (TextView) view.findViewById(R.id.monitorName);
		monitorName.setText(monitor.getDevName());
		userName = (EditText) view.findViewById(R.id.monitorCountEt);
		oldPwd = (EditText) view.findViewById(R.id.monitorOldPwdEt);
		newPwd = (EditText) view.findViewById(R.id.monitorNewPwdEt);
		submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			oldPwdStr = oldPwd.getText().toString();
			newPwdStr = newPwd.getText().toString();
			// Both fields must be non-empty, otherwise nothing is sent; newPwdStr stays in a field
			// because the handler reads it when the reply arrives.
			if (!oldPwdStr.equals("") && !newPwdStr.equals("")) {
				String http = ((ActivityHome) getActivity()).GetWebsite(
						monitor, "/editusr.xml", oldPwdStr).toString();

				// The new password is URI-encoded so characters such as & or = cannot break the
				// query; edit_usr and old_usr are both fixed to admin.
				String param = http + "&edit_usr=admin&edit_pwd=" + android.net.Uri.encode(newPwdStr)
						+ "&edit_level=0&old_usr=admin";
				new HttpTask()
						.execute(new TaskParameter(modiMonitorHandler, param,
								null, null, null, TaskParameter.TYPE_GET));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry a MonitorInfo under monitor; initViews, onClick and the handler
		// all read it.
		monitor = (MonitorInfo) getArguments().getSerializable("monitor");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.modi_monitor_fragment, null);
		initViews();
		return view;
	}
}
