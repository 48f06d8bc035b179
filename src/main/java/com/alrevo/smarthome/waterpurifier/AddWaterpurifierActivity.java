/*
 * Lets the user pick a water-purifier module and register it. Either picker screen is started for
 * a result with STYPE, and the module it returns fills the ID and name fields and replaces
 * mModule. Saving checks the name and the module ID, posts a one-element equipment array to the
 * cloud, and only on a reply whose error is "0" writes the module to the local table and closes
 * the screen; any other reply leaves everything as it was so the user can retry.
 */
package com.alrevo.smarthome.waterpurifier;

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
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.DataBaseHelper;
import com.alrevo.smarthome.airguard.Module;
import com.alrevo.smarthome.airguard.SearchDeviceActivity;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.airguard.WifiSettingActivity;
import com.alrevo.smarthome.utils.HTTPConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a water purifier: its module is found on the LAN (SearchDeviceActivity) or put on Wi-Fi
 * (WifiSettingActivity), both for type "01"; saving registers it with the cloud (equipType 1) and
 * stores it in the local water-purifier table the list reads.
 */
public class AddWaterpurifierActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "AddWaterpurifierActivity";
	/**
	 * Passed to both picker screens under intent_device_stype.
	 */
	private static final String STYPE = "01";

	private EditText et_device_name, et_id;
	/**
	 * Never null: it starts as a fresh Module and is replaced only by a non-null module from a
	 * picker, so save() reads it without a check.
	 */
	private Module mModule = new Module();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airguard_add);
		initViews();
	}

	@Override
	public void initViews() {
		ImageView iv_back = findView(R.id.iv_back);
		iv_back.setOnClickListener(this);
		TextView tv_add_save = findView(R.id.tv_add_save);
		tv_add_save.setOnClickListener(this);
		et_device_name = findView(R.id.et_device_name);
		et_id = findView(R.id.et_id);
		RelativeLayout rlyt_search_net = findView(R.id.rlyt_search_net);
		rlyt_search_net.setOnClickListener(this);
		RelativeLayout rlyt_smartlink_setting = findView(R.id.rlyt_smartlink_setting);
		rlyt_smartlink_setting.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search screen answers with result code 1, the Wi-Fi screen with 2.
		if ((resultCode == 1 || resultCode == 2) && data != null) {
			Module module = (Module) data.getSerializableExtra("intent_device");
			if (module == null) {
				return;
			}
			mModule = module;
			et_id.setText(mModule.getID());
			// The MAC becomes the suggested name; the user may edit it, and save() takes the
			// field's text, not the MAC.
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
				Intent intent = new Intent(this, SearchDeviceActivity.class);
				intent.putExtra("intent_device_stype", STYPE);
				// The request code isn't checked on return; the result code tells the two screens
				// apart.
				startActivityForResult(intent, 1);
				break;
			case R.id.rlyt_smartlink_setting:
				Intent wifiIntent = new Intent(this, WifiSettingActivity.class);
				wifiIntent.putExtra("intent_device_stype", STYPE);
				startActivityForResult(wifiIntent, 2);
				break;
			case R.id.tv_add_save:
				save();
				break;
			default:
				break;
		}
	}

	private void save() {
		// Trimmed, so a name of only spaces counts as empty.
		final String name = et_device_name.getText().toString().trim();
		if (StringHelper.isEmpty(name)) {
			ToastUtil.showShort(getApplicationContext(), getString(R.string.device_name_cannot_be_empty));
			return;
		}
		if (StringHelper.isEmpty(mModule.getID())) {
			ToastUtil.showShort(getApplicationContext(), getString(R.string.device_id_cannot_be_empty));
			return;
		}
		// The reply handler dismisses this dialog first, on success and failure alike.
		showDialog(getString(R.string.being_saved));
		JSONArray equips = new JSONArray();
		JSONObject equip = new JSONObject();
		try {
			equip.put("equipCode", mModule.getID());
			equip.put("equipType", 1);
			equip.put("equipName", name);
			equip.put("isShare", true);
			equip.put("isPush", true);
			equip.put("ip", mModule.getIp());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		equips.put(equip);
		// The Handler is built in onClick on the main thread, so the reply is handled there and
		// may touch views and call finish().
		new HttpTask(new HttpParameter(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dismissDialog();
				String result = (String) msg.obj;
				try {
					// Only a JSON reply with error "0" counts; an empty reply, another code or
					// text that isn't JSON shows add_failed and keeps the screen open.
					if (StringHelper.isEmpty(result) || !"0".equals(new JSONObject(result).optString("error"))) {
						ToastUtil.showShort(getApplicationContext(), getString(R.string.add_failed));
						return;
					}
				} catch (JSONException e) {
					ToastUtil.showShort(getApplicationContext(), getString(R.string.add_failed));
					return;
				}
				DataBaseHelper db = DataBaseHelper.getInstance(AddWaterpurifierActivity.this);
				String table = DataBaseHelper.DATABASE_TABLE_WATERPURIFIER;
				// Rows are matched by MAC: saving a module already stored updates that row's ID,
				// name and IP instead of adding a second one.
				if (db.queryDevicebyMac(table, mModule.getMac()) == null) {
					db.insertDevice(table, name, mModule.getIp(), mModule.getID(), mModule.getMac(), null, "1");
				} else {
					db.updateDevice(table, mModule.getID(), name, mModule.getIp(), mModule.getMac(), null, "1");
				}
				ToastUtil.showLog(TAG, "saved " + mModule);
				ToastUtil.showShort(getApplicationContext(), getString(R.string.add_success));
				finish();
			}
		}, HTTPConstant.USER_HOST + "api/Equip", equips.toString(), 0, 3)).execute();
	}
}
