/*
 * Builds a two-column filter panel with the same half-screen-plus-50 height as the single list.
 * The left column lists parent entries in adapter style 1, and the right column starts with every
 * entry in style 2. Clicking a left entry rebuilds the right column from the full list, keeping
 * only entries whose parent key equals the clicked entry's key. Clicking a right entry passes its
 * key and value to the OnSelectListener.
 */
package com.telmedor.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telmedor.view.R;

import java.util.ArrayList;

public class ViewListList extends RelativeLayout implements ViewBaseAction {

	private ListView leftListView ;  
	private ListView rightListView ;  
	private ViewListAdapter leftListViewAdapter ;  
	private ViewListAdapter rightListViewAdapter ;
	private OnSelectListener mOnSelectListener;
	/**
	 * Full set of entries that each left-column click filters; it is the same list object the
	 * right adapter starts with.
	 */
	private ArrayList<FilterBean> mFilterBeans;

	public void setOnSelectListener(OnSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}

	public ViewListList(Context context, ArrayList<FilterBean> leftBeans, ArrayList<FilterBean> allBeans) {
		super(context);
		mFilterBeans = allBeans;
		init(context, leftBeans, allBeans);
	}

	private void init(Context context, ArrayList<FilterBean> leftBeans, ArrayList<FilterBean> allBeans) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		View localView = mInflater.inflate(R.layout.tab_view_list_list, this, true);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutParams popupParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getHeight() / 2 + 50);
		localView.findViewById(R.id.ll_popup_content).setLayoutParams(popupParams);
		// 左  
        leftListView = (ListView)localView.findViewById(R.id.listView);  
 
        // 右  
        rightListView = (ListView)localView.findViewById(R.id.listView2);  
        
        leftListViewAdapter = new ViewListAdapter(context,leftBeans,1);
        leftListView.setAdapter(leftListViewAdapter);
        leftListViewAdapter.setOnItemClickListener(new ViewListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
				// Example: with five entries, two of which have a parent key equal to the clicked
				// key, the right column shows those two in their original order and its highlight
				// resets to the first.
				ArrayList<FilterBean> filterBeans = new ArrayList<FilterBean>();
				FilterBean filterBean = leftListViewAdapter.getItem(pos);
				String parentKey = filterBean.getKey();
				for(FilterBean filterBean2:mFilterBeans){
					String mKey = filterBean2.getParentkey();
					if (mKey.equals(parentKey)) {
						filterBeans.add(filterBean2);
					}
				}
				rightListViewAdapter.setListAndRefresh(filterBeans);
			}
		});
        
        // Created after the left listener is attached; that listener reads this field only when a
        // click arrives, by which point it is set.
        rightListViewAdapter = new ViewListAdapter(context,allBeans,2);
        rightListView.setAdapter(rightListViewAdapter);
        rightListViewAdapter.setOnItemClickListener(new ViewListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
				if (null != mOnSelectListener) {
					FilterBean filterBean = rightListViewAdapter.getItem(pos);
					mOnSelectListener.getValue(filterBean.getKey(), filterBean.getValue());
				}
			}
		});
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	public interface OnSelectListener {
		public void getValue(String key, String value);
	}

}
