/*
 * Builds a single-column filter panel. It inflates its layout into itself, sizes the content area
 * to half the screen height plus 50 pixels, and fills a list through a ViewListAdapter in style 0.
 * When an item is clicked, the adapter reports the position, and the panel looks up that
 * FilterBean and passes its key and value to the registered OnSelectListener. With no listener
 * set, a click only moves the highlight.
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

public class ViewList extends RelativeLayout implements ViewBaseAction {

	private ListView mListView;
	private ViewListAdapter adapter;
	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}

	public ViewList(Context context, ArrayList<FilterBean> filterBeans) {
		super(context);
		init(context, filterBeans);
	}

	private void init(Context context, ArrayList<FilterBean> filterBeans) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		View localView = mInflater.inflate(R.layout.tab_view_list, this, true);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Height example: on a 1920-pixel-tall display this is 1920 / 2 + 50 = 1010 pixels, at
		// full width.
		LayoutParams popupParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getHeight() / 2 + 50);
		localView.findViewById(R.id.ll_popup_content).setLayoutParams(popupParams);
		mListView = (ListView) localView.findViewById(R.id.listView);
		adapter = new ViewListAdapter(context, filterBeans, 0);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ViewListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
				if (null != mOnSelectListener) {
					FilterBean filterBean = adapter.getItem(pos);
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
