/*
 * Lets the user pick one of four gateway models with radio buttons and shows a picture for the
 * checked one; the title-bar next-step action then routes onward. The first model opens a web page
 * in an external viewer through ACTION_VIEW. Each other model opens WifiSettingActivity for a
 * result, with its own "intent_device_stype" extra. Whatever comes back from that screen is passed
 * up as RESULT_CANCELED and this screen closes, so the caller gets the WiFi setup's data through
 * this activity.
 */
package com.alrevo.smarthome2.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.WifiSettingActivity;

public class GateWayModelChooseActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_content;
	private RadioButton rb_101;
	private RadioButton rb_102;
	private RadioButton rb_201;
	private RadioButton rb_301;
	private boolean isOld;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gate_way_model_choose);
		// initBar must run after setContentView because it looks up the title views in the
		// inflated layout.
		initBar();
		initViews();
	}

	private void initBar() {
		// Both the back icon and the text action are routed to this activity's onClick, which
		// tells them apart by view id.
		findView(R.id.title_back).setOnClickListener(this);
		findView(R.id.img_title_function).setVisibility(View.GONE);
		((TextView) (findView(R.id.title_name)))
				.setText(getString(R.string.select_gateway_model));
		TextView tv_ok = ((TextView) (findView(R.id.title_function)));
		tv_ok.setText(getString(R.string.nextstep));
		tv_ok.setVisibility(View.VISIBLE);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		iv_content = (ImageView) findView(R.id.iv_gwmodel_content);
		rb_101 = (RadioButton) findView(R.id.rb_gwmodel_101);
		rb_102 = (RadioButton) findView(R.id.rb_gwmodel_102);
		rb_201 = (RadioButton) findView(R.id.rb_gwmodel_201);
		rb_301 = (RadioButton) findView(R.id.rb_gwmodel_301);
		// Each listener acts only when its button becomes checked, so unchecking a button never
		// changes the picture.
		rb_101.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					iv_content.setImageResource(R.drawable.us_g101);
				}
			}
		});
		rb_102.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					iv_content.setImageResource(R.drawable.us_g102);
				}
			}
		});
		rb_201.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					iv_content.setImageResource(R.drawable.us_eg201);
				}
			}
		});
		rb_301.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					iv_content.setImageResource(R.drawable.eg_301);
				}
			}
		});
		// Checking the fourth button after the listeners are attached fires its listener, so the
		// picture matches the default selection from the start.
		rb_301.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// isOld is set only when next step is pressed, so back reports RESULT_CANCELED
			// explicitly only after the web-page route was taken; otherwise finish leaves the
			// default result.
			if (isOld) {
				setResult(RESULT_CANCELED, new Intent());
			}
			finish();
			break;

		case R.id.title_function:
			// The first model is tested first and takes the web route; the final else catches
			// every remaining case, including the second model.
			isOld = rb_101.isChecked();
			if (isOld) {
				Intent intent_old = new Intent();
				intent_old.setAction(Intent.ACTION_VIEW);
				intent_old.setData(Uri.parse("http://192.168.1.1"));
				// Started without a request code, so onActivityResult never runs for this route
				// and the screen stays open.
				startActivity(intent_old);
			} else if (rb_201.isChecked()) {
				Intent intent = new Intent(this, WifiSettingActivity.class);
				intent.putExtra("intent_device_stype", "03");
				// All three WiFi routes use request code 2 and differ only in the extra value.
				startActivityForResult(intent, 2);
			} else if (rb_301.isChecked()) {
				Intent intent = new Intent(this, WifiSettingActivity.class);
				intent.putExtra("intent_device_stype", "04");
				startActivityForResult(intent, 2);
			}else {
				Intent intent = new Intent(this, WifiSettingActivity.class);
				intent.putExtra("intent_device_stype", "01");
				startActivityForResult(intent, 2);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are ignored: any return from the WiFi screen forwards its
		// data intent as RESULT_CANCELED and closes this screen.
		setResult(RESULT_CANCELED, data);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
