/*
 * Lets the signed-in remote account change its password. onCreateView loads the LoginInfo record
 * for SmartHomeApplication.remoteAccount into user. onClick checks the three fields and posts the
 * old and new passwords, each passed through MD5Helper.Encrypt5, as JSON to the ChangePassword
 * endpoint through HttpTask. The reply reaches modiPwdHandler as a String in msg.obj and is handed
 * to DisposalResult. On success that method saves the account name and the new password to the
 * "remoteusercount" preferences and closes the screen.
 */
package com.alrevo.smarthome.datasync;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.dbUtil.LoginInfoDbUtil;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentModiUserInfo extends BaseFragment implements View.OnClickListener {

	private EditText edt_password, inputPwd, ensurePwd;
	private TextView title,  submitBt, tv_connetion;
	private View view, bnt_user;
	private ResultData res;
	private LoginInfo user;
	private SharedPreferences.Editor remoteUserCount;// 远程帐号
	/**
	 * HttpTask gets this handler and delivers the response body as a String in msg.obj, which is
	 * then processed on the handler's thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler modiPwdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			DisposalResult(result);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yuanchengxinxi, null);
		// onClick and DisposalResult read user without a null check, so this lookup must find the
		// record before the submit button is pressed.
		user = LoginInfoDbUtil.findByName(SmartHomeApplication.remoteAccount);
		initViews();
		return view;
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		view.findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});
		view.findViewById(R.id.img_title_function).setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.title_name);
		title.setText(getString(R.string.yuanchengxinxi));
		
		edt_password = (EditText) view
				.findViewById(R.id.edt_yc_password);
		inputPwd = (EditText) view.findViewById(R.id.inputnewpwd);
		ensurePwd = (EditText) view.findViewById(R.id.ensurenewpwd);
		submitBt = (TextView) view.findViewById(R.id.submitBt);
		ClickEffectUtil.set(submitBt);
		submitBt.setOnClickListener(this);
	}

	/**
	 * 控件监听
	 * 
	 */

	@Override
	public void onClick(View v) {
		// Only the submit button is routed here; the back arrow has its own listener in initViews.
		switch (v.getId()) {
		case R.id.submitBt:// 修改密码
			String old_pwd = edt_password.getText().toString().trim();
			String new_pwd = inputPwd.getText().toString().trim();
			String new_pwd_again = ensurePwd.getText().toString().trim();
			// The checks run in this order and stop at the first failure, so only one error is
			// shown at a time. Only the new-password field goes through checkPWD; the confirm
			// field is checked only for being empty and then for being equal.
			if (StringUtils.isEmpty(old_pwd)) {
				edt_password.setError(getString(R.string.not_null));
			} else if (StringUtils.isEmpty(new_pwd)) {
				inputPwd.setError(getString(R.string.not_null));
			} else if (!checkPWD(new_pwd)) {
				inputPwd.setError(getString(R.string.incorrect_password_format));
			} else if (StringUtils.isEmpty(new_pwd_again)) {
				ensurePwd.setError(getString(R.string.not_null));
			} else if (!old_pwd.equals(user.getUserPwd())) {
				ToastUtil.showShort(getActivity(),
						getString(R.string.original_password_input_error)
				);
			} else if (inputPwd.getText().toString()
					.equals(ensurePwd.getText().toString())) {
				try {
					JSONObject jsonObject = new JSONObject();
					// oldPwd is hashed from the stored password, which equals the typed one at
					// this point. newPwd comes from the untrimmed confirm field.
					jsonObject.put("oldPwd", MD5Helper.Encrypt5(user.getUserPwd()));
					jsonObject.put("newPwd",MD5Helper.Encrypt5(ensurePwd.getText().toString()));
					String url = HTTPConstant.USER_HOST + "api/Account/ChangePassword";
					new HttpTask(new HttpParameter(modiPwdHandler, url,
							jsonObject.toString(), 0,
							1)).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				ToastUtil.showLong(getActivity(), getResourcesString(
						R.string.twice_nosame));
			}

			break;
		}
	}
	
	/**
	 * Returns true only if every character is an ASCII digit or letter and the length is 6 to 20.
	 * For example, "abc12" has length 5 and fails, and "ab_1234" stops at '_' and fails. An empty
	 * string never enters the loop, so charRight stays false and the result is false.
	 */
	private boolean checkPWD(String passwd){
		boolean valid = true;
		boolean charRight = false;
		for (int i=0; i<passwd.length(); i++){
			char ch = passwd.charAt(i);
			if (ch >= '0' && ch <= '9'){
				charRight = true;
			}else if (ch >= 'a' && ch <= 'z'){
				charRight = true;
			}else if (ch >= 'A' && ch <= 'Z'){
				charRight = true;
			}else{
				charRight = false;
				break;
			}
		}
		if (charRight && passwd.length()>5 && passwd.length()<21){
			valid = true;
		}else{
			valid = false;
		}
		return valid;
	}

	/**
	 * 解析返回信息
	 */
	private void DisposalResult(String result) {
		// A null or empty reply is ignored and no message is shown. The ok field succeeds only
		// when its trimmed text is "true" in any case.
		if (!StringUtils.isEmpty(result)) {
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create();
			ResultData res = gson.fromJson(result, ResultData.class);
			boolean success = Boolean.parseBoolean(res.getOk().trim());
			if (success) {
				// The preferences are committed before the activity check, so the new credentials
				// are stored even if the fragment has already been detached.
				remoteUserCount = view.getContext()
						.getSharedPreferences("remoteusercount",
								Context.MODE_PRIVATE).edit();
				remoteUserCount.putString("count", user.getUserName());
				remoteUserCount.putString("pwd", ensurePwd.getText().toString());
				remoteUserCount.commit();
				if (getActivity() == null) {
					return;
				}
				ToastUtil.showLong(getActivity(),
						R.string.modify_successful);
				getActivity().onBackPressed();
			} else if (getActivity() != null) {
				ToastUtil.showLong(getActivity(), res.getMsg());
			}
		}
	}


}
