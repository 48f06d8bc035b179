/*
 * Lets the user add or edit a gateway binding from an id, key, name and description, then runs a
 * three-step server exchange. Submit sends the form as a PUT, and each reply comes back through
 * mhandler into DisposalResult, which branches on msg.arg1. Branch 3 checks the PUT result and
 * starts a GET of the binding list. Branch 2 finds the entry that matches the id and name saved in
 * mGwInfo and POSTs its binding id. Branch 1 reports the outcome and closes the activity on
 * success.
 */
package com.alrevo.smarthome.remotelogin;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.CryptoUtil;
import com.alrevo.smarthome.util.PasswordFormatter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定设备
 */
public class BindDevActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_id;
	private EditText et_key;
	private EditText et_name;
	private EditText et_des;
	private GateWayInfo gwInfo; // 修改原有设备时用到
	/**
	 * Read from the launching intent; only the value "add" selects the add-toast texts, and any
	 * other value selects the edit texts.
	 */
	private String oprType;
	/**
	 * Holds what Submit sent (upper-cased id, encrypted key, name) so that branch 2 can pick the
	 * matching entry from the server's list and store its binding id.
	 */
	private GateWayInfo mGwInfo = new GateWayInfo();

	/**
	 * Parses a server reply by task id; a reply that StringUtils.isEmpty reports empty only shows
	 * a network-error toast.
	 */
	final void DisposalResult(String StrData, int TaskId) {
		if (!StringUtils.isEmpty(StrData)) {
			switch (TaskId) {
			case 3:
				Gson gson1 = new Gson();
				ResultData result = gson1.fromJson(StrData, ResultData.class);
				Log.e("binddevActivity 返回值", result.toString());
				// The ok value is trimmed and parsed, so only a case-insensitive "true" counts as
				// success, and anything else takes the failure branch.
				if (Boolean.parseBoolean(result.getOk().trim())) {
					if (oprType.equals("add")) {
						ToastUtil.showLongToast(
								BindDevActivity.this, "添加网关成功！");
					} else {
						ToastUtil.showLongToast(
								BindDevActivity.this, "编辑网关成功！");
					}
					// On success the progress dialog stays up while the binding list is fetched,
					// so that the new binding's id can be found.
					new HttpTask()
							.execute(new TaskParameter(
									mhandler,
									"https://myhome.vendor.example:11000/api/DeviceBinding",
									null, null, null, TaskParameter.TYPE_GET));
				} else {
					if (oprType.equals("add")) {
						ToastUtil.showLongToast(
								BindDevActivity.this, "添加网关失败,请检查输入！");
					} else {
						ToastUtil.showLongToast(
								BindDevActivity.this, "编辑网关失败，请检查输入！");
					}

					dismissDialog();
				}

				break;
			case 2:

				Gson gson = new Gson();
				List<GateWayInfo> gwlist = gson.fromJson(StrData,
						new TypeToken<List<GateWayInfo>>() {
						}.getType());
				for (GateWayInfo gw : gwlist) {
					String id = gw.getId();
					String name = gw.getName();
					// Both id and name must match after trimming, e.g. a saved id "AB12" matches a
					// listed " AB12 ". Each matching entry stores its id and starts its own POST,
					// so with duplicates the last match's id stays in mGwInfo.
					if (id.trim().equals(mGwInfo.getId().trim())) {
						if (name.trim().equals(mGwInfo.getName().trim())) {
							mGwInfo.setDeviceBindingId(gw.getDeviceBindingId()
									.trim());
							String baseUrl = "https://myhome.vendor.example:11000/api/DeviceBinding?deviceBindingId="
									+ gw.getDeviceBindingId().trim();
							HttpTask httpTask1 = new HttpTask();
							httpTask1.execute(new TaskParameter(mhandler,
									baseUrl, null, null, null, TaskParameter.TYPE_POST));
						}
					}
				}

				// A null binding id here means no entry matched and no POST was started, so the
				// wait ends with a failure toast.
				if (mGwInfo.getDeviceBindingId() == null) {
					dismissDialog();
					ToastUtil.showLongToast(
							BindDevActivity.this, "获取网关信息失败！");
				}
				break;
			case 1:
				Gson gson2 = new Gson();
				ResultData result1 = gson2.fromJson(StrData, ResultData.class);
				Log.e("binddevActivity 返回值", result1.toString());
				if (Boolean.parseBoolean(result1.getOk().trim())) {
					dismissDialog();
					ToastUtil.showLongToast(
							BindDevActivity.this, "绑定网关成功！");
					// The launching intent goes back to the caller with RESULT_OK after a
					// successful binding.
					setResult(RESULT_OK, getIntent());
					finish();
				} else {
					ToastUtil.showLongToast(
							BindDevActivity.this, "绑定网关失败！" + result1.getMsg());
					dismissDialog();
				}
				break;

			default:
				break;
			}
		} else {
			ToastUtil.showLongToast(
					BindDevActivity.this, "提交异常,请检查网络,如果还是失败,请联系示例客服！");
		}

	}

	/**
	 * Receives HttpTask results on the thread that created the activity; msg.obj holds the reply
	 * text and msg.arg1 the task id.
	 */
	public Handler mhandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			DisposalResult(str, msg.arg1);

		};

	};

	/**
	 * Builds the PUT body from the form and mirrors the same values into mGwInfo for the later
	 * list match.
	 */
	private void Submit() {
		showDialog("正在提交");
		JSONObject json = new JSONObject();
		try {
			// The binding id and ver are added to the body only when editing an existing gateway.
			if (gwInfo != null) {
				json.put("deviceBindingId", gwInfo.getDeviceBindingId());
				json.put("ver", gwInfo.getVer());
			}

			// The id is upper-cased for the body, for mGwInfo and as the second argument to the
			// key encryption, e.g. "ab12" becomes "AB12" in all three.
			json.put("id", et_id.getText().toString().toUpperCase());
			mGwInfo.setId(et_id.getText().toString().toUpperCase());
			try {
				// The upper-cased key is formatted, then encrypted with the id; if
				// UnsupportedEncodingException is thrown, the key is left out of both the body and
				// mGwInfo.
				String pw1 = PasswordFormatter.formatPassword(et_key.getText()
						.toString().toUpperCase());
				String pw = CryptoUtil.encryptUtf8(pw1, et_id.getText()
						.toString().toUpperCase());
				json.put("key", pw);
				mGwInfo.setKey(pw);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			json.put("name", et_name.getText().toString());
			json.put("description", et_des.getText().toString());
			mGwInfo.setName(et_name.getText().toString());
			mGwInfo.setDescription(et_name.getText().toString());

		} catch (JSONException e1) {
			// A JSONException stops filling the body, but the PUT below is still sent with
			// whatever was added.
			e1.printStackTrace();
		}
		new HttpTask()
				.execute(new TaskParameter(
						mhandler,
						"https://myhome.vendor.example:11000/api/DeviceBinding",
						json, null, null, TaskParameter.TYPE_PUT));// 向服务器提交添加的网关
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SmartHomeApplication.getInstance().addActivity(this);
		oprType = getIntent().getStringExtra("oprType");
		setContentView(R.layout.activity_binddev);
		initViews();
	};

	@Override
	public void initViews() {
		et_id = (EditText) findViewById(R.id.et_binddev_id);
		et_key = (EditText) findViewById(R.id.et_binddev_key);
		et_name = (EditText) findViewById(R.id.et_binddev_name);
		et_des = (EditText) findViewById(R.id.et_binddev_des);

		if (getIntent() != null) {
			// A "wifidev" extra switches the form to edit mode and prefills id, name and
			// description; the key field is never prefilled.
			gwInfo = (GateWayInfo) getIntent().getSerializableExtra("wifidev");
			if (gwInfo != null) {
				et_id.setText(gwInfo.getId());
				et_name.setText(gwInfo.getName());
				et_des.setText(gwInfo.getDescription());
			}

		}
		findViewById(R.id.btn_binddev_Ok).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onClick(View v) {

		// Only id and key are required; name and description may be empty.
		if (StringUtils.isEmpty(et_id.getText().toString())) {
			ToastUtil.showLongToast(BindDevActivity.this, "id不能为空。");
		} else if (StringUtils.isEmpty(et_key.getText().toString())) {
			ToastUtil.showLongToast(BindDevActivity.this, "密码不能为空。");
		} else {
			Submit();
		}
	}

}
