/*
 * First screen of the Wi-Fi setup hints. "Next" opens WifiHintSecondActivity for a result. When
 * that returns, this screen finishes too, whatever the result code, so the two hints close
 * together. "Jump" skips straight to AddCcActivity in add mode and leaves this screen open. It
 * passes its class name as "from" and an empty GateWayInfo as "gateway", so the receiver always
 * gets a non-null gateway object.
 */
package com.alrevo.smarthome.aircleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.remotelogin.GateWayInfo;

public class WifiHintFirstActivity extends BaseActivity{
	
	private ImageView mBackButton;
	private Button mJumpButton;
	private Button mNextButton;
	private TextView mTitleName;
	private RelativeLayout mTitleRelative;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_hint_first);
		initViews();
	}
	
	public void initViews() {
		StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        ImageView image = (ImageView) findView(R.id.img_title_function);
        image.setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.title_wifi_hint));
        mTitleRelative.setBackgroundColor(Globals.titleColorId);
        
        mBackButton =(ImageView) findView(R.id.title_back);
        setClickEffect(mBackButton);
        mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
        
        mNextButton = (Button)findView(R.id.wifi_hint_first_next);
        setClickEffect(mNextButton);
        mNextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(WifiHintFirstActivity.this, WifiHintSecondActivity.class);
				// Request code 0 is never checked; any returning child leads to finish in
				// onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
        
        mJumpButton = (Button)findView(R.id.wifi_hint_first_jump);
        setClickEffect(mJumpButton);
        mJumpButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(WifiHintFirstActivity.this, AddCcActivity.class);
				intent.putExtra("from", "WifiHintFirstActivity");
				intent.putExtra("oprType", "add");
				// A newly constructed GateWayInfo carries no data from an earlier gateway search.
				intent.putExtra("gateway", new GateWayInfo());
				startActivity(intent);

			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result, including a cancelled one, so pressing back on the second hint also
		// closes this screen.
		finish();
	}
	
	public static final String CLASSNAME = "WifiHintFirstActivity";

}
