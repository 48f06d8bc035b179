/*
 * Logs in remotely by posting the JSON `params` to the URL passed as the first `execute` argument,
 * retrying on an empty reply. When the reply is parsed as success, it swaps the home screen to the
 * held fragment and closes the login dialog held by `LoginLogicImpl`; otherwise it shows the
 * server message. Two handlers process gateway and device-user lists fetched as JSON.
 * `deviceHandle` checks whether the current gateway is bound and owned by an admin, and for a
 * non-admin it fetches the device's users so `getNumByAdminHandler` can show the admin's phone.
 * The activity passed in must be an `ActivityHome`, because both success paths cast it.
 */
package com.alrevo.smarthome.logic.logicimpl;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.DeviceUser;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.HttpUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

public class RemoteTask extends AsyncTask<String, Void, String> {

	Activity activity;
	LoginLogicImpl logic = LoginLogicImpl.getInstance();
	BaseFragment fragment;
	/**
	 * Created when the task is constructed, so it delivers on that thread's looper. It shows the
	 * phone of the first user in the list whose `isAdmin` is "true"; with no such user or an empty
	 * reply it shows the timeout toast.
	 */
	Handler getNumByAdminHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			if (!StringUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type listType = new TypeToken<List<DeviceUser>>() {
				}.getType();
				List<DeviceUser> list = gson.fromJson(json, listType);
				// Show the phone number of the device's administrator
				for (int i = 0; i < list.size(); i++) {
					if ("true".equals(list.get(i).getIsAdmin())) {
						ToastUtil.showLongToast(activity, "您并不是管理员，请联系该设备管理员处理，phone:"
								+ list.get(i).getmobilePhone());
						return;
					}
				}
				ToastUtil
						.showLongToast(activity, R.string.remotelogintimeout);
			} else {
				ToastUtil
						.showLongToast(activity, R.string.remotelogintimeout);
			}
		}
	};

	/**
	 * Expects a JSON list of gateways and looks for the one whose id equals
	 * `SmartHomeApplication.gateWayMAC`. A null or empty list and a list with no match both show
	 * the same not-bound toast.
	 */
	Handler deviceHandle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			Gson gson = new Gson();
			Type listType = new TypeToken<List<GateWayInfo>>() {
			}.getType();
			List<GateWayInfo> list = gson.fromJson(json, listType);
			if (list == null || list.size() == 0) {
				ToastUtil.showLongToast(activity,"您还未绑定任何设备");
				logic.dismissDialog();
				return;
			}
			String devid = SmartHomeApplication.gateWayMAC;
			for (int i = 0; i < list.size(); i++) {
				// For a non-admin, the GET reply goes to `getNumByAdminHandler`, which runs after
				// this handler has already closed the dialog and shown the no-admin toast.
				if (devid.equals(list.get(i).getId())) {
					if ("true".equals(list.get(i).getIsAdmin())) {
						((ActivityHome) activity).replaceFragment(fragment,
								activity.getString(R.string.fragmentdatasynchronization));
					} else {
						String url = "https://myhome.service.example:11000/api/DeviceUser?deviceBindingId="
								+ list.get(i).getDeviceBindingId();
						HttpTask getNum = new HttpTask();
						getNum.execute(new TaskParameter(getNumByAdminHandler,
								url, null, null, null,
								TaskParameter.TYPE_GET));
						logic.dismissDialog();
						ToastUtil.showLongToast(activity, R.string.upload_noadmin);
						return;

					}
					return;
				}
			}
			ToastUtil.showLongToast(activity,"您还未绑定任何设备");
			logic.dismissDialog();
		}
	};

	/**
	 * This constructor leaves `fragment` null, and `onPostExecute` passes it as it is to
	 * `replaceFragment`.
	 */
	public RemoteTask(Activity activity, JSONObject params) {
		this.activity = activity;
		this.params = params;
	}

	public RemoteTask(JSONObject params, Activity activity,
			BaseFragment fragment) {
		this.params = params;
		this.activity = activity;
		this.fragment = fragment;
	}

	private JSONObject params;

	@Override
	protected String doInBackground(String... strurl) {
		String result = null;
		Log.e("Mainactivity 远程登录", "https :" + strurl[0] + ":"
				+ params.toString());
		for (int i = 0; i < 3; i++) {
			result = HttpUtil.postJson(strurl[0], params);
			if (!StringUtils.isEmpty(result)) {
				break;
			}
		}
		return result;
	}

	/**
	 * Instantiates the named class through its no-argument constructor. It returns null if the
	 * class is missing or cannot be instantiated or accessed; a class that is not a `BaseFragment`
	 * throws `ClassCastException` instead.
	 */
	public BaseFragment getclass(String classname) {

		Class cls;
		BaseFragment fragment = null;
		try {
			cls = Class.forName(classname);
			fragment = (BaseFragment) cls.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	protected void onPostExecute(String result) {
		if (StringUtils.isEmpty(result)) {
			ToastUtil.showLongToast(activity,
					R.string.Authentication_service_failure);
		} else {
			Gson gson = new Gson();
			ResultData loginResult = gson.fromJson(result, ResultData.class);
			Log.e("LoginFormet", String.valueOf(loginResult.getOk()));
			// A reply whose msg equals the localized "already logined" string is handled the same
			// as ok "true".
			if("true".equals(loginResult.getOk())||activity.getString(R.string.alreadylogined).equals(loginResult.getMsg()))
			{
				((ActivityHome) activity).replaceFragment(fragment,
						activity.getString(R.string.fragmentdatasynchronization));
				logic.dismissDialog();
			}else{
				logic.dismissDialog();
				// Prefers the server's message and falls back to the check-network text when msg
				// is empty.
				if (!StringUtils.isEmpty(loginResult.getMsg())) {
					ToastUtil.showLongToast(activity, loginResult.getMsg());
				} else {
					ToastUtil.showLongToast(activity,
							R.string.please_check_the_network);
				}
			}
			
		}

	}

	@Override
	protected void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
