/*
 * Performs the remote login. RemoteLogin stores the context, activity and fragment in the shared
 * instance and shows a loading dialog. It then builds a JSON body on a background thread and
 * starts the HTTP request from the UI thread, with mHandler as the callback. mHandler parses the
 * reply and, on success, marks sync login done and swaps in the stored fragment. The context field
 * must be set before ShowLoading runs, which RemoteLogin does first.
 */
package com.alrevo.smarthome.logic.logicimpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.getuipush.Utils;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.logic.LoginLogic;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录逻辑实现
 * 
 */

public class LoginLogicImpl implements LoginLogic {

	private Dialog mydialog;
	private Context context;
	int timer = 0;
	private Activity mActivity;
	private BaseFragment mFragment;
	
	/**
	 * Single shared instance. Each RemoteLogin call overwrites its context, activity and fragment,
	 * so the handler acts on the most recent call.
	 */
	private static LoginLogicImpl logic = null;

	/**
	 * Creates the instance lazily on the first call and returns the same one afterwards.
	 */
	public static LoginLogicImpl getInstance() {
		if (logic == null) {
			logic = new LoginLogicImpl();
		}
		return logic;
	}

	@Override
	public void RemoteLogin(Context context, final Activity activity,
			final String url, final String userName, final String passWord,
			BaseFragment mfragment) {
		this.context = context;
		this.mActivity = activity;
		this.mFragment = mfragment;
		
		// ShowLoading inflates with the context field, which is why that field is assigned just
		// above.
		ShowLoading("");
		this.timer = 0;
		System.out.println("qing 远程登录");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Validation and JSON building run on a background thread. Dialog and request work
				// is posted back with runOnUiThread, since views may only be changed on the UI
				// thread.
				try {
					// An empty name or password stops here: the dialog is closed, a prompt is
					// shown and no request is sent.
					if (StringUtils.isEmpty(userName)
							|| StringUtils.isEmpty(passWord)) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								dismissDialog();
								Toast.makeText(activity,
										R.string.Please_input_account_and_password,
										1).show();
							}
						});
						return;
					}
					try {
						// 发送登录
						final JSONObject jsonObject = new JSONObject();
						jsonObject.put("name", userName);
						// Only the result of MD5Helper.Encrypt5 is put in the body, never the raw
						// password.
						jsonObject.put("pwd", MD5Helper.Encrypt5(passWord));
						String version = Build.VERSION.RELEASE;
						Log.i("android 版本号", version);
						jsonObject.put("clientOS", Build.MODEL + " " + "android"
								+ " " + version);
						jsonObject.put("userId", "");
						String DeviceName = Build.MODEL;
						String DeviceSize = Build.SERIAL;
						String DEVece = DeviceName + "-" + DeviceSize;
						// clientID joins model and serial with a dash, so model "X1" and serial
						// "ABC" give "X1-ABC".
						jsonObject.put("clientID", DeviceName + "-"	+ DeviceSize);
						// The push app id is read through Utils.getMetaValue with the key
						// PUSH_APPID.
						String apikey = Utils.getMetaValue(context,"PUSH_APPID");
						jsonObject.put("apikey", apikey);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// The request is created and started on the UI thread with
								// mHandler as its callback. The loading dialog is closed right
								// after the request starts, not when the reply arrives.
								HttpTask loginTask = new HttpTask(new HttpParameter(mHandler, url, jsonObject.toString(), 0,1));
								loginTask.execute();
								dismissDialog();
								return;
							}
						});

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void RemoteLoginNew(String userName, String passWord, String url) {

	}

	@Override
	public void RemoteLoginNew() {

	}

	@Override
	public void ShowLoading(String text) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);
		TextView textview = (TextView) view.findViewById(R.id.loadingTv);
		// Null or empty text hides the label, so only the layout shows. RemoteLogin passes ""
		// here.
		if (text == null || text.equals("")) {
			textview.setVisibility(View.GONE);
		} else {
			textview.setVisibility(View.VISIBLE);
			textview.setText(text);
		}

		mydialog = new Dialog(context, R.style.loadingDialog);
		mydialog.setContentView(view);
		// Touching outside the dialog cannot close it; only dismissDialog does.
		mydialog.setCanceledOnTouchOutside(false);
		mydialog.show();
	}

	@Override
	public void dismissDialog() {
		// Calling this when nothing is showing does nothing. Clearing the field means the next
		// ShowLoading builds a fresh dialog.
		if (mydialog != null && mydialog.isShowing()) {
			mydialog.dismiss();
			mydialog = null;
		}
	}

	/** 登录的Handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String obj = (String) msg.obj;
			// A null or empty reply is treated as a network failure.
			if (TextUtils.isEmpty(obj)) {
				dismissDialog();
				ToastUtil.showShort(mActivity, mActivity.getResources()
						.getString(R.string.network_exception));
				return;
			}
			GsonBuilder builder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
			Gson gson = builder.create();
			// Only fields marked @Expose on ResultData are filled.
			ResultData resultData = gson.fromJson(obj, ResultData.class);
			Log.e("LoginFormet", "" + resultData.getOk());
			// The login counts as a success when ok is "true", or when msg equals the localized
			// alreadylogined text. For example, ok "false" with that message still proceeds as
			// logged in.
			if (!"true".equals(resultData.getOk())
					&& !context.getResources().getString(R.string.alreadylogined).equals(resultData.getMsg())) {
				dismissDialog();
				// Without a server message, a generic network-check prompt is shown instead.
				if (StringUtils.isEmpty(resultData.getMsg())) {
					ToastUtil.showToast(mActivity,R.string.please_check_the_network);
				} else {
					ToastUtil.showToast(mActivity, resultData.getMsg());
				}
			} else {
				// Sets the application-wide already_sync_login flag before switching. mActivity
				// must be a BaseActivity, as the cast requires, and mFragment is shown under the
				// data-synchronisation title.
				SmartHomeApplication.already_sync_login=true;
				((BaseActivity) mActivity).replaceFragment(mFragment, mActivity.getString(R.string.fragmentdatasynchronization));
				dismissDialog();
			}
		}

	};
}
