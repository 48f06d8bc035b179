/*
 * Shows the shared camera list SystemValue.arrayList through an AlarmAdapter and switches between
 * the list and a "no log" text depending on whether the adapter has rows. Each time the fragment
 * becomes visible to the user, it rechecks that and refreshes the list, because the shared list
 * may have changed while it was hidden. Tapping a row opens AlarmLogRemoteActivity for that
 * camera, with its id and name as extras.
 */
package com.alrevo.smarthome2.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.adapter.AlarmAdapter;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.system.SystemValue;

public class AlarmFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private AlarmAdapter mAdapter;
	private ListView listView;
	private View root_view;
	private TextView tvNoLog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept because every later lookup goes through findView with
		// root_view.
		root_view = inflater.inflate(R.layout.fragment_alarm, container, false);
		initUI();
		return root_view;
	}

	private void initUI() {
		ImageView iv_back = (ImageView) findView(R.id.title_back,root_view);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		TextView tv = ((TextView) (findView(R.id.title_name,root_view)));
		tv.setText(getString(R.string.main_alarm_event));
		listView = (ListView) findView(R.id.piclistview, root_view);
		listView.setOnItemClickListener(this);
		tvNoLog = (TextView) findView(R.id.no_log, root_view);
		// The adapter is built over the shared list, so later changes to SystemValue.arrayList
		// show after notifyDataSetChanged without a new adapter.
		mAdapter = new AlarmAdapter(getActivity(), SystemValue.arrayList);
		listView.setAdapter(mAdapter);
		checkListIsVisiable();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// setUserVisibleHint can be called before onCreateView; the null check skips the refresh
		// until initUI has built the views.
		if (isVisibleToUser && mAdapter != null) {
			checkListIsVisiable();
			mAdapter.notifyDataSetChanged();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void checkListIsVisiable() {
		// Depends on mAdapter, listView and tvNoLog already being set by initUI.
		if (mAdapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			tvNoLog.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			tvNoLog.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter maps the tapped position to a camera; the extras use the keys "cameraid" and
		// "camera_name", which AlarmLogRemoteActivity reads.
		CameraParamsBean param = mAdapter.getItemCam(position);
		String did = param.getDid();
		String camera_name = param.getName();

		Intent intent = new Intent(getActivity(),
				AlarmLogRemoteActivity.class);
		intent.putExtra("cameraid", did);
		intent.putExtra("camera_name", camera_name);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
