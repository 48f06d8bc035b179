/*
 * Lets the user edit an air cleaner's auto-mode settings: optional humidity limits, PM2.5
 * thresholds with the fan speeds used below and above them plus a starting speed, an optional
 * timer, and an on/off switch. onCreate wires the views, then initData reads the gateway, air
 * cleaner and model objects from the launching Intent and fills the screen from the model, with
 * fixed defaults for any section the model marks off. Clicks and check changes update fields that
 * mirror the screen. saveThreshold validates those fields, encodes them as hex strings into a new
 * ACModelDB, replaces the stored auto row and returns it to the caller as the result.
 * modelSaveLocal separately packs a model into a framed hex command and sends it through
 * SocketService.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.vilyever.socketclient.SocketClient;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.db.ACModelDbUtil;
import com.alrevo.smarthome.aircleaner.dbbean.ACModelDB;
import com.alrevo.smarthome.aircleaner.dbbean.AirCleanerDB;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.socketservice.SocketService;

public class AutoModelActivity extends BaseActivity implements
View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "SleepModelActivity";
	/**
	 * Identify which of the three speed targets the shared speed dialog is writing to; onClick
	 * stores one in whichSpeed and changeSpeedButton reads it.
	 */
	private static final int INIT_SPEED = 1;
	private static final int LESS_SPEED = 2;
	private static final int GREATER_SPEED = 3;
	private static final int SOCKET_RETURN_HANDLE = 3;
	
	/**
	 * Result code set by saveThreshold when it finishes with the saved model in the "acModel"
	 * extra.
	 */
	public static final int INTENT_RESULT = 1;
	public static final int INTENT_RESULT_NO_OPEN = 2;

	private WindowManager.LayoutParams mLayoutParams;
	private ImageView mBackButton;
	private ImageButton mHumidityLessNagativeButton,
			mHumidityLessPositiveButton, mHumidityGreaterNagativeButton,
			mHumidityGreaterPositiveButton, mTimingNagativeButton,
			mTimingPositiveButton;
	private TextView mTitleName, mSaveButton;
	private EditText mPmLessSpeedEdit, mPmGreaterSpeedEdit;
	private Button mPmLessSpeedButton, mPmGreaterSpeedButton;
	private Button mSleepMenuButton, mLowMenuButton, mHigh1MenuButton,
			mHigh2MenuButton;
	private PopupWindow mPopupWindow;
	/**
	 * Humidity limits in percent and the timer value as shown on screen; these starting values
	 * stay in effect when the launch Intent carries no model.
	 */
	private int mInitHumidityLess = 40, mInitHumidityGreater = 70,
			mInitTiming = 8;
	private TextView mInitSpeedText, mHumidityLessText, mHumidityGreaterText,
			mTimingText;
	private RelativeLayout mSpeedLinear, mTitleRelative;
	/**
	 * Speed codes as two-digit strings: "04" sleep, "05" low, "06" high1, "07" high2, matching the
	 * labels initShowThreshold and the dialog pair with them. saveThreshold compares them as
	 * integers, so this order decides which speed counts as lower.
	 */
	private String mInitSpeedStr = "05", mPmLessSpeedStr = "04",
			mPmGreaterSpeedStr = "06";
	private Dialog mSeletorDialog;
	private boolean isBinded;
	private Intent socketIntent;
	/**
	 * Mirrors the auto switch checkbox and becomes the isAuto field, "01" or "00", on save.
	 */
	private boolean isOpen;
	private CheckBox mSwitchCheck, mHumidityCheck, mSpeedCheck, mTimingCheck;

	private LinearLayout mHumidityLessLinear, mHumidityGreaterLinear,
			mTimingLinear;
	private RelativeLayout mPmLessLinear, mPmGreaterLinear;

	private GateWayInfo mGateWayInfo;
	private AirCleanerDB mAirCleanerDB;
	/**
	 * Mirror the three option checkboxes and are written only in onCheckedChanged; saveThreshold
	 * needs at least one of them true.
	 */
	private boolean mIsHumidity, mIsSpeed, mIsTiming;
	/**
	 * Set by onClick before the speed dialog opens, so a dialog choice lands on the row that
	 * opened it.
	 */
	private int whichSpeed;
	private ACModelDB mACModelDB;
	public SocketClient mSocketClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_model);
		// initViews must run first, because initData writes into the views it finds and relies on
		// the listeners it registers.
		initViews();
		initData();
	}

	public void initViews() {
		StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
		mTitleName = (TextView) findView(R.id.title_name);
		mTitleRelative = (RelativeLayout) findView(R.id.title);
		ImageView imgTitleFunction = (ImageView) findView(R.id.img_title_function);
		imgTitleFunction.setVisibility(View.GONE);
		mTitleName.setText(this.getResources().getString(
				R.string.title_auto_model_set));
		mTitleRelative.setBackgroundColor(Globals.titleColorId);
		mSaveButton = (TextView) findView(R.id.title_function2);
		mSaveButton.setText(this.getResources().getString(R.string.save));

		mBackButton = (ImageView) findView(R.id.title_back);
		mSwitchCheck = (CheckBox) findView(R.id.sleep_model_switch);
		mInitSpeedText = (TextView) findView(R.id.sleep_model_init_speed_text);
		mPmLessSpeedEdit = (EditText) findView(R.id.sleep_model_pm_less_edit);
		mPmGreaterSpeedEdit = (EditText) findView(R.id.sleep_model_pm_greater_edit);
		mPmLessSpeedButton = (Button) findView(R.id.sleep_model_pm_less_speed);
		mPmGreaterSpeedButton = (Button) findView(R.id.sleep_model_pm_greater_speed);
		mSpeedLinear = (RelativeLayout) findView(R.id.sleep_model_init_speed_linear);

		mHumidityCheck = (CheckBox) findView(R.id.sleep_model_humidity);
		mSpeedCheck = (CheckBox) findView(R.id.sleep_model_speed);
		mTimingCheck = (CheckBox) findView(R.id.sleep_model_timing);

		mHumidityLessText = (TextView) findView(R.id.sleep_model_humidity_less_text);
		mHumidityGreaterText = (TextView) findView(R.id.sleep_model_humidity_greater_text);
		mTimingText = (TextView) findView(R.id.sleep_model_timing_text);

		mHumidityLessNagativeButton = (ImageButton) findView(R.id.sleep_model_humidity_less_negative);
		mHumidityLessPositiveButton = (ImageButton) findView(R.id.sleep_model_humidity_less_positive);

		mHumidityGreaterNagativeButton = (ImageButton) findView(R.id.sleep_model_humidity_greater_negative);
		mHumidityGreaterPositiveButton = (ImageButton) findView(R.id.sleep_model_humidity_greater_positive);

		mTimingNagativeButton = (ImageButton) findView(R.id.sleep_model_timing_negative);
		mTimingPositiveButton = (ImageButton) findView(R.id.sleep_model_timing_positive);

		mHumidityLessLinear = (LinearLayout) findView(R.id.sleep_model_humidity_less_linear);
		mHumidityGreaterLinear = (LinearLayout) findView(R.id.sleep_model_humidity_greater_linear);
		mPmLessLinear = (RelativeLayout) findView(R.id.sleep_model_pm_less_linear);
		mPmGreaterLinear = (RelativeLayout) findView(R.id.sleep_model_pm_greater_linear);
		mTimingLinear = (LinearLayout) findView(R.id.sleep_model_timing_linear);

		mBackButton.setOnClickListener(this);
		mSaveButton.setOnClickListener(this);
		// Makes the layout row itself respond to taps, which opens the speed dialog for the
		// initial speed.
		mSpeedLinear.setClickable(true);
		mSpeedLinear.setOnClickListener(this);
		mPmLessSpeedButton.setOnClickListener(this);
		mPmGreaterSpeedButton.setOnClickListener(this);
		mHumidityLessNagativeButton.setOnClickListener(this);
		mHumidityLessPositiveButton.setOnClickListener(this);
		mHumidityGreaterNagativeButton.setOnClickListener(this);
		mHumidityGreaterPositiveButton.setOnClickListener(this);
		mTimingNagativeButton.setOnClickListener(this);
		mTimingPositiveButton.setOnClickListener(this);
		mHumidityCheck.setOnCheckedChangeListener(this);
		mSpeedCheck.setOnCheckedChangeListener(this);
		mTimingCheck.setOnCheckedChangeListener(this);
		mSwitchCheck.setOnCheckedChangeListener(this);

		mSaveButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Expects the Intent extras "gateway", "aircleaner" and "model"; the air cleaner is
	 * dereferenced here and again in saveThreshold, while a null model only leaves the field
	 * defaults in place. The initial-speed label is set to low first so it matches mInitSpeedStr
	 * if initShowThreshold returns early.
	 */
	public void initData() {
		mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra(
				"gateway");
		mAirCleanerDB = (AirCleanerDB) getIntent().getSerializableExtra(
				"aircleaner");
		mACModelDB = (ACModelDB) getIntent().getSerializableExtra("model");
		mInitSpeedText.setText(this.getResources().getString(
				R.string.ac_sleep_model_low));
		mInitSpeedStr = "05";
		// Listeners were registered in initViews, so setChecked reaches onCheckedChanged whenever
		// it changes the box's state, which is how isOpen gets its starting value.
		if(mAirCleanerDB.isAuto()){
			mSwitchCheck.setChecked(true);
		} else {
			mSwitchCheck.setChecked(false);
		}
		
		initShowThreshold(mACModelDB);
	}

	/**
	 * Copies a stored model onto the screen, reading its values from mACModelDB. Numeric fields
	 * arrive as hex strings and are parsed with hexStringToAlgorism for display. Speed codes are
	 * turned back into their labels. Each option flag other than "01" resets its section to fixed
	 * defaults and locks it.
	 */
	private void initShowThreshold(ACModelDB acModelDB) {
		if(acModelDB == null){
			Log.e(TAG, "initThreshold null");
			return;
		}
		mInitHumidityLess = StringUtils.hexStringToAlgorism(mACModelDB
				.getHumidityLess());
		mInitHumidityGreater = StringUtils.hexStringToAlgorism(mACModelDB
				.getHumidityGreater());
		mInitTiming = Integer.parseInt(String.valueOf(StringUtils.hexStringToAlgorism((mACModelDB
				.getTime()))));
		mHumidityLessText.setText(mInitHumidityLess + "%");
		mHumidityGreaterText.setText(mInitHumidityGreater + "%");
		mPmLessSpeedEdit.setText(String.valueOf(StringUtils
				.hexStringToAlgorism(mACModelDB.getPmLess())));
		mPmGreaterSpeedEdit.setText(String.valueOf(StringUtils
				.hexStringToAlgorism(mACModelDB.getPmGreater())));
		mTimingText.setText(String.valueOf(mInitTiming));

		mInitSpeedStr = mACModelDB.getInitSpeed();
		// Any code other than "05", "06" or "07" is shown as sleep and normalised to "04", so the
		// field ends up holding one of the four codes the dialog can produce.
		if (mInitSpeedStr.equals("05")) {
			mInitSpeedText.setText(getResources().getString(
					R.string.ac_sleep_model_low));
		} else if (mInitSpeedStr.equals("06")) {
			mInitSpeedText.setText(getResources().getString(
					R.string.ac_sleep_model_high1));
		} else if (mInitSpeedStr.equals("07")) {
			mInitSpeedText.setText(getResources().getString(
					R.string.ac_sleep_model_high2));
		} else{
			mInitSpeedText.setText(getResources().getString(
					R.string.ac_sleep_model_sleep));
			mInitSpeedStr = "04";
		}
		
		// Same mapping and fallback to "04", applied to the lower speed code.
		mPmLessSpeedStr = mACModelDB.getSpeedLess();
		if (mPmLessSpeedStr.equals("05")) {
			mPmLessSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_low));
		} else if (mPmLessSpeedStr.equals("06")) {
			mPmLessSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_high1));
		} else if (mPmLessSpeedStr.equals("07")) {
			mPmLessSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_high2));
		} else{
			mPmLessSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_sleep));
			mPmLessSpeedStr = "04";
		}
		
		// Same mapping and fallback to "04", applied to the upper speed code.
		mPmGreaterSpeedStr = mACModelDB.getSpeedGreater();
		if (mPmGreaterSpeedStr.equals("05")) {
			mPmGreaterSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_low));
		} else if (mPmGreaterSpeedStr.equals("06")) {
			mPmGreaterSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_high1));
		} else if (mPmGreaterSpeedStr.equals("07")) {
			mPmGreaterSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_high2));
		} else{
			mPmGreaterSpeedButton.setText(getResources().getString(
					R.string.ac_sleep_model_sleep));
			mPmGreaterSpeedStr = "04";
		}
		
		
		String temp;
		temp = mACModelDB.getIsHumidity();
		// Checking the box fires onCheckedChanged, which sets mIsHumidity and enables the
		// steppers. Otherwise no setChecked call is made here, so the flag keeps its false
		// default, and the limits are reset to 40 and 70 with their buttons disabled by hand.
		if (temp.equals("01")) {
			mHumidityCheck.setChecked(true);
		} else {
			mHumidityLessText.setText("40%");
			mHumidityGreaterText.setText("70%");
			mInitHumidityLess = 40;
			mInitHumidityGreater = 70;
			mHumidityGreaterNagativeButton.setEnabled(false);
			mHumidityLessNagativeButton.setEnabled(false);
			mHumidityGreaterPositiveButton.setEnabled(false);
			mHumidityLessPositiveButton.setEnabled(false);
		}
		
		temp = mACModelDB.getIsSpeed();
		// With speed control off, the screen falls back to fixed defaults: start low "05", PM2.5
		// limits of 50 and 200, sleep "04" below and high1 "06" above. These pass every check in
		// saveThreshold: 4 < 6, 4 <= 5, 5 < 6, 200 <= 1000, 50 >= 10 and 50 < 200.
		if (temp.equals("01")){
			mSpeedCheck.setChecked(true);
		}else{
			mInitSpeedText.setText(this.getResources().getString(R.string.ac_sleep_model_low));
			mInitSpeedStr = "05";
			mPmGreaterSpeedEdit.setText("200");
			mPmLessSpeedEdit.setText("50");
			mPmGreaterSpeedButton.setText(
					getResources().getString(R.string.ac_sleep_model_high1));
			mPmGreaterSpeedStr = "06";
			mPmLessSpeedButton.setText(
					getResources().getString(R.string.ac_sleep_model_sleep));
			mPmLessSpeedStr = "04";
			// Clearing both focus flags stops the PM2.5 fields from taking keyboard input;
			// changePmOption restores them when the box is checked.
			mPmGreaterSpeedEdit.setFocusable(false);
			mPmLessSpeedEdit.setFocusable(false);
			mPmGreaterSpeedEdit.setFocusableInTouchMode(false);
			mPmLessSpeedEdit.setFocusableInTouchMode(false);
			
			mPmGreaterSpeedButton.setEnabled(false);
			mPmLessSpeedButton.setEnabled(false);
		}
		//将光标移动到最后面  
		mPmGreaterSpeedEdit.setSelection(mPmGreaterSpeedEdit.length());  
		mPmLessSpeedEdit.setSelection(mPmLessSpeedEdit.length());
		
		temp = mACModelDB.getIsTiming();
		// The timer defaults to 8 with its steppers locked when the timing flag is not "01".
		if (temp.equals("01")){
			mTimingCheck.setChecked(true);
		}else{
			mTimingText.setText("8");
			mInitTiming = 8;
			mTimingNagativeButton.setEnabled(false);
			mTimingPositiveButton.setEnabled(false);
		}
	}

	/**
	 * Builds the bottom speed dialog once and reuses it afterwards. Every call makes all four
	 * choices visible again, because onClick hides some of them for each target and that hiding
	 * would otherwise carry over to the next opening.
	 */
	private void initMenu() {
		if (mSeletorDialog == null) {
			mSeletorDialog = new Dialog(this, R.style.MyDialogStyleBottom);
			mSeletorDialog.setCancelable(true);
			mSeletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSeletorDialog.setContentView(R.layout.dialog_model_select);
			Window dialogWindow = mSeletorDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Stretches the dialog to the full screen width; the changed attributes take effect
			// once they are set back on the window.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialogWindow.setAttributes(lp);

			mSleepMenuButton = (Button) mSeletorDialog
					.findViewById(R.id.dialog_model_select_sleep);
			mLowMenuButton = (Button) mSeletorDialog
					.findViewById(R.id.dialog_model_select_low);
			mHigh1MenuButton = (Button) mSeletorDialog
					.findViewById(R.id.dialog_model_select_high1);
			mHigh2MenuButton = (Button) mSeletorDialog
					.findViewById(R.id.dialog_model_select_high2);
			mSleepMenuButton.setOnClickListener(this);
			mLowMenuButton.setOnClickListener(this);
			mHigh1MenuButton.setOnClickListener(this);
			mHigh2MenuButton.setOnClickListener(this);
		}
		mSleepMenuButton.setVisibility(View.VISIBLE);
		mLowMenuButton.setVisibility(View.VISIBLE);
		mHigh1MenuButton.setVisibility(View.VISIBLE);
		mHigh2MenuButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs initMenu to have created the dialog first; every caller in onClick calls initMenu just
	 * before this.
	 */
	private void showMenu() {
		mSeletorDialog.show();
	}

	/**
	 * Reached only from the dialog's own buttons, which exist only after initMenu has run.
	 */
	private void dismissMenu() {
		mSeletorDialog.dismiss();
	}

	/**
	 * Packs a model into one hex command and sends it once through SocketService as bytes. Fixed
	 * hex markers frame the message. Between them come the gateway id converted to hex, the air
	 * cleaner id, and the model's fields in this order: time, humidity flag, upper then lower
	 * humidity, speed flag, initial speed, upper then lower PM2.5, upper then lower speed, auto
	 * flag, then zero padding. The fields are appended as stored, with no separators, so each
	 * field's position depends on the widths of those before it.
	 */
	public void modelSaveLocal(ACModelDB acModelDB) {
		StringBuffer sbCmd = new StringBuffer();
		sbCmd.append("F0F1F2F306");
		sbCmd.append("02");
		sbCmd.append("02");
		sbCmd.append("02");
		sbCmd.append(HexUtil.string2HexString(mGateWayInfo.getId()));
		sbCmd.append("0000");
		sbCmd.append("20DF");
		sbCmd.append(mAirCleanerDB.getAcId());
		sbCmd.append(acModelDB.getTime());
		sbCmd.append(acModelDB.getIsHumidity());
		sbCmd.append(acModelDB.getHumidityGreater());
		sbCmd.append(acModelDB.getHumidityLess());
		sbCmd.append(acModelDB.getIsSpeed());
		sbCmd.append(acModelDB.getInitSpeed());
		sbCmd.append(acModelDB.getPmGreater());
		sbCmd.append(acModelDB.getPmLess());
		sbCmd.append(acModelDB.getSpeedGreater());
		sbCmd.append(acModelDB.getSpeedLess());
		sbCmd.append(acModelDB.getIsAuto());
		sbCmd.append("00000000000000000000");
		sbCmd.append("F4F5F6F7");
		String appCmd = sbCmd.toString();
		SocketService.sendOnceCommand(HexUtil.HexString2Bytes(appCmd));
		ToastUtil.showLog("SendCommandOpen", "cmd==" + appCmd);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Initial speed and lower speed offer only sleep and low, while the upper speed offers
		// low, high1 and high2. whichSpeed is set before the dialog opens so changeSpeedButton
		// knows which row to update.
		case R.id.sleep_model_init_speed_linear:
			whichSpeed = INIT_SPEED;
			initMenu();
			mHigh1MenuButton.setVisibility(View.GONE);
			mHigh2MenuButton.setVisibility(View.GONE);
			showMenu();
			break;
		case R.id.sleep_model_pm_less_speed:
			whichSpeed = LESS_SPEED;
			initMenu();
			mHigh1MenuButton.setVisibility(View.GONE);
			mHigh2MenuButton.setVisibility(View.GONE);
			showMenu();
			break;
		case R.id.sleep_model_pm_greater_speed:
			whichSpeed = GREATER_SPEED;
			initMenu();
			mSleepMenuButton.setVisibility(View.GONE);
			showMenu();
			break;
		case R.id.sleep_model_humidity_less_negative:
			// Steps of 10 with a floor: from 10 the value goes to 0, and at 0 it stays, so
			// together with the increment below the lower limit ranges from 0 to 70.
			if (mInitHumidityLess >= 10) {
				mInitHumidityLess = mInitHumidityLess - 10;
			}
			mHumidityLessText.setText(String.valueOf(mInitHumidityLess) + "%");
			break;
		case R.id.sleep_model_humidity_less_positive:
			// From 60 the value goes to 70, and at 70 it stays.
			if (mInitHumidityLess <= 60) {
				mInitHumidityLess = mInitHumidityLess + 10;
			}
			mHumidityLessText.setText(String.valueOf(mInitHumidityLess) + "%");
			break;

		case R.id.sleep_model_humidity_greater_negative:
			// The upper limit uses the same 0 to 70 range; saveThreshold rejects a lower limit
			// that is not below it, for example 70 and 70.
			if (mInitHumidityGreater >= 10) {
				mInitHumidityGreater = mInitHumidityGreater - 10;
			}
			mHumidityGreaterText.setText(String.valueOf(mInitHumidityGreater)
					+ "%");
			break;
		case R.id.sleep_model_humidity_greater_positive:
			if (mInitHumidityGreater <= 60) {
				mInitHumidityGreater = mInitHumidityGreater + 10;
			}
			mHumidityGreaterText.setText(String.valueOf(mInitHumidityGreater)
					+ "%");
			break;

		case R.id.sleep_model_timing_negative:
			// The timer moves by 1 between 1 and 24: at 1 the decrement is skipped, and 23 goes to
			// 24 while 24 stays.
			if (mInitTiming >= 2) {
				mInitTiming = mInitTiming - 1;
			}
			mTimingText.setText(String.valueOf(mInitTiming));
			break;
		case R.id.sleep_model_timing_positive:
			if (mInitTiming <= 23) {
				mInitTiming = mInitTiming + 1;
			}
			mTimingText.setText(String.valueOf(mInitTiming));
			break;

		case R.id.title_function2:
			saveThreshold();
			break;
		// Each choice passes its label and speed code to changeSpeedButton, which writes to the
		// row chosen by whichSpeed, and then the dialog closes.
		case R.id.dialog_model_select_sleep:
			changeSpeedButton(getResources().getString(
					R.string.ac_sleep_model_sleep), "04");
			dismissMenu();
			break;
		case R.id.dialog_model_select_low:
			changeSpeedButton(getResources().getString(
					R.string.ac_sleep_model_low), "05");
			dismissMenu();
			break;
		case R.id.dialog_model_select_high1:
			changeSpeedButton(getResources().getString(
					R.string.ac_sleep_model_high1), "06");
			dismissMenu();
			break;
		case R.id.dialog_model_select_high2:
			changeSpeedButton(getResources().getString(
					R.string.ac_sleep_model_high2), "07");
			dismissMenu();
			break;
		case R.id.title_back:
		     finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the screen, builds a new auto-mode model from it and stores it. The checks run in
	 * this order, and the first failure shows a toast and returns with nothing changed: humidity
	 * limits, the three speed codes against each other, PM2.5 range and order, then at least one
	 * option selected. The humidity and speed checks run even when their option is off.
	 */
	private void saveThreshold() {
		// Both PM fields are parsed before any check runs. Text that is not a decimal integer,
		// including an empty field, shows a toast and nothing is stored.
		int tempPmLess, tempPmGreater;
		try {
			tempPmLess = Integer.parseInt(mPmLessSpeedEdit.getText().toString());
			tempPmGreater = Integer.parseInt(mPmGreaterSpeedEdit.getText()
					.toString());
		} catch (NumberFormatException e) {
			ToastUtil.showToast(AutoModelActivity.this, "请输入PM2.5值");
			return;
		}
		
		if (mInitHumidityLess >= mInitHumidityGreater) {
			ToastUtil.showToast(AutoModelActivity.this, "湿度下限不能大于等于上限");
			return;
		}

		// Speed codes compare as integers. With lower "04", start "05" and upper "06", the checks
		// read 4 < 6, 4 <= 5 and 5 < 6 and all pass. A lower speed equal to the start speed is
		// allowed, but the start speed must stay below the upper one.
		if (Integer.parseInt(mPmLessSpeedStr) >= Integer.parseInt(mPmGreaterSpeedStr)) {
			ToastUtil.showToast(AutoModelActivity.this, "风速下限不能大于等于上限");
			return;
		}

		if (Integer.parseInt(mPmLessSpeedStr) > Integer.parseInt(mInitSpeedStr)) {
			ToastUtil.showToast(AutoModelActivity.this, "风速下限不能大于初始风速");
			return;
		}

		if (Integer.parseInt(mInitSpeedStr) >= Integer.parseInt(mPmGreaterSpeedStr)) {
			ToastUtil.showToast(AutoModelActivity.this, "初始风速不能大于等于风速上限");
			return;
		}
		
		// PM2.5 must satisfy 10 <= lower < upper <= 1000; 50 and 200 pass, while 5 and 200 fail on
		// the minimum.
		if (tempPmGreater > 1000) {
			ToastUtil.showToast(AutoModelActivity.this, "PM2.5值最大值为1000");
			return;
		}

		if (tempPmLess < 10) {
			ToastUtil.showToast(AutoModelActivity.this, "PM2.5值最小值为10");
			return;
		}
		
		if (tempPmLess >= tempPmGreater) {
			ToastUtil.showToast(AutoModelActivity.this, "PM2.5下限不能大于等于上限");
			return;
		}
		
		if (!mIsHumidity && !mIsSpeed && !mIsTiming) {
			ToastUtil.showToast(AutoModelActivity.this, "请至少选择一项");
			return;
		}
		
		ACModelDB acModelDB = new ACModelDB();
		if (mIsHumidity) {
			acModelDB.setIsHumidity("01");
		} else {
			acModelDB.setIsHumidity("00");
		}

		if (mIsSpeed) {
			acModelDB.setIsSpeed("01");
		} else {
			acModelDB.setIsSpeed("00");
		}

		// The timer is read back from its label rather than from mInitTiming; both hold the same
		// value because every change updates them together.
		if (mIsTiming) {
			acModelDB.setIsTiming("01");
			String timing = StringUtils.algorismToHEXString(Integer
					.parseInt(mTimingText.getText().toString()));
			acModelDB.setTime(timing);	//algorism to hex
		} else {
			acModelDB.setIsTiming("00");
			acModelDB.setTime("00");
		}
		
		// Humidity limits are stored even when the humidity option is off, so the record carries
		// the displayed values.
		acModelDB.setHumidityLess(StringUtils
				.algorismToHEXString(mInitHumidityLess));
		acModelDB.setHumidityGreater(StringUtils
				.algorismToHEXString(mInitHumidityGreater));
		// PM2.5 values can exceed one byte (up to 1000), so after hex encoding they go through
		// patchHexString with width 4, unlike the humidity and timer values.
		acModelDB.setPmLess(StringUtils.patchHexString(
				StringUtils.algorismToHEXString(tempPmLess), 4));
		acModelDB.setPmGreater(StringUtils.patchHexString(
				StringUtils.algorismToHEXString(tempPmGreater), 4));
		acModelDB.setSpeedLess(mPmLessSpeedStr);
		acModelDB.setSpeedGreater(mPmGreaterSpeedStr);
		acModelDB.setInitSpeed(mInitSpeedStr);
		if (isOpen) {
			acModelDB.setIsAuto("01");
		} else {
			acModelDB.setIsAuto("00");
		}

		acModelDB.setMode(ACModelDB.AUTO);

		acModelDB.setAcId(mAirCleanerDB.getAcId());
		// Deleting this air cleaner's mode 2 row before saving keeps a single auto-mode record
		// per air cleaner.
		ACModelDbUtil.deleteByIdMode(mAirCleanerDB.getAcId(), ACModelDB.AUTO);
		ACModelDbUtil.saveACModel(acModelDB);

		Intent intent = new Intent();
		intent.putExtra("acModel", acModelDB);
		this.setResult(INTENT_RESULT, intent);
		finish();
	}

	/**
	 * Writes a chosen label and speed code to the row picked by whichSpeed; if whichSpeed holds
	 * none of the three target constants, nothing changes.
	 */
	private void changeSpeedButton(String value, String whichValue) {
		if (whichSpeed == INIT_SPEED) {
			mInitSpeedText.setText(value);
			mInitSpeedStr = whichValue;
		} else if (whichSpeed == LESS_SPEED) {
			mPmLessSpeedButton.setText(value);
			mPmLessSpeedStr = whichValue;
		} else if (whichSpeed == GREATER_SPEED) {
			mPmGreaterSpeedButton.setText(value);
			mPmGreaterSpeedStr = whichValue;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case R.id.sleep_model_humidity:
			if (isChecked) {
				mIsHumidity = true;
				changeHumidityOption(true, getResources().getColor(R.color.white));
			} else {
				mIsHumidity = false;
				changeHumidityOption(false, getResources().getColor(R.color.gray_200));
			}
			break;
		case R.id.sleep_model_speed:
			if (isChecked) {
				mIsSpeed = true;
				changePmOption(true, getResources().getColor(R.color.white));
			} else {
				mIsSpeed = false;
				changePmOption(false, getResources().getColor(R.color.gray_200));
			}
			break;
		case R.id.sleep_model_timing:
			if (isChecked) {
				mIsTiming = true;
				changeTimingOption(true, getResources().getColor(R.color.white));
			} else {
				mIsTiming = false;
				changeTimingOption(false, getResources().getColor(R.color.gray_200));
			}
			break;
		case R.id.sleep_model_switch:
			if (isChecked) {
				isOpen = true;
			} else {
				isOpen = false;
			}
			break;
		}
	}

	/**
	 * Only the appearance and the stepper buttons change; the humidity values themselves are left
	 * untouched, so they are restored as they were when the option is re-enabled.
	 */
	private void changeHumidityOption(boolean enable, int color) {
		mHumidityLessLinear.setBackgroundColor(color);
		mHumidityGreaterLinear.setBackgroundColor(color);
		mHumidityGreaterNagativeButton.setEnabled(enable);
		mHumidityLessNagativeButton.setEnabled(enable);
		mHumidityGreaterPositiveButton.setEnabled(enable);
		mHumidityLessPositiveButton.setEnabled(enable);
	}
	
	private void changeTimingOption(boolean enable, int color) {
		mTimingLinear.setBackgroundColor(color);
		mTimingNagativeButton.setEnabled(enable);
		mTimingPositiveButton.setEnabled(enable);
	}
	
	/**
	 * Also enables or disables the initial-speed row, so a tap on it cannot open the speed dialog
	 * while the option is off.
	 */
	private void changePmOption(boolean enable, int color) {
		mPmLessLinear.setBackgroundColor(color);
		mPmGreaterLinear.setBackgroundColor(color);
		mSpeedLinear.setBackgroundColor(color);
		mPmGreaterSpeedEdit.setFocusable(enable);
		mPmLessSpeedEdit.setFocusable(enable);
		mPmGreaterSpeedEdit.setFocusableInTouchMode(enable);
		mPmLessSpeedEdit.setFocusableInTouchMode(enable);
		mPmGreaterSpeedButton.setEnabled(enable);
		mPmLessSpeedButton.setEnabled(enable);
		mSpeedLinear.setEnabled(enable);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
