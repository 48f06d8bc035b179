/*
 * Shows a remote-login dialog that collects an account name and password, posts them as JSON
 * through HttpTask and handles the reply on the main thread through mhandler. On success it
 * records the account as the only logged-in row in the local User table, sets the app's network
 * mode to INTERNET and replaces the current screen with FragmentModiUserInfo, passing the entered
 * name and password. onCreate must find an ActivityHome host before onCreateDialog inflates the
 * layout with it. The input views bound in onCreateDialog are read again when the reply arrives.
 */
package com.alrevo.smarthome.config;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.Md5Util;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类是处理用户远程登录的对话框类
 */
public class UserLoginDialogFragment extends DialogFragment {
	private View mlyout;// dialog的主布局
	/**
	 * Read when the fragment is constructed; UPdateUserTable writes the User table through this
	 * handle.
	 */
	private SQLiteDatabase mdb = SmartHomeApplication.getInstance().smartHomeDB;// SQLiteDatabase对象
	/**
	 * Set only when the host is an ActivityHome; onCreateDialog dereferences it, so any other host
	 * fails there.
	 */
	private ActivityHome activity;// 上下文对象
	private String sqlpassword;
	// ===================控件======================
	private TextView tv_old, tv_user, tv_password, tv_title;// 4个显示文字的控件
	private EditText et_old, et_new, et_again;// 3个输入文字的控件
	private Button btn_OK, btn_quit;// 2个按钮控件
	/**
	 * Receives the HttpTask reply: obj is the response text, and arg1 and arg2 are handed on
	 * unchanged as the event type and the empty-data flag.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = (String) msg.obj;
			int Event = msg.arg1; // 此次获取数据的事件注册类型
			int isempty = msg.arg2; // 此数据内容，是否获取数据
			DisposalResult(data, Event, isempty);
		}
	};

	/**
	 * 此方法是处理POST成功返回是的结果
	 * 
	 * @param data
	 *            POST返回的JSON数据
	 */
	final void DisposalResult(String data, int Event, int isempty) {
		// Closes the loading dialog opened by RemoteLogin before any branch runs, so it goes away
		// on every outcome.
		LoadingDialog.LoadingDialogDismiss();
		if (StringUtils.isEmpty(data)) {// 判断返回值是否为空
			// An arg2 of 0 marks an empty reply as unexpected, so a network hint is shown first.
			if (isempty == 0) {// 判断标志值，是否是应该为空的数据类型

				ToastUtil.showLongToast(
						getActivity(),
						getString(R.string.please_check_the_network)
								+ getString(R.string.result_null));// 提示无值返回
			}
			ToastUtil.showLongToast(getActivity(), "返回值空");
		} else {
			// 正确解析JSON数据
			Gson gson = new Gson();
			ResultData loginformed = gson.fromJson(data, ResultData.class);
			Log.e("LoginFormet", String.valueOf(loginformed.getOk()));
			// Success needs ok to equal the exact string "true"; "True" or "1" falls through to
			// the msg branch.
			if (!StringUtils.isEmpty(loginformed.getOk())
					&& "true".equals(loginformed.getOk())) {
				// The boxes are read again here, so their current contents are stored, with the
				// password in plain text, while the request carried its MD5 digest.
				UPdateUserTable(et_new.getText().toString(), et_again.getText()
						.toString());
				SmartHomeApplication.netWorkMode = "INTERNET";
				FragmentModiUserInfo fragment = new FragmentModiUserInfo();
				Bundle args = new Bundle();
				args.putString("name", et_new.getText().toString());
				args.putString("pwd", et_again.getText().toString());
				fragment.setArguments(args);
				((BaseActivity) getActivity()).replaceFragment(fragment,
						getActivity().getString(R.string.fragmentmodiuserinfo));
				dismiss();
			} else if (!StringUtils.isEmpty(loginformed.getMsg())) {
				Log.e("LoginFormet", loginformed.getMsg());
				ToastUtil.showLongToast(getActivity(), loginformed.getMsg());
			} else {
				ToastUtil.showLongToast(getActivity(), "请检查网络。。");

			}
			Log.e("LoginFormet", loginformed.toString());

		}

	}

	/**
	 * Checks that both boxes have text, builds the JSON body, starts the asynchronous POST and
	 * shows a loading dialog; the result arrives later in DisposalResult through mhandler.
	 */
	final void RemoteLogin(String url) {
		if (StringUtils.isEmpty(et_new.getText().toString())
				|| StringUtils.isEmpty(et_again.getText().toString())) {
			Toast.makeText(getActivity(), "用户名和密码不能为空！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		try {
			JSONObject json = new JSONObject();
			json.put("name", et_new.getText().toString());
			json.put("pwd", Md5Util.md5Hex(et_again.getText().toString()));
			String bluetoothName = Build.VERSION.RELEASE;
			Log.i("android 版本号", bluetoothName);
			// The platform release string is appended, giving for example "android 13".
			json.put("clientOS", "android " + bluetoothName);
			json.put("clientID", "123456");
			json.put("force", true);
			new HttpTask()
					.execute(new TaskParameter(mhandler, url, json, null, null,
							TaskParameter.TYPE_POST));
			LoadingDialog loadingdialog = LoadingDialog
					.newInstance(getActivity());
			loadingdialog.show(getActivity().getSupportFragmentManager(),
					getString(R.string.loadingdialog));
			loadingdialog.setText(getActivity(),"正在登录...");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps at most one User row with loginstate 'true'. For example, if "amy" is flagged 'true'
	 * and "bob" logs in, amy's row is first set to 'false', then bob's row is updated, or inserted
	 * if missing, with the new password and 'true'.
	 */
	private void UPdateUserTable(String name, String pwp) {
		ContentValues values = new ContentValues();
		values.put("username", name);
		values.put("userpwd", pwp);
		String className = "User";
		values.put("loginstate", "true");
		Cursor cursor = mdb.query(className, null, "loginstate = ?",
				new String[] { "true" }, null, null, null);
		if (cursor.moveToNext()) {
			mdb.execSQL("UPDATE  User SET loginstate = 'false' WHERE loginstate = 'true'");
		}
		cursor = mdb.query(className, null, "username = ?", new String[] { name },
				null, null, null);
		cursor.moveToLast();
		// The row count of the username query decides between an update and an insert.
		if (cursor.getCount() > 0) {

			mdb.update(className, values, "username = ?", new String[] { name });
		} else {
			mdb.insert(className, null, values);
		}
	}

	public static UserLoginDialogFragment newInstance() {
		return new UserLoginDialogFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取上下文对象
		if (getActivity() instanceof ActivityHome) {
			activity = (ActivityHome) getActivity();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mlyout = activity.getLayoutInflater().inflate(
				R.layout.fragment_password_dialog, null);
		tv_title = (TextView) mlyout.findViewById(R.id.tv_title);
		tv_title.setText("用户远程登陆");
		// The layout's new-password and repeat-password rows are relabelled as the account and
		// password fields.
		tv_user = (TextView) mlyout.findViewById(R.id.tv_new_password);
		tv_user.setText(R.string.count);
		tv_password = (TextView) mlyout.findViewById(R.id.tv_again_password);
		tv_password.setText(R.string.password);
		tv_old = (TextView) mlyout.findViewById(R.id.tv_old);
		et_old = (EditText) mlyout.findViewById(R.id.et_old_password);
		// The old-password row is shown, pre-filled, only when sqlpassword has text; otherwise it
		// is hidden and the dialog shows only account and password.
		if (!StringUtils.isEmpty(sqlpassword)) {
			tv_old.setVisibility(View.VISIBLE);
			et_old.setVisibility(View.VISIBLE);
			et_old.setText(sqlpassword);
		} else {
			tv_old.setVisibility(View.GONE);
			et_old.setVisibility(View.GONE);
		}
		et_new = (EditText) mlyout.findViewById(R.id.et_new_password);
		et_again = (EditText) mlyout.findViewById(R.id.et_again_password);
		btn_OK = (Button) mlyout.findViewById(R.id.bnt_OK);
		btn_quit = (Button) mlyout.findViewById(R.id.bnt_quit);
		btn_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RemoteLogin("https://server.example:11000/api/Account/Login");
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// Uses the ActivityHome from onCreate as the context, with the ListDialog style.
		Dialog dialog = new Dialog(activity, R.style.ListDialog);

		dialog.setContentView(mlyout);
		return dialog;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

}
