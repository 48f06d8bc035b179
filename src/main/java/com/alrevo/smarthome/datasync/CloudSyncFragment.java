/*
 * Shows the cloud synchronization menu inside CloudsyncActivity, with one upload entry and one
 * download entry. Tapping either entry asks the host activity to replace this fragment with
 * CloudUploadFragment or CloudDownloadFragment. The back arrow finishes the activity.
 */
package com.alrevo.smarthome.datasync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.ClickEffectUtil;

public class CloudSyncFragment extends BaseFragment implements View.OnClickListener {
	
	private View root_view;
	private CloudsyncActivity context;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_cloud_sync, container, false);
		// The stored activity reference is what onClick uses to swap fragments, so this fragment
		// works only when CloudsyncActivity hosts it.
		context = (CloudsyncActivity) getActivity();
		initUI();
		return root_view;
	}
	
	private void initUI() {
		// The function icon is hidden because this menu has no extra title action.
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		findView(R.id.title_back, root_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView)findView(R.id.title_name, root_view)).setText(getString(R.string.cloud_synchronization));

		LinearLayout ll_cloud_upload = (LinearLayout)findView(R.id.ll_cloud_upload, root_view);
		ll_cloud_upload.setOnClickListener(this);
		ClickEffectUtil.set(ll_cloud_upload);
		
		LinearLayout ll_cloud_download = (LinearLayout)findView(R.id.ll_cloud_download, root_view);
		ll_cloud_download.setOnClickListener(this);
		// Both rows get the same pressed effect from ClickEffectUtil.set.
		ClickEffectUtil.set(ll_cloud_download);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cloud_upload:
			context.replaceFragment(new CloudUploadFragment(), "CloudUploadFragment");
			break;
		case R.id.ll_cloud_download:
			context.replaceFragment(new CloudDownloadFragment(), "CloudDownloadFragment");
			break;
			

		default:
			break;
		}
		
	}
	

	
	
}
