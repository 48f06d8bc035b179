/*
 * Keeps a TabHost and a ViewPager of fragments in step: selecting a tab moves the pager and
 * restyles the tab widget, and selecting a page in the pager selects the matching tab. Each page
 * is a new Fragment created by class name with the arguments from its TabInfo. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged recreates pages, and destroyItem detaches pages
 * only when there are more than three tabs. The context, tabHost, tabs and viewPager fields must
 * be set before any of these callbacks run.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import java.util.ArrayList;

public class TabsAdapter extends FragmentPagerAdapter implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
	private Context context;
	private TabHost tabHost;
	private ArrayList<TabInfo> tabs;
	private ViewPager viewPager;

	protected TabsAdapter() {
		super(null);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Mirrors the tab index onto the pager, then refreshes the pages and restyles the tabs so
		// the selection colors follow.
		int currentTab = tabHost.getCurrentTab();
		viewPager.setCurrentItem(currentTab);
		notifyDataSetChanged();
		updateTabWidget(tabHost);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are detached only when there are more than three tabs. With three or fewer,
		// destroyed pages stay attached.
		if (getCount() > 3) {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Restyles the tabs each time a page fragment is created.
		updateTabWidget(tabHost);
		TabInfo tab = tabs.get(position);
		return Fragment.instantiate(context, tab.fragmentClass.getName(),
				tab.arguments);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		TabWidget widget = tabHost.getTabWidget();
		// Blocking descendant focus during the switch keeps the tab widget from taking focus;
		// setCurrentTab fires onTabChanged when the tab changes, which sets the pager to this same
		// item.
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
	}

	// The argument is not used; the adapter's own TabHost is styled.
	public void updateTabWidget(TabHost host) {
		// Each tab gets a height of 60 pixels and an 18sp centered title filling the tab; the
		// current tab has a grey background with red text, the others blue with white text.
		TabWidget tabWidget = tabHost.getTabWidget();
		int count = tabWidget.getChildCount();
		for (int i = 0; i < count; i++) {
			tabWidget.getChildAt(i).getLayoutParams().height = 60;

			// Every tab child must be a RelativeLayout containing a TextView with
			// android.R.id.title, or these casts fail.
			RelativeLayout view = (RelativeLayout) tabHost.getTabWidget()
					.getChildAt(i);
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(
					android.R.id.title);
			tv.setTextSize(18);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
					.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv.setLayoutParams(params);
			tv.setGravity(Gravity.CENTER);
			if (tabHost.getCurrentTab() == i) {
				view.setBackgroundColor(context.getResources().getColor(
						R.color.grey));
				tv.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				view.setBackgroundColor(context.getResources().getColor(
						R.color.myblue));
				tv.setTextColor(context.getResources().getColorStateList(
						android.R.color.white));
			}
		}
	}

}
