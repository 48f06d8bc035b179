/*
 * Shows a hint screen ahead of changing the gateway password. Its next button opens
 * LocalGatewaySearchActivity for a result and tags the intent with CLASSNAME under the "from"
 * extra, and the back arrow closes the screen. Whatever the search screen sends back,
 * onActivityResult closes this screen as well, so the user never returns to the hint.
 */
package com.alrevo.smarthome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.gatewayGuide.LocalGatewaySearchActivity;

/**
 * 修改网关密码提示界面
 */
public class ModifyPwdHintActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Value written into the "from" extra of the intent that onClick starts.
	 */
	public static final String CLASSNAME = "ModifyPwdHintActivity";
	private ImageView mBackButton;
	private TextView mTitleName;
	private LinearLayout mTitleRightLinear;
	private Button mNextButton;
	public static final int REQUEST=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd_hint);
		initUI();
		initData();
	}

	private void initUI() {
		mTitleRightLinear = (LinearLayout) findView(R.id.ll_title);
		mTitleName = (TextView) findView(R.id.title_name);
		mTitleName.setText(getResources().getText(R.string.modipassword));
		mBackButton = (ImageView) findView(R.id.title_back);
		mNextButton = (Button) findView(R.id.modify_pwd_hint_next);
		mBackButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		// The right-hand part of the title bar is hidden, so only the back arrow and the title
		// show.
		mTitleRightLinear.setVisibility(View.GONE);
	}

	private void initData() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd_hint_next:
			Intent intent = new Intent(this, LocalGatewaySearchActivity.class);
			intent.putExtra("from", ModifyPwdHintActivity.CLASSNAME);
			// REQUEST is only the request code; onActivityResult checks neither it nor the result
			// code, so even a cancelled search closes this screen.
			startActivityForResult(intent,REQUEST);
			break;
		case R.id.title_back:
			finish();
			break;
		}
	}

	// 网关搜索界面返回后直接关闭本界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
