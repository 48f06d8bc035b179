/*
 * Shows the cloud account settings page inside CloudSettingActivity. It looks up the login record
 * for the current remote account, shows its user name, and offers two entries that each swap in
 * another fragment. onCreateView must run initUI only after the activity cast and the account
 * lookup, because the click handler and the name label depend on both. The back arrow finishes the
 * whole activity instead of popping a fragment.
 */
package com.alrevo.smarthome.datasync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.dbUtil.LoginInfoDbUtil;
import com.alrevo.smarthome.utils.ClickEffectUtil;

public class CloudSettingFragment extends BaseFragment implements View.OnClickListener {
	
	private View root_view;
	private CloudSettingActivity context;
	private LoginInfo user;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_cloud_setting, container, false);
		// The cast ties this fragment to CloudSettingActivity, and onClick uses the stored
		// reference to swap fragments.
		context = (CloudSettingActivity) getActivity();
		// Finds the LoginInfo whose name matches SmartHomeApplication.remoteAccount; initUI reads
		// getUserName from it immediately to fill the name label.
		user = LoginInfoDbUtil.findByName(SmartHomeApplication.remoteAccount);
		initUI();
		return root_view;
	}

	private void initUI() {
		// The title bar's function icon is hidden because this page has no extra title action.
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		findView(R.id.title_back, root_view).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}});
		
		((TextView)findView(R.id.tv_cloud_name, root_view)).setText(user.getUserName());
		((TextView)findView(R.id.title_name, root_view)).setText(getString(R.string.cloud_settings));
		
		TextView tv_cloud_modifyPwd = (TextView)findView(R.id.tv_cloud_modifyPwd, root_view);
		tv_cloud_modifyPwd.setOnClickListener(this);
		// ClickEffectUtil.set gives each entry the shared pressed effect.
		ClickEffectUtil.set(tv_cloud_modifyPwd);
		
		TextView tv_cloud_modifyCode = (TextView)findView(R.id.tv_cloud_modifyCode, root_view);
		tv_cloud_modifyCode.setOnClickListener(this);
		ClickEffectUtil.set(tv_cloud_modifyCode);
		
	}

	@Override
	public void onClick(View v) {
		// Each entry opens a fresh fragment under a tag equal to its class name; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.tv_cloud_modifyPwd:
			context.replaceFragment(new FragmentModiUserInfo(), "FragmentModiUserInfo");
			break;
		case R.id.tv_cloud_modifyCode:
			context.replaceFragment(new FragmentModifyCode(), "FragmentModifyCode");
			break;

		default:
			break;
		}
		
	}
	
}
