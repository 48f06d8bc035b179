/*
 * Shows a dialog for changing the logged-in user's password. The caller passes the current
 * password and a title through newInstance. OK runs Update, which checks the typed old password
 * against that argument; CompareData then checks that the two new entries match, and POSTWeb sends
 * the MD5 digests of the old and new passwords to the change-password endpoint. The reply reaches
 * DisposalResult through mhandler, which on success writes the new password into the User row
 * flagged logged in, and in every case closes both the loading dialog and this dialog.
 */
package com.alrevo.smarthome.config;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.Md5Util;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类是处理修改密码的对话框类
 */
public class UserPasswordDialogFragment extends DialogFragment {
	private static final String ARG_PARAM1 = "param1";// 登录密码的请求参数
	private static final String ARG_PARAM2 = "param2";// 界面显示的title的请求参数
	private static final String ARG_PARAM3 = "param3";
	// ============参数==========
	private String pwd, Title;// 登录密码,界面title
	private View mlyout;// dialog的主布局
	private ActivityHome activity;// 上下文对象
	private int DevId;
	// ===================文本参数======================
	private String strquery, strold, strnew, stragain, sqlpassword, TabName;// 旧密码,新密码,再次输入的新密码
	// ===================控件======================
	private TextView tv_old, tv_title;// 显示旧密码，标题
	private EditText et_old, et_new, et_again;// 3个输入文字的控件
	private Button btn_OK, btn_quit;// 2个按钮控件
	// ===============Handler=========
	public Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = (String) msg.obj;
			DisposalResult(data);
		}
	};

	/**
	 * <p>
	 * 此方法是验证输入的新密码两次是否一致，是不是为空等
	 * </p>
	 */
	private void CompareData(String mnew, String mAgain) {
		// Both entries must have text and be equal; for example "abc" and "abd" give the mismatch
		// toast and no request is sent.
		if (!StringUtils.isEmpty(mnew) && !StringUtils.isEmpty(mAgain)) {
			if (mnew.equals(mAgain)) {
				POSTWeb(mAgain);
			} else {
				ToastUtil.showLongToast(activity,
						R.string.password_input_no_same);
			}
		} else {
			ToastUtil.showLongToast(activity, R.string.input_password_no_null);
		}

	}

	/**
	 * 此方法是处理POST成功返回是的结果
	 * 
	 * @param data
	 *            POST返回的JSON数据
	 */
	final void DisposalResult(String data) {
		if (!StringUtils.isEmpty(data)) {
			Gson gson = new Gson();
			ResultData result = gson.fromJson(data, ResultData.class);
			// parseBoolean ignores case and the value is trimmed first, so " TRUE " counts as
			// success.
			if (result.getOk() != null && Boolean.parseBoolean(result.getOk().trim())) {
				ToastUtil.showLongToast(getActivity(), R.string.modify_successful);
				ContentValues values = new ContentValues();
				values.put("userpwd", et_new.getText().toString());
				// Only the row whose loginstate is 'true' is changed, which is the row the login
				// dialog marks; the password is stored in plain text.
				WifiDAO.GetWifiDAO(getActivity()).update("User", values, "loginstate = ?",
						new String[]  {"true" });
			} else {
				ToastUtil.showLongToast(getActivity(), result.getMsg());
			}
		} else {
			ToastUtil.showLongToast(getActivity(), R.string.modify_failure);
		}
		// Runs after every outcome, so a failed change also closes the dialog, and the user must
		// reopen it to try again.
		LoadingDialog.LoadingDialogDismiss();
		dismiss();
	}

	/**
	 * <p>
	 * 此方法是向服务器POST信息
	 */
	
	private void POSTWeb(String belwd) {
		try {
			// The loading dialog is shown before the request starts so it covers the whole round
			// trip; DisposalResult dismisses it.
			LoadingDialog loadingdialog = LoadingDialog
					.newInstance(getActivity());
			loadingdialog.show(getActivity().getSupportFragmentManager(),
					getString(R.string.loadingdialog));
			loadingdialog.setText(getActivity(),
					getString(R.string.submit_data));
			JSONObject json = new JSONObject();
			// Both passwords are read from the boxes and sent as MD5 hex digests.
			json.put("oldPwd", Md5Util.md5Hex(et_old.getText().toString()));
			json.put("newPwd", Md5Util.md5Hex(et_new.getText().toString()));

			new HttpTask()
					.execute(new TaskParameter(
							mhandler,
							"https://server.example:11000/api/Account/ChangePassword",
							json, null, null, TaskParameter.TYPE_POST));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param Title
	 *            表示标题
	 * @param pwd
	 *            表示登录密码
	 * @return A new instance of fragment UserPasswordDialogFragment.
	 */
	public static UserPasswordDialogFragment newInstance(String Title,
			String pwd) {
		// The password goes under param1 and the title under param2; onCreate reads them back from
		// the arguments.
		UserPasswordDialogFragment fragment = new UserPasswordDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, pwd);
		args.putString(ARG_PARAM2, Title);
		fragment.setArguments(args);
		return fragment;
	}

	public UserPasswordDialogFragment() {
		// Required empty public constructor
	}
	/**
	 * onclick实现
	 */
	protected void Update() {
		strold = et_old.getText().toString();
		strnew = et_new.getText().toString();
		stragain = et_again.getText().toString();
		if (StringUtils.isEmpty(pwd)) {
			Log.e("UserPasswordFragment Update()", "登录的密码没有传递过来密码为空");
		} else {
			if (pwd.equals(strold)) {
				CompareData(strnew, stragain);
			} else {
				ToastUtil.showLongToast(activity, R.string.password_error);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments pwd stays null, so Update never gets past its first check.
		if (getArguments() != null) {
			pwd = getArguments().getString(ARG_PARAM1);
			Title = getArguments().getString(ARG_PARAM2);
		}
		// 获取上下文对象
		if (getActivity() instanceof ActivityHome) {
			activity = (ActivityHome) getActivity();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mlyout = activity.getLayoutInflater().inflate(
				R.layout.fragment_password_dialog, null);
		// 初始化控件
		tv_title = (TextView) mlyout.findViewById(R.id.tv_title);
		tv_title.setText(Title);
		tv_old = (TextView) mlyout.findViewById(R.id.tv_old);
		et_old = (EditText) mlyout.findViewById(R.id.et_old_password);
		tv_old.setVisibility(View.VISIBLE);
		et_old.setVisibility(View.VISIBLE);
		// The old-password box starts empty, so the current password must be typed every time.
		et_old.setText("");
		et_new = (EditText) mlyout.findViewById(R.id.et_new_password);
		et_again = (EditText) mlyout.findViewById(R.id.et_again_password);
		btn_OK = (Button) mlyout.findViewById(R.id.bnt_OK);
		btn_quit = (Button) mlyout.findViewById(R.id.bnt_quit);
		btn_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Update();
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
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
