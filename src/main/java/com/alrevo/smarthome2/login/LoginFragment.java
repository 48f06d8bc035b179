/*
 * Reads the account and password, posts them to the cloud login, and on success puts the app in
 * INTERNET mode and opens the home. The reply comes back through LoginHandler to loginResult,
 * which closes the loading dialog, checks the reply, copies the session cookie from the OkHttp
 * cookie store into the preferences, records the account in memory, the database and the
 * remoteusercount preferences, and finishes the activity. Those same preferences fill the fields
 * when the screen is built, and the register screen's result fills them too.
 */
package com.alrevo.smarthome2.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.http.OkHttpClientUtil;
import com.alrevo.common.utils.SharePreferenceUtil;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.dbUtil.LoginInfoDbUtil;
import com.alrevo.smarthome.getuipush.Utils;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.remotelogin.ForgotPwdActivity;
import com.alrevo.smarthome.remotelogin.RegisterUserActivity;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Cookie;

/**
 * The first screen of LoginActivity: logs in to the cloud account (api/Account/Login) and leads to
 * the LAN login of a gateway (LocalLoginFragment), to registering and to the forgotten password.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Matched in onActivityResult to take the new account's name and password.
	 */
	private static final int REQUEST_REGISTER = 1;
	private View root_view;
	private EditText edt_account;
	private EditText edt_pwd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_login, container, false);
		initUI();
		return root_view;
	}

	private void initUI() {
		edt_account = ((TextInputLayout) findView(R.id.til_login_account, root_view)).getEditText();
		edt_pwd = ((TextInputLayout) findView(R.id.til_login_pwd, root_view)).getEditText();
		int[] ids = {R.id.tv_login, R.id.tv_login_local, R.id.tv_login_register, R.id.tv_login_forgetPwd};
		for (int id : ids) {
			View v = findView(id, root_view);
			v.setOnClickListener(this);
			setClickEffect(v);
		}
		// The last account that logged in is filled in again, as the password change leaves it.
		SharedPreferences remoteUserPrefs = getActivity().getSharedPreferences("remoteusercount", Activity.MODE_PRIVATE);
		// When nothing was saved, setText(null) leaves the field empty.
		edt_account.setText(remoteUserPrefs.getString("count", null));
		edt_pwd.setText(remoteUserPrefs.getString("pwd", null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login:
				remoteLogin();
				break;
			case R.id.tv_login_local:
				((BaseActivity) getActivity()).replaceFragment(new LocalLoginFragment(), "localLogin");
				break;
			case R.id.tv_login_register:
				startActivityForResult(new Intent(getActivity(), RegisterUserActivity.class), REQUEST_REGISTER);
				break;
			case R.id.tv_login_forgetPwd:
				startActivity(new Intent(getActivity(), ForgotPwdActivity.class));
				break;
		}
	}

	private void remoteLogin() {
		String name = edt_account.getText().toString().trim();
		// The account is trimmed but the password isn't, so spaces typed in a password are part of
		// it.
		String pwd = edt_pwd.getText().toString();
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd)) {
			ToastUtil.showShort(getActivity(), getString(R.string.Please_input_account_and_password));
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("name", name);
			// Only the MD5 of the password is sent; the plain text is kept for loginResult to
			// store.
			json.put("pwd", MD5Helper.Encrypt5(pwd));
			// Example: model "X" on release "13" gives "X android 13".
			json.put("clientOS", Build.MODEL + " android " + Build.VERSION.RELEASE);
			json.put("userId", "");
			// The push token from LoginActivity's registration, else the device as LoginLogicImpl
			// names it.
			json.put("clientID", SmartHomeApplication.chanelId != null ? SmartHomeApplication.chanelId
					: Build.MODEL + "-" + Build.SERIAL);
			json.put("apikey", Utils.getMetaValue(getActivity(), "PUSH_APPID"));
			// Shown before the request starts; loginResult dismisses it first thing on every path.
			ShowLoading(getString(R.string.logining));
			new HttpTask(new HttpParameter(new LoginHandler(this, name, pwd),
					HTTPConstant.USER_HOST + "api/Account/Login", json.toString(), 0, 1)).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A reply with ok "true" (or the server's "already logged in") opens the home in INTERNET
	 * mode for this account.
	 */
	private void loginResult(String result, String name, String pwd) {
		// Dismissed before any check, so the dialog goes even when the fragment has left its
		// activity.
		dismissDialog();
		// The reply can arrive after the fragment has left its activity; then there's nothing to
		// show or start.
		if (getActivity() == null) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			ToastUtil.showShort(getActivity(), getString(R.string.network_exception));
			return;
		}
		// Only fields marked @Expose in ResultData are read; text that isn't valid JSON counts as
		// no result.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		ResultData resultData;
		try {
			resultData = gson.fromJson(result, ResultData.class);
		} catch (JsonSyntaxException e) {
			resultData = null;
		}
		if (resultData == null || (!"true".equals(resultData.getOk())
				&& !getString(R.string.alreadylogined).equals(resultData.getMsg()))) {
			// The server's own message is shown when it sent one, otherwise a generic network
			// hint.
			if (resultData == null || StringUtils.isEmpty(resultData.getMsg())) {
				ToastUtil.showShort(getActivity(), getString(R.string.please_check_the_network));
			} else {
				ToastUtil.showShort(getActivity(), resultData.getMsg());
			}
			return;
		}
		SmartHomeApplication.remoteAccount = name;
		SmartHomeApplication.rawPWD = pwd;
		// The session also goes where HttpUtils.HTTPLogin keeps it: the older client's calls (the
		// push alarm's) send it from there.
		List<Cookie> cookies = OkHttpClientUtil.cookieStore.get(Uri.parse(HTTPConstant.USER_HOST).getHost());
		// Each cookie for the login host is added as name=value; in turn, so cookies a=1 and b=2
		// give "a=1;b=2;", and none gives an empty string that still replaces the old value.
		StringBuilder cookie = new StringBuilder();
		for (int i = 0; cookies != null && i < cookies.size(); i++) {
			cookie.append(cookies.get(i).name()).append('=').append(cookies.get(i).value()).append(';');
		}
		new SharePreferenceUtil(getActivity()).savePreference("Cookie", "LoginCookie", cookie.toString());
		// The application and SocketService each keep their own mode field, so both are set.
		SmartHomeApplication.netWorkMode = "INTERNET";
		SocketService.netWorkMode = "INTERNET";
		LoginInfo info = new LoginInfo();
		info.setUserName(name);
		info.setUserPwd(pwd);
		LoginInfoDbUtil.save(info);
		// commit writes synchronously, so the next launch's initUI finds this account already
		// filled in.
		getActivity().getSharedPreferences("remoteusercount", Activity.MODE_PRIVATE).edit()
				.putString("count", name).putString("pwd", pwd).commit();
		startActivity(new Intent(getActivity(), ActivityHome.class));
		// Finishing the activity keeps back from the home from returning to the login.
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new account comes back from the register screen ready to log in.
		if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK && data != null) {
			edt_account.setText(data.getStringExtra("name"));
			edt_pwd.setText(data.getStringExtra("pwd"));
		}
	}

	/**
	 * Static, it holds the name and password as they were sent, so the reply stores what the
	 * server accepted even if the fields were edited meanwhile; built on the main thread, it runs
	 * loginResult there.
	 */
	private static class LoginHandler extends Handler {
		private final LoginFragment fragment;
		private final String name;
		private final String pwd;

		LoginHandler(LoginFragment fragment, String name, String pwd) {
			this.fragment = fragment;
			this.name = name;
			this.pwd = pwd;
		}

		@Override
		public void handleMessage(Message msg) {
			fragment.loginResult((String) msg.obj, name, pwd);
		}
	}
}
