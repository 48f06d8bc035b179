/*
 * Lets the user pick one of three suites: smarthome, security or multimedia. The choice is stored
 * under the key suite in the private preferences file suiteinfo, and it is also returned to the
 * caller as the suite extra with RESULT_OK. onCreate must run before any click, because it opens
 * the editor that onClick writes through.
 */
package com.alrevo.smarthome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class ChooseSystemActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Opened once in onCreate and reused for every click; it is null until then.
	 */
	private Editor editor;
	// smarthome
	private View smarthome;
	// security
	private View security;
	// multimedia
	private View multimedia;
	private Intent intent;

	public void initViews() {

		smarthome = findViewById(R.id.smartHomeRl);
		smarthome.setOnClickListener(this);
		security = findViewById(R.id.securityRl);
		security.setOnClickListener(this);
		multimedia = findViewById(R.id.multiMeadiaRl);
		multimedia.setOnClickListener(this);

	}

	/**
	 * All three branches run the same steps and differ only in the suite string. Each one commits
	 * the choice, sets the result intent, calls MainActivity.showProductAnimation and then
	 * finishes. The result is set before finish so the caller receives it.
	 */
	public void onClick(View view) {
		switch (view.getId()) {

		case  R.id.smartHomeRl:
			editor.putString("suite", "smarthome");

			// commit writes synchronously, so the choice is on disk before the screen closes.
			editor.commit();

			intent = new Intent();
			intent.putExtra("suite", "smarthome");
			this.setResult(RESULT_OK, intent);

			MainActivity.showProductAnimation();
			
			finish();
			break;
			
		case R.id.securityRl:
			editor.putString("suite", "security");

			editor.commit();

			intent = new Intent();
			intent.putExtra("suite", "security");
			this.setResult(RESULT_OK, intent);

			MainActivity.showProductAnimation();
			
			finish();
			break;
			
		case R.id.multiMeadiaRl:
			editor.putString("suite", "multimedia");

			editor.commit();

			intent = new Intent();
			intent.putExtra("suite", "multimedia");
			this.setResult(RESULT_OK, intent);

			MainActivity.showProductAnimation();
			
			finish();
			break;

		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_system);

		// The preferences file name and the key suite are what another screen must use to read the
		// choice back.
		SharedPreferences preferences = this.getSharedPreferences("suiteinfo",
				MODE_PRIVATE);
		editor = preferences.edit();

		initViews();

	}

}
