/*
 * Offers two routes at the start of the password-change flow. "Next" opens
 * LocalControlCubeSearchActivity and closes this screen. "Pass" opens AddCcActivity in add mode
 * and keeps this screen in the back stack. Both tag the intent with "from" set to this class's
 * name so the target can tell where it was opened from.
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
import com.alrevo.smarthome.utils.ClickEffectUtil;

public class ModifyPwdHintActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView mBackButton;
	private Button mPassButton;
	private Button mNextButton;
	private TextView mTitleName;
	private RelativeLayout mTitleRelative;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd_hint);
		initUI();
		initData();
	}
	
	private void initUI(){

		StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
		mTitleName = (TextView)findView(R.id.title_name);
		mTitleRelative = (RelativeLayout)findView(R.id.title);
		mTitleName.setText(getResources().getString(R.string.title_modify_pwd));
		mTitleRelative.setBackgroundColor(Globals.titleColorId);
		ImageView image = (ImageView) findView(R.id.img_title_function);
		image.setVisibility(View.GONE);
		mBackButton = (ImageView)findView(R.id.title_back);
		mNextButton = (Button)findView(R.id.modify_pwd_hint_next);
		mPassButton = (Button)findView(R.id.modify_pwd_hint_pass);
		mBackButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mPassButton.setOnClickListener(this);
		
		// Both action buttons get the shared press effect; the back arrow does not.
		ClickEffectUtil.set(mNextButton);
		ClickEffectUtil.set(mPassButton);
		
		
	}

	private void initData() {
		
		boolean isNotAddGateway = Globals.isNotAddGateway;

	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
		case R.id.title_back:
			
				finish();
			
			break;
		case R.id.modify_pwd_hint_next:
			
			// This screen finishes right after starting the search, so going back from the search
			// screen skips it.
			intent = new Intent(this,LocalControlCubeSearchActivity.class);
			intent.putExtra("from", "ModifyPwdHintActivity");
			startActivity(intent);
			
			finish();
			break;
		case R.id.modify_pwd_hint_pass:
			
			// This screen stays open, so going back from AddCcActivity returns here. No "gateway"
			// extra is sent on this route.
			intent = new Intent(this, AddCcActivity.class);
			intent.putExtra("from", "ModifyPwdHintActivity");
			intent.putExtra("oprType", "add");
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	
	public static final String ClASSNAME = "ModifyPwdHintActivity";
	

}
