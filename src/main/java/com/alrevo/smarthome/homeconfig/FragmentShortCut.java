/*
 * Shows a draggable list of shortcuts of one kind, chosen by the "shortCutType" argument, where
 * "fix" means fixed and any other value means slide. onAttach creates the DAO, and then onCreate
 * and onResume load the list through initData. initData picks a table from the kind and
 * SmartHomeApplication.systemSuite and reads the stored shortcuts. It then reconciles them against
 * the current areas, modes and, for fix, navis. initViews, called from onCreateView, sorts the
 * list by position and gives it to a ShortCutAdapter on the DragListView.
 */
package com.alrevo.smarthome.homeconfig;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.ShortCutAdapter;
import com.alrevo.smarthome.customwidgets.DragListView;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.Mode;
import com.alrevo.smarthome.entity.Navis;
import com.alrevo.smarthome.entity.ShortCut;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentShortCut extends BaseFragment {
	private List<ShortCut> mList=new ArrayList<ShortCut>();
	private List<ShortCut> otherList=new ArrayList<ShortCut>();
	public ShortCutAdapter mDragListAdapter;
	private String shortCutType;
	private DragListView mListView;
	public static List<String> groupKey=new ArrayList<String>();
	private SmartHomeDAO dao;
	public FragmentShortCut() {
		super();
	}

	/**
	 * Checks run in order, so DEMO mode yields slideshortcut even when systemSuite is "security".
	 */
	public String getTableName(){
		String TableName;
		if ("fix".equals(shortCutType)) {
			TableName="fixshortcut";
		}else if(SmartHomeApplication.netWorkMode.equals("DEMO")){
			TableName="slideshortcut";
		}else if(SmartHomeApplication.systemSuite.equals("security")){
			TableName="securityslideshortcut";
		}else if (SmartHomeApplication.systemSuite.equals("multimedia")){
			
			TableName="cinemaslideshortcut";
	}else{
		
		TableName="slideshortcut";
	}
		return TableName;
	}
	public List<ShortCut> getmList() {
		return mList;
	}

	/**
	 * Uses the same mapping as getTableName but with no netWorkMode check, so in DEMO mode with
	 * the "security" suite it reads securityslideshortcut.
	 */
	private void initData() {
		String tableName;
		if ("fix".equals(shortCutType)) {
			tableName="fixshortcut";
		}else if(SmartHomeApplication.systemSuite.equals("security")){
			tableName="securityslideshortcut";
		}else if(SmartHomeApplication.systemSuite.equals("multimedia")){
			tableName="cinemaslideshortcut";
		}else{
			tableName="slideshortcut";
		}
		if ("fix".equals(shortCutType)) {
			// Fixed shortcuts come from getfix, but tableName is still used below for the mode
			// query and the maximum position.
			mList=dao.getfix();
		}else {
			mList=dao.getslide(tableName);
		}
		// mList becomes null when the stored list is null or empty.
		mList=compareShortCuts(mList,tableName);
	}
	/**
	 * 通过排序位置进行排序
	 */
	private List<ShortCut> sortByPosition(List<ShortCut> list) {
		// In-place swap sort by ascending position, for example [3,1,2] becomes [1,3,2] at i=0 and
		// then [1,2,3] at i=1; it returns the same list object.
		for (int i = 0; i < list.size(); i++) {
			for (int j = i; j < list.size(); j++) {
				if (list.get(j).position < list.get(i).position) {
					ShortCut temp = list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		}
		return list;
	}
	
	/** 
     * 比较两个List中的对象，删除不同的。
     * 列表为空时返回null。
     */  
    public List<ShortCut> compareShortCuts(List<ShortCut> shortCuts,String shortCutTableName) 
    {  
    	// Candidates built from current database rows, each starting at position 0.
    	List<ShortCut> initShortCuts=new ArrayList<ShortCut>();
       if(shortCuts!=null &&shortCuts.size()>0)  
       {  
    	   List<AreaCategory> list1=dao.queryAllAreaCategories();
    	   List<Mode> list2=dao.queryAllMode(shortCutTableName);
    	   List<Navis> list3=dao.queryAllNavis();
    	   
    	   if("fix".equals(shortCutType)){
    		   for(int i=0;i<list3.size();i++){
    			   initShortCuts.add(new ShortCut(list3.get(i).name,"", "navigation",list3.get(i).iconPath,0));
    		   }
    	   }
		   for(int i=0;i<list1.size();i++)
		   {
			   initShortCuts.add(new ShortCut(list1.get(i).name,"", "area_category",list1.get(i).iconPath,0));
		   }
		   for(int j=0;j<list2.size();j++){
			   initShortCuts.add(new ShortCut(list2.get(j).name,"", "SceneModel",list2.get(j).icon,0));
		   }
		   // New candidates are numbered after the table's current highest position.
		   int maxPosition=dao.getMaxPositonByTabName(shortCutTableName);
		   for(int i=0;i<initShortCuts.size();i++)
		   {
			   boolean isContain=false;
			   for(int j=0;j<shortCuts.size();j++)
			   {
				  
				   // A stored entry keeps its position and type but takes the current icon; every
				   // stored entry with that name is updated.
				   if(initShortCuts.get(i).name.equals(shortCuts.get(j).name))
				   {
					   isContain=true;
					   shortCuts.get(j).icon=initShortCuts.get(i).icon;
				   }
			   }
			   if(!isContain)
			   {		
				   // For example, with a maximum of 5 and two unmatched candidates, they get
				   // positions 6 and 7 and type "off".
				   maxPosition++;
				   initShortCuts.get(i).position=maxPosition;
				   initShortCuts.get(i).type="off";
				   shortCuts.add(initShortCuts.get(i));
			   }
		   }
		   
		   for(int i=0;i<shortCuts.size();i++)
		   {
			   boolean isContain=false;
			   for(int j=0;j<initShortCuts.size();j++)
			   {
				   if(shortCuts.get(i).name.equals(initShortCuts.get(j).name))
					   isContain=true;
			   }
			   // Stored entries whose name no longer exists are removed, except those named by the
			   // three literals; i-- rechecks the element shifted into index i.
			   if(!isContain&&(!shortCuts.get(i).name.equals("已设置"))&&(!shortCuts.get(i).name.equals("未设置"))&&(!shortCuts.get(i).name.equals("已设置(最多6个)")))
			   {
				    shortCuts.remove(i);
				    i--;
			   }
		   }
		   
		   // Same in-place position sort as sortByPosition, so the appended entries end up last.
		   for (int i = 0; i < shortCuts.size(); i++) {
				for (int j = i; j < shortCuts.size(); j++) {
					if (shortCuts.get(j).position < shortCuts.get(i).position) {
						ShortCut temp = shortCuts.get(i);
						shortCuts.set(i, shortCuts.get(j));
						shortCuts.set(j, temp);
					}
				}
			}
		   return shortCuts;
       }  
       return null;  
    }  
	
	
	@Override
	public void initViews() {
		super.initViews();
		int resId=0;
		if ("fix".equals(shortCutType)) {
			resId=R.string.fixshortcutconfig;
		}else {
			resId=R.string.slideshortcutconfig;
		}
		title.setText(resId);
		mListView = (DragListView) view.findViewById(R.id.shortcutLv);
		// The host context must be an ActivityHome, because the cast throws otherwise; the adapter
		// receives mList sorted in place.
		mDragListAdapter = new ShortCutAdapter((ActivityHome) mContext,shortCutType, sortByPosition(mList));	
		mDragListAdapter.notifyDataSetChanged();
		mListView.setAdapter(mDragListAdapter);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		view = inflater.inflate(R.layout.fragment_shortcut, null);
		initViews();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here because onCreate calls initData, which needs dao, after onAttach.
		dao = new SmartHomeDAO(activity);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle must be set; a missing key leaves the type null, and null is
		// treated as slide.
		shortCutType = getArguments().getString("shortCutType");
		initData();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the type and the list on every resume so that table changes are picked up.
		shortCutType = getArguments().getString("shortCutType");
		Log.d("resume shortcuttype",shortCutType);
		initData();
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}

	
	@Override
	public void onStop() {
		super.onStop();
		
	}

}
