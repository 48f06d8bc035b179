/*
 * Runs user registration in two modes: a mobile-number mode that needs an SMS verification code,
 * and a question mode that needs an answer to a chosen security question. A radio group sets
 * megOrQuesiton, which decides which fields Send checks and which fields TiJiaoYanz puts in the
 * request. Losing focus on the name or phone field starts a server availability check; each check
 * has its own handler, which shows the server's message when ok is "false". Both the code request
 * (type 1) and the registration (type 3) go through HttpRequest to mhandler, and on a successful
 * registration the activity returns the name and password to its caller and finishes.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatui.HxHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserActivity extends BaseActivity
{
	private Spinner sp_register_question;
	private EditText et_name,et_pwd,et_phone,et_vercode,et_phone_international,et_answer;
	private ImageView iv_check_mobile_international;
	private TextView tv_ok, mSerialText;
	private Button btn_OK;
	private TextView btn_vercode;
	private RelativeLayout relative_china,relative_international;
	private ImageView btn_quit;
	/**
	 * Security questions shown in the spinner; the spinner position indexes into this array, so
	 * its order is the order the user sees.
	 */
	String[] questonSeq = {SmartHomeApplication.getInstance().getString(R.string.what_was_your_favorite_teacher_in_elementary_school),
			SmartHomeApplication.getInstance().getString(R.string.where_did_you_go_on_your_first_flight),
			SmartHomeApplication.getInstance().getString(R.string.what_is_the_name_of_the_street_you_grew_up),
			SmartHomeApplication.getInstance().getString(R.string.which_is_the_first_beach_you_have_been_to),
			SmartHomeApplication.getInstance().getString(R.string.what_was_your_first_album),
			SmartHomeApplication.getInstance().getString(R.string.which_team_do_you_like_best)};
	/**
	 * Starts as the first question and is replaced by onItemSelected, so the question sent is
	 * always an entry of questonSeq.
	 */
	private String chooseItem = questonSeq[0];
	private CountDownTimer mDownTimer;
	/**
	 * Set on every tick and cleared in onFinish only when the phone field is not empty.
	 */
	private boolean mIsTimerRunning;
	private LoadingDialog loadingDialog;
	/**
	 * True for mobile/verification-code mode and false for security-question mode; the radio
	 * listener changes it, and Send and TiJiaoYanz read it.
	 */
	private boolean megOrQuesiton=true;
	private RadioGroup rd_register_choose;
	/**
	 * Sent as msgNum with each code request and shown to the user, so a received message can be
	 * matched to the request that asked for it.
	 */
	private int mSerial;

	/**
	 * Creates the chat account on a worker thread, because EMClient.createAccount blocks and
	 * throws HyphenateException on failure; all UI work is posted back with runOnUiThread.
	 */
	private void hxRegister(final String hxName, final String hxPwd){
		//异步方法注册
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMClient.getInstance().createAccount(hxName, hxPwd);
					runOnUiThread(new Runnable() {
						public void run() {
							//本地记住环信ID
							HxHelper.getInstance().setCurrentUserName(hxName);
							// Same success path as mhandler's type 3: show the message, then after
							// 800 ms hand name and plain password back to the caller and finish.
							tv_ok.setText(getResourcesString(R.string.register_ok));
							tv_ok.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent data = new Intent();
									data.putExtra("name", et_name.getText().toString());
									data.putExtra("pwd",  et_pwd.getText().toString());
									setResult(RESULT_OK,data);
									finish();
								}
							}, 800);
							LoadingDialog.LoadingDialogDismiss();
							Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.Registered_successfully),
									Toast.LENGTH_LONG).show();
						}
					});
				} catch (final HyphenateException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							LoadingDialog.LoadingDialogDismiss();
							// The Hyphenate error code chooses the toast: 2, 203, 202 and 205 each
							// map to their own message, and any other code shows the generic
							// failure text plus the exception message.
							int errorCode=e.getErrorCode();
							if(errorCode == 2){
								Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
							}else if(errorCode == 203){
								Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
							}else if(errorCode == 202){
								Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
							}else if(errorCode == 205){
								Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.illegal_user_name),Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.Registration_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regiter);
		et_name=(EditText) findViewById(R.id.et_register_name);
		et_pwd=(EditText) findViewById(R.id.et_register_pwd);
		et_phone=(EditText) findViewById(R.id.et_phone);
		et_vercode=(EditText) findViewById(R.id.et_verifycode);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		mSerialText = (TextView) findViewById(R.id.register_serial);
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResourcesString(R.string.register));

		btn_OK=(Button) findViewById(R.id.bnt_register_send);
		btn_vercode=(TextView) findViewById(R.id.bnt_get_code);
		btn_quit=(ImageView) findViewById(R.id.backButton);

		//注册方式选择
		rd_register_choose=(RadioGroup) findViewById(R.id.rd_register_choose);
		relative_china=(RelativeLayout) findViewById(R.id.relative_china);
		relative_international=(RelativeLayout) findViewById(R.id.relative_international);
		iv_check_mobile_international=(ImageView) findViewById(R.id.iv_check_mobile_international);
		sp_register_question=(Spinner) findViewById(R.id.sp_register_question);
		et_answer=(EditText) findViewById(R.id.et_answer);

		final String strChina=getResourcesString(R.string.china);
		rd_register_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the checked id back from the group and finds its RadioButton so that the
				// mode can be chosen by the button's label.
				checkedId = group.getCheckedRadioButtonId();
				RadioButton rd=(RadioButton) RegisterUserActivity.this.findViewById(checkedId);
				// The mode is chosen by comparing the button text with the localized china string;
				// any other label switches to question mode and shows the international layout.
				if(strChina.equals(rd.getText())){
					relative_china.setVisibility(View.VISIBLE);
					relative_international.setVisibility(View.GONE);
					megOrQuesiton=true;
				}else{
					relative_china.setVisibility(View.GONE);
					relative_international.setVisibility(View.VISIBLE);
					megOrQuesiton=false;
				}

			}
		});

		/**
		 * 国际注册问题 问题选择框
		 * */
		ArrayAdapter<String> adapter;

		// 使用系统默认的UI界面
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, questonSeq);

		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_register_question.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// position is an index into questonSeq, the same array that backs the adapter.
				chooseItem = questonSeq[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 将选择数据加载到界面中
		sp_register_question.setAdapter(adapter);

		btn_vercode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String phone = et_phone.getText().toString().trim();
				// The phone number must be non-empty and exactly Constants.MOBILEPHONENUMBER
				// characters long after trimming before a code can be requested.
				if(StringUtils.isEmpty(phone) || phone.length() != Constants.MOBILEPHONENUMBER){
					ToastUtil.showShort(RegisterUserActivity.this, R.string.phone_number_is_not_filled_or_format_input_error);
					return;
				}
				BiJiaofuwuyanz();
			}
		});

		btn_OK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Send();
			}
		});

		btn_quit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// On focus loss with a non-empty name, all spaces are removed and the name is
					// checked on the server; checkUserHanler only reports a rejection.
					String valueName = et_name.getText().toString();
					if (!StringUtils.isEmpty(valueName)) {
						valueName = valueName.trim().replace(" ", "");
						String requestURL = HTTPConstant.USER_HOST + "api/Account/CheckLoginName" + "?loginName=" + valueName;
						HttpParameter parameter = new HttpParameter(checkUserHanler, requestURL, null, 0, 1);
						HttpTask task = new HttpTask(parameter);
						task.execute();
					}
				}
			}
		});
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Phone counterpart of the name check: spaces are stripped and the result goes
					// to checkPhoneHandler.
					String valueMobile = et_phone.getText().toString();
					if (!StringUtils.isEmpty(valueMobile)) {
						valueMobile = valueMobile.trim().replace(" ", "");
						String requestURL = HTTPConstant.USER_HOST + "api/Account/CheckMobilePhone" + "?phoneNum=" + valueMobile;
						HttpParameter parameter = new HttpParameter(checkPhoneHandler, requestURL, null, 0, 1);
						HttpTask task = new HttpTask(parameter);
						task.execute();
					}
				}
			}
		});
		// Random starting serial from 0 to 999; BiJiaofuwuyanz increments it before each request,
		// so a start of 437 sends 438 first.
		mSerial = (int) (Math.random() * 1000);
		initCoutDownTimer();
	}

	private void initCoutDownTimer() {
		// A 60-second countdown ticking every second; each tick shows the whole seconds left, for
		// example 59000 ms shows "59s".
		mDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mIsTimerRunning = true;
				btn_vercode.setText((millisUntilFinished) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				// The button is made blue and clickable again only if the phone field is not
				// empty; with an empty field it stays disabled.
				btn_vercode.setText("再次获取验证码");
				String username = et_phone.getText().toString().trim();
				if (!StringUtils.isEmpty(username)) {
					mIsTimerRunning = false;
					btn_vercode.setBackgroundColor(getResources().getColor(R.color.blue));
					btn_vercode.setClickable(true);
				}
			}
		};
	}

	private void checkLoginUserName() {
		try {
			String value = et_name.getText().toString().trim();
			et_name.setText(value);

			boolean matR = value.matches("([\u4e00-\u9fa5]|[a-zA-Z]|\\d)+");

			if (value.length() >= 6 && matR)
				return;
			ToastUtil.showLong(this, R.string.loginusername);
			return;
		} catch (Exception e) {
			ToastUtil.showLong(this, R.string.loginusername);
		}
	}

	private void checkMobilePhoneNumber() {
		try {
			// Counts the untrimmed text, so the length must be exactly 11 with any spaces
			// included.
			int value = et_phone.getText().toString().length();
			if (value == 11)
				return;
			ToastUtil.showLong(this, R.string.loginphonenumber);
			return;
		} catch (Exception e) {
			ToastUtil.showLong(this, R.string.loginphonenumber);
		}

	}

	public Handler mhandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			// msg.obj holds the raw response text; an empty one is treated as a network failure.
			String data = (String) msg.obj;
			// Dismisses the dialog that HttpRequest stored in loadingDialog before any result is
			// shown.
			if(loadingDialog !=null){
				loadingDialog.dismiss();
			}
			if (StringUtils.isEmpty(data)) {
				ToastUtil.showLong(getApplicationContext(), R.string.netException);
			}else{
				// Only fields marked with @Expose in ResultData are read; a JsonParseException is
				// reported as a network error and ends handling.
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();// 解析json数据
				ResultData resultData;
				try {
					resultData = gson.fromJson(data, ResultData.class);
				} catch (JsonParseException e) {
					ToastUtil.showLong(getApplicationContext(), R.string.netException);
					return;
				}
				Log.e("registerActivity", resultData.toString());

				// ok is compared as the string "true"; any other value shows the failure toast and
				// then the server's msg.
				if ("true".equals(resultData.getOk())) {
					// msg.arg1 is used as the request type: 1 confirms that the code was sent, 2
					// goes on to TiJiaoYanz, and 3 finishes a successful registration.
					switch(msg.arg1){
						case 1:
							ToastUtil.showLong(getApplicationContext(), R.string.the_verification_code_has_been_sent_please_wait_to_receive);
							break;
						case 2:
							TiJiaoYanz();
							break;
						case 3:
							tv_ok.setText(getResourcesString(R.string.register_ok));
							// The 800 ms delay leaves the success text visible before the result
							// Intent with name and plain password is returned.
							tv_ok.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent data = new Intent();
									data.putExtra("name", et_name.getText().toString());
									data.putExtra("pwd",  et_pwd.getText().toString());
									setResult(RESULT_OK,data);
									finish();
								}
							}, 800);
							break;
					}
				}else{
					ToastUtil.showLong(getApplicationContext(), R.string.register_fail);
					ToastUtil.showLong(getApplicationContext(), resultData.getMsg());
				}
			}

		}
	};

	private Handler checkUserHanler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = (String) msg.obj;
			if (StringUtils.isEmpty(data)) {
				ToastUtil.showLong(getApplicationContext(), R.string.netException);
			}else{
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();// 解析json数据
				ResultData resultData;
				try {
					resultData = gson.fromJson(data, ResultData.class);
				} catch (JsonParseException e) {
					ToastUtil.showLong(getApplicationContext(), R.string.netException);
					return;
				}
				// The name check reports only an explicit "false" from the server; a "true" reply
				// is silent.
				if ("false".equals(resultData.getOk())) {
					ToastUtil.showLong(getApplicationContext(), resultData.getMsg());
				}
			}
		}
	};

	private Handler checkPhoneHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Clears any dialog shown through the static LoadingDialog helper before the
			// phone-check result is handled.
			LoadingDialog.LoadingDialogDismiss();
			String data = (String) msg.obj;
			if (StringUtils.isEmpty(data)) {
				ToastUtil.showLong(getApplicationContext(), R.string.netException);
			}else{
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();// 解析json数据
				ResultData resultData;
				try {
					resultData = gson.fromJson(data, ResultData.class);
				} catch (JsonParseException e) {
					ToastUtil.showLong(getApplicationContext(), R.string.netException);
					return;
				}
				if ("false".equals(resultData.getOk())) {
					ToastUtil.showLong(getApplicationContext(), resultData.getMsg());
				}
			}

		}
	};

	//提交验证
	private void TiJiaoYanz()
	{
		try
		{
			// Builds the registration body; vCode is filled only in mobile mode, and vProblem and
			// vAnswer only in question mode, with the others sent as empty strings.
			JSONObject authGetBookReq = new JSONObject();
			authGetBookReq.put("name", et_name.getText().toString());
			// The password is sent after MD5Helper.Encrypt5, while the caller gets the plain text
			// from the result Intent.
			authGetBookReq.put("pwd", MD5Helper.Encrypt5(et_pwd.getText().toString()));
			authGetBookReq.put("mobile", et_phone.getText().toString());
			authGetBookReq.put("vCode", megOrQuesiton?et_vercode.getText().toString():"");
			// isChina is sent as the string "true" or "false", not as a JSON boolean.
			authGetBookReq.put("isChina", megOrQuesiton?"true":"false");
			authGetBookReq.put("vProblem", megOrQuesiton?"":chooseItem);
			authGetBookReq.put("vAnswer", megOrQuesiton?"":et_answer.getText().toString());
			authGetBookReq.put("shareCode", "");
			HttpRequest(authGetBookReq,3,HTTPConstant.USER_HOST + "api/Account/Register");

		} catch (JSONException e)
		{
			// A JSONException from put is only printed, so no request is sent and no dialog is
			// shown.
			e.printStackTrace();
		}
		return;
	}

	//发送验证
	private void BiJiaofuwuyanz()
	{
		// The serial is incremented before it is shown and sent, so the displayed number always
		// matches the one in the request.
		mSerial++;
		mSerialText.setText("此次发送随机序号为" + mSerial);

		// The button is grayed and disabled before the request; only the timer's onFinish enables
		// it again.
		btn_vercode.setBackgroundColor(getResources().getColor(R.color.gray_200));
		btn_vercode.setClickable(false);
		mDownTimer.start();
		// http
		HttpRequest(null,1,HTTPConstant.USER_HOST + "api/Account/SendVerificationCode"+"?phoneNum="+et_phone.getText().toString()+"&msgNum="+String.valueOf(mSerial));
		return;
	}

	//点击发送时验证输入数据
	private void Send()
	{
		// Checks run in order, and the first failure shows its toast and stops Send.
		if(StringUtils.isEmpty(et_name.getText().toString())){
			ToastUtil.showLong(this, getResourcesString(R.string.username_notnull));
			return;
		}
		if(et_name.getText().toString().length() < 6 || et_name.getText().toString().length() > 20){
			ToastUtil.showLong(this, R.string.user_name_should_be_6_20_characters);
			return;
		}
		// The name must start with a letter, followed by 5 to 19 letters or digits, giving 6 to 20
		// characters; "a12345" passes and "1abcde" fails.
		String regexName = "^[a-zA-Z][a-zA-Z0-9]{5,19}$";
		boolean matName = et_name.getText().toString().matches(regexName);
		if(!matName){
			ToastUtil.showLong(this, R.string.the_user_name_should_start_with_a_letter_and_does_not_contain_a_special_character);
			return;
		}
		if(StringUtils.isEmpty(et_pwd.getText().toString())){
			ToastUtil.showLong(this, getResourcesString(R.string.input_password_no_null));
			return;
		}

		if(et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 20){
			ToastUtil.showLong(this, R.string.password_should_be_6_20_characters);
			return;
		}
		// Mode-specific fields: phone and code in mobile mode, the answer in question mode; the
		// phone field is still sent in question mode.
		if(megOrQuesiton){
			if(StringUtils.isEmpty(et_phone.getText().toString())){
				ToastUtil.showLong(this, getResourcesString(R.string.phone_notnull));
				return;
			}
			if(StringUtils.isEmpty(et_vercode.getText().toString())){
				ToastUtil.showLong(this, getResourcesString(R.string.vercodeisnull));
				return;
			}
		}else{
			if(StringUtils.isEmpty(et_answer.getText().toString())){
				ToastUtil.showLong(this, getResourcesString(R.string.answerisnull));
				return;
			}
		}

		// Both fields have passed the checks above by this point, so valid input always reaches
		// TiJiaoYanz.
		if(!StringUtils.isEmpty(et_pwd.getText().toString())
				&& !StringUtils.isEmpty(et_name.getText().toString())){
			TiJiaoYanz();
		}

	}

	private void HttpRequest(JSONObject object, int type, String url)
	{
		// The task gets mhandler and the type, which mhandler later reads as msg.arg1 to choose
		// the success step.
		RegistTask task = new RegistTask(getApplicationContext(), object, type, mhandler);
		task.execute(url);

		// 准备加载动画
		loadingDialog = LoadingDialog.newInstance(RegisterUserActivity.this);
		loadingDialog.show(getSupportFragmentManager(), getResources().getString(R.string.loadingdialog));
		if (type == 1) {
			loadingDialog.setText(RegisterUserActivity.this, getResourcesString(R.string.register_user_getauthcode));// 加载文字
		}
		if (type == 3) {
			loadingDialog.setText(RegisterUserActivity.this, getString(R.string.being_registered));// 加载文字
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}


	/**
	 * Views are bound in onCreate, so this override has nothing to do.
	 */
	@Override
	public void initViews() {

	}

}
