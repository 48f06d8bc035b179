/*
 * Registers a device of type 3 with the server and mirrors it in the local equipment database. The
 * user can open a search screen or a Wi-Fi setup screen; either may return a Module that fills the
 * id and name fields. Save checks both fields, posts one device record to api/Equip, and on
 * success inserts or updates the local row for the current remote account. mModule is shared
 * across these steps: it is created empty in initViews, replaced by onActivityResult, and read on
 * save for ip, factory and brand.
 */
package com.alrevo.smarthome.airguard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.dbUtil.EquipInfoDbUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加空气净化器
 * 
 */
public class AddAirGuardActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "AddAirGuardActivity";

	/**
	 * Request code for the search screen; the Wi-Fi screen uses the literal 2.
	 */
	private static final int requestCode = 1;

	private TextView tv_add_save;
	private EditText et_device_name, et_id;

	private RelativeLayout rlyt_search_net, rlyt_smartlink_setting;

	private ImageView iv_back;

	/**
	 * Starts as an empty Module, so saving works without a selection; a returned module replaces
	 * it.
	 */
	private Module mModule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airguard_add);
		initViews();
	}

	@Override
	public void initViews() {
		initTitle();

		rlyt_search_net = findView(R.id.rlyt_search_net);
		rlyt_search_net.setOnClickListener(this);
		setClickEffect(rlyt_search_net);

		mModule = new Module();
	}

	private void initTitle() {
		iv_back = findView(R.id.iv_back);
		iv_back.setOnClickListener(this);
		setClickEffect(iv_back);
		tv_add_save = findView(R.id.tv_add_save);
		tv_add_save.setOnClickListener(this);
		setClickEffect(tv_add_save);
		et_device_name = findView(R.id.et_device_name);
		et_id = findView(R.id.et_id);
		rlyt_smartlink_setting = findView(R.id.rlyt_smartlink_setting);
		rlyt_smartlink_setting.setOnClickListener(this);
		setClickEffect(rlyt_smartlink_setting);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ToastUtil.showLog(TAG, "requestCode===" + requestCode);
		ToastUtil.showLog(TAG, "resultCode===" + resultCode);
		// Only the result code is checked, so a module from either screen is accepted. The id
		// field gets the module's ID, and the name field gets its MAC.
		if (resultCode == 1 || resultCode == 2) {
			mModule = (Module) data.getSerializableExtra("intent_device");
			if(mModule == null){
				return;
			}
			et_id.setText(mModule.getID());
			et_device_name.setText(mModule.getMac());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rlyt_search_net:
			Intent intent = new Intent(AddAirGuardActivity.this,
					SearchDeviceActivity.class);
			// The "03" type string passed to both screens matches equipType 3 in the save request.
			intent.putExtra("intent_device_stype", "03");
			startActivityForResult(intent, requestCode);
			break;
		case R.id.rlyt_smartlink_setting:
			Intent wifiintent = new Intent(AddAirGuardActivity.this,
					WifiSettingActivity.class);
			wifiintent.putExtra("intent_device_stype", "03");
			startActivityForResult(wifiintent, 2);
			break;
		case R.id.tv_add_save:
			final String equipName = et_device_name.getText().toString()
					.trim();
			// The name is checked before the id; if either is empty, a toast is shown and nothing
			// is sent.
			if (StringHelper.isEmpty(equipName)) {
				ToastUtil.showShort(AddAirGuardActivity.this.getApplicationContext(),
						getString(R.string.device_name_cannot_be_empty));
				return;
			}

			final String Id = et_id.getText().toString();
			if (StringHelper.isEmpty(Id)) {
				ToastUtil.showShort(AddAirGuardActivity.this.getApplicationContext(),
						getString(R.string.device_id_cannot_be_empty));
				return;
			}
			showDialog(getString(R.string.being_saved));
			// The body is a JSON array holding one device object. If a put fails, the trace is
			// printed and the partial object is still sent.
			JSONArray obj1 = new JSONArray();
			JSONObject obj2 = new JSONObject();
			try {
				// The code sent is the id field's text, which a selected module fills in.
				obj2.put("equipCode", Id);
				obj2.put("equipType", 3);
				obj2.put("equipName", equipName);
				obj2.put("isShare", true);
				obj2.put("isPush", true);
				obj2.put("ip", mModule.getIp());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			obj1.put(obj2);
			String url = HTTPConstant.USER_HOST + "api/Equip";
			HttpTask task = new HttpTask(new HttpParameter(new Handler() {

				// Runs with the response text in msg.obj; the progress dialog is dismissed first
				// on every path.
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					dismissDialog();
					String result = (String) msg.obj;
					// A null or empty response counts as a failed add.
					if (StringHelper.isEmpty(result)) {
						ToastUtil.showShort(AddAirGuardActivity.this.getApplicationContext(),
								getString(R.string.add_failed));
						return;
					}
					try {
						JSONObject object = new JSONObject(result);
						// A response without "error" throws; the exception is only printed, so the
						// user sees no message.
						String error = object.getString("error");
						if (error.equals("0")) {
							// The local row is keyed by remote account plus the entered id, so
							// saving the same id again updates that row instead of adding a
							// duplicate.
							EquipInfo equip = EquipInfoDbUtil.queryByUserIdEquipCode(SmartHomeApplication.remoteAccount, Id);
							if(equip == null) { 
								ToastUtil.showLog(TAG, "insertDevice");
								EquipInfo newEquip = new EquipInfo();
								newEquip.setEquipName(equipName);
								newEquip.setUserId(SmartHomeApplication.remoteAccount);
								newEquip.setEquipCode(Id);
								newEquip.setEquipType(3);
								newEquip.setIp(mModule.getIp());
								newEquip.setIsPush(true);
								newEquip.setIsShare(true);
								
								newEquip.setFactory(mModule.getFactory());
								newEquip.setBrand(mModule.getBrand());
								EquipInfoDbUtil.saveEquipByUserId(newEquip);
								ToastUtil.showShort(AddAirGuardActivity.this.getApplicationContext(),
										getString(R.string.add_success));
								finish();
							} else { 
								// An existing row gets only the new ip, factory and brand; its
								// name stays unchanged, and no success toast is shown.
								EquipInfoDbUtil.updateEquipIpByUserIdAndEquipCode(equip.getUserId(), equip.getEquipCode(), mModule.getIp(), mModule.getFactory(), mModule.getBrand());
								ToastUtil.showLog(TAG, "updateDevice");
								finish();
							}
						} else {
							// Any error value other than "0" leaves the screen open so the user
							// can retry.
							ToastUtil.showShort(AddAirGuardActivity.this.getApplicationContext(),
									getString(R.string.add_failed));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, url, obj1.toString(), 0, 3));
			task.execute();
			
			break;

		default:
			break;
		}

	}

}
