/*
 * Fills a read-only screen from static fields of SmartHomeApplication when the view is created.
 * The values are read only once, so later changes show only when the view is built again. The
 * title's function icon is hidden, and the back button pops this fragment.
 */
package com.alrevo.smarthome.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;

/**
 * The gateway logged in to: its name, id, address and version.
 */
public class GwInfoFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root_view = inflater.inflate(R.layout.fragment_gw_info, container, false);
		// Hidden because this screen offers no title action.
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		((TextView) findView(R.id.title_name, root_view)).setText(R.string.gateway_info);
		findView(R.id.title_back, root_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops the back stack instead of finishing the activity, so the screen beneath
				// returns.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		((TextView) findView(R.id.tv_gwInfo_name, root_view)).setText(SmartHomeApplication.gateWayName);
		((TextView) findView(R.id.tv_gwInfo_id, root_view)).setText(SmartHomeApplication.gateWayMAC);
		((TextView) findView(R.id.tv_gwInfo_ip, root_view)).setText(SmartHomeApplication.gateWayIp);
		((TextView) findView(R.id.tv_gwInfo_version, root_view)).setText(SmartHomeApplication.gateWayVersion);
		// The id row shows gateWayMAC, so the gateway id on screen is its MAC.
		return root_view;
	}
}
