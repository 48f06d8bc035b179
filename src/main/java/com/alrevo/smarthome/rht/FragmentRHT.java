/*
 * Lists the stored RHT entries and lets the user mark at most one of them, saving the choice
 * straight away. The DAO made in onAttach feeds rhtList in onCreate, so attach must come first.
 * initViews seeds the shared RHTAdapter.isSelected map from each entry's checked flag. A row tap
 * clears every mark, applies the toggled state to the tapped row and rewrites the RhtShowInfo
 * records. The save text only navigates back, since the choice is already stored on tap.
 */
package com.alrevo.smarthome.rht;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.RhtShowInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.RhtShowInfoDbUtil;
import com.alrevo.smarthome.entity.RHT;
import com.alrevo.smarthome.reuse.BaseFragment;

import java.util.ArrayList;

public class FragmentRHT extends BaseFragment {
	private ArrayList<RHT> rhtList = new ArrayList<RHT>();
	private TextView save;
	private ListView rhtListView;
	private RHTAdapter rhtAdapter;
	private TextView noRHT;
	private SmartHomeDAO dao;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing first keeps the list equal to the DAO result even if onCreate runs again on
		// this instance.
		rhtList.clear();
		rhtList.addAll(dao.queryRHT());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view must be set before initViews, which looks up its children from it.
		view = inflater.inflate(R.layout.fragment_rht, null);
		initViews();
		return view;
	}

	@Override
	public void initViews() {
		super.initViews();
		title.setText(getString(R.string.RHT));

		save = (TextView) view.findViewById(R.id.saveTv);
		save.setOnClickListener(new View.OnClickListener() {// 保存当前选择

					@Override
					public void onClick(View arg0) {
						mContext.onBackPressed();
					}
				});

		rhtListView = (ListView) view.findViewById(R.id.rhtList);
		rhtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private RHT selectedrht;
			private boolean isboxCheck;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//得到选中的Item对象
				selectedrht = rhtList.get(position);
				//得到CheckBox对象
				RHTAdapter.ViewHolder holder = (RHTAdapter.ViewHolder) view.getTag();
				//切换CheckBox的选中状况
				holder.isSelected.toggle();
				//将CheckBox的选中状况记录下来
				isboxCheck = holder.isSelected.isChecked();
				//将所有的CheckBox选中状态置为false
				for (int i = 0; i < rhtList.size(); i++) {
					// isSelected is static and keyed by row position, so every row's state is
					// reset before the tapped one is set.
					RHTAdapter.isSelected.put(i, false);
					rhtList.get(i).setChecked(false);
				}
				//将当前CheckBox选中状态置为记录下来的状态
				RHTAdapter.isSelected.put(position, isboxCheck);
				rhtAdapter.notifyDataSetChanged();
				// Resetting the adapter makes the list rebuild its rows with the new states.
				rhtListView.setAdapter(rhtAdapter);
				if (isboxCheck) {
					// Deleting all records before saving keeps at most one stored choice, tied to
					// the current gateway MAC. Unchecking leaves none.
					RhtShowInfoDbUtil.deleteAll();
					RhtShowInfo rsi = new RhtShowInfo();
					rsi.setGwId(SmartHomeApplication.gateWayMAC);
					rsi.setRhtid(selectedrht.getRhtId());
					RhtShowInfoDbUtil.save(rsi);
				} else {
					RhtShowInfoDbUtil.deleteAll();
				}
			}
		});
		rhtAdapter = new RHTAdapter(rhtList, getActivity());

		// Seeded before the adapter is attached, so the first drawing shows the stored checks.
		for (int i = 0, len = rhtList.size(); i < len; i++) {
			RHTAdapter.isSelected.put(i, rhtList.get(i).isChecked());
		}
		rhtAdapter.notifyDataSetChanged();
		rhtListView.setAdapter(rhtAdapter);

		noRHT = (TextView) view.findViewById(R.id.norht_tip);
		if (rhtList.size() == 0) {
			noRHT.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This and the remaining overrides only delegate to the superclass.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
