/*
 * Shows the user's shortcut entries in a draggable list. onCreateView reads the "shortCutType"
 * argument, loads every shortcut from the database, and renumbers their stored positions to match
 * load order. It then hands the list to a DragListAdapter, and getmList returns that same list
 * object.
 */
package com.alrevo.smarthome2.homesetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.adapter.DragListAdapter;
import com.alrevo.smarthome.customwidgets.DragListView;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;

import java.util.ArrayList;
import java.util.List;

public class SlideShortCutFragment extends BaseFragment{

	private View root_view;
	private DragListView mListView;
	private SmartHomeDAO dao;
	public DragListAdapter mDragListAdapter;
	private List<ShortcutInfo> mList=new ArrayList<ShortcutInfo>();
	private String shortCutType;
	
	
	public List<ShortcutInfo> getmList() {
		return mList;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// This replaces the initial empty list, so any reference taken from getmList before this
		// point goes stale.
		mList=ShortcutInfoDbUtil.findAll();
		updateShortCutTable();
	}
	
	
	//更新数据库中快捷按钮表的位置
	private void updateShortCutTable(){
		// Each stored position becomes the list index; for example, three loaded rows get
		// positions 0, 1 and 2 in load order, which closes any gaps.
		for (int i = 0; i < mList.size(); i++) {
			ShortcutInfoDbUtil.updatePositionById(mList.get(i).getId(), i);
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments must be non-null here; HomeSettingFragment supplies "slide".
		shortCutType=getArguments().getString("shortCutType");
		initData();
		root_view=inflater.inflate(R.layout.fragment_shortcut, null);
		initViews();
		return root_view;
	}
	
	public void initViews() {
		((TextView) findView(R.id.title_name, root_view)).setText(getString(R.string.home_slide_shortcuts));
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		
		
		((ImageView)findView(R.id.title_back, root_view)).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The back button pops the activity's fragment back stack instead of
						// finishing the activity.
						getActivity().getSupportFragmentManager().popBackStack();
					}
				}
		);
		
		mListView=(DragListView) root_view.findViewById(R.id.shortcutLv);
		mDragListAdapter=new DragListAdapter(getActivity(), shortCutType, mList);
		mListView.setAdapter(mDragListAdapter);
	}
}
