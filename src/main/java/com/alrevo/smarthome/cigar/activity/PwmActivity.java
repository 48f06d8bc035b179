/*
 * Screen that lets the user pick a PWM value and send it to the server for the lock whose code
 * arrived in the launching intent. The seek bar and the minus and plus buttons all write the
 * shared field value and the label mValue, so the three controls stay in step. Pressing save
 * builds a request URL from mLockCode and value and runs it as an HttpTask. The reply comes back
 * to mHandler, which checks it and shows a toast.
 */
package com.alrevo.smarthome.cigar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.cigar.bean.GateWayInfo;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class PwmActivity extends BaseActivity implements View.OnClickListener {
	ImageView mBack;
	TextView mTitle;
	private String mLockCode;

	SeekBar mSeekBar;
	TextView mValue;
	Button mMinus, mAdd, mSave;
	private GateWayInfo mGateWayInfo;
	/**
	 * Current PWM value, starting at 0; it is what save sends. The seek bar's progress and the
	 * buttons both set it.
	 */
	int value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwm);
		initView();
		initData();
	}
	private void initView() {
		Log.e("PwmActivity", "initView_start");
		mGateWayInfo = new GateWayInfo();
		mGateWayInfo.setId(SmartHomeApplication.gateWayMAC);
		mBack = (ImageView) findView(R.id.title_back);
		mSeekBar=(SeekBar) findView(R.id.seekBar);
		mTitle = (TextView) findView(R.id.title_name);
		mValue = (TextView) findView(R.id.value);
		mMinus = (Button) findView(R.id.minus);
		mAdd = (Button) findView(R.id.add);
		mSave = (Button) findView(R.id.save);
		mBack.setOnClickListener(this);
		mMinus.setOnClickListener(this);
		mAdd.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mTitle.setText("pwm设置");

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Log.e("------------", "停止滑动！");
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				Log.e("------------", "开始滑动！");
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Runs both for drags and for the buttons' setProgress calls, keeping value and
				// the label in step with the bar.
				value=progress;
				mValue.setText(Integer.toString(progress));
			}
		});
				
		Log.e("PwmActivity", "initView_end");
	}

	private void initData() {
		Intent intent = getIntent();
		// mLockCode is read once here and used in every later save request.
		mLockCode = intent.getStringExtra("lockCode");

	}
	
	private void setPwm(int pwm) {
		String url = HTTPConstant.USER_HOST + "api/Cigar/SetPwm?lockCode=" + mLockCode + "&pwm="+ pwm;
		// 11 is the message code that mHandler checks for to recognise this reply.
		HttpParameter httpParameter = new HttpParameter(mHandler, url, null, 11, 1);
		HttpTask httpTask = new HttpTask(httpParameter);
		httpTask.execute();
	}


	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			String str = (String) msg.obj;
			if (StringUtils.isEmpty(str)) {
				ToastUtil.showLong(PwmActivity.this, getResources().getString(R.string.exception));
			} else {
				if (msg.what == 11) {
					ToastUtil.showLog("实时数据", str);
					ResultData resultData = null;
					try {
						resultData = new Gson().fromJson(str, new TypeToken<ResultData>() {
						}.getType());
					} catch (JsonParseException e) {
						Log.e("PwmActivity", "parse failed", e);
					}
					// A parse failure leaves resultData null. A malformed reply and one whose ok
					// field is not the string "true" therefore end in the same error toast.
					if (resultData == null || !"true".equals(resultData.getOk())) {
						ToastUtil.showLong(PwmActivity.this, getResources().getString(R.string.exception));
						return;
					}
					// Success is shown only when the server echoes back the same text as the
					// label, e.g. label "42" and data "42"; any other data passes silently.
					if(mValue.getText().toString().equals(resultData.getData())){
						ToastUtil.showShort(PwmActivity.this,"保存成功");
					}


				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.minus:
			// Floor at 0. Pressing minus at 0 leaves value at 0 but still resets the bar and the
			// label; plus does the same at its cap of 100.
			if(value>0){
				value=value-1;
			}
			mSeekBar.setProgress(value);
			mValue.setText(String.valueOf(value));
			break;
		case R.id.add:
			if(value<100){
				value=value+1;
			}
			mSeekBar.setProgress(value);
			mValue.setText(String.valueOf(value));
			break;
		case R.id.save:
			setPwm(value);
			break;
		}
	}
}
