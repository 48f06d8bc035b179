/*
 * Shows the about screen: a title bar whose back arrow closes the activity, a hidden function
 * icon, and a label made of a version caption plus this app's installed version name. onCreate
 * sets the layout before initViews, because every lookup in initViews needs the inflated views.
 */
package com.alrevo.smarthome.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

public class AboutActivity extends BaseActivity {

	private ImageView img_back;
	private ImageView img_function;
	private TextView tv_version;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}

	@Override
	public void initViews() {
		img_back = (ImageView) findViewById(R.id.title_back);
		setClickEffect(img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_function = (ImageView) findViewById(R.id.img_title_function);
		img_function.setVisibility(View.GONE);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getString(R.string.about));
		tv_version = findView(R.id.tv_version);
		tv_version.setText(getString(R.string.version_number)+getVersionName());
	}

	/**
	 * Reads this package's versionName from the package manager; if that lookup throws, the stack
	 * trace is printed and the default "1.0" is returned instead.
	 */
	private String getVersionName() {
		String version="1.0";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; 
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
}
