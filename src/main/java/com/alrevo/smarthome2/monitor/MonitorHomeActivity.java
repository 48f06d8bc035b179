/*
 * Builds the four pages once and hands the same instances to the pager, so each keeps its state
 * while another is shown. The tab ids sit in the same order as the pages, and a tab's click shows
 * the page at its index.
 */
package com.alrevo.smarthome2.monitor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

/**
 * The camera centre that the home's camera cell and preview open: its cameras, their videos,
 * their pictures and their alarms, one page each, chosen by the tabs below. The pages stay alive
 * side by side (the camera list keeps its connections) and each refreshes when it becomes visible;
 * each page's back goes through the activity's back.
 */
public class MonitorHomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The order must match the pages array in initViews, since a tab's position here is the page
	 * it opens.
	 */
	private final int[] tabIds = {R.id.tv_monitor_list, R.id.tv_monitor_video, R.id.tv_monitor_picture, R.id.tv_monitor_alarm};
	private ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_home);
		initViews();
	}

	@Override
	public void initViews() {
		final Fragment[] pages = {new MonitorListFragment(), new VideoFragment(), new PictureFragment(), new AlarmFragment()};
		viewPager = findView(R.id.vp_monitor_home);
		// A limit of pages.length - 1, here 3, keeps every page alive whichever is shown; the
		// default of 1 would let the pager drop the views of pages two or more away.
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == v.getId()) {
				viewPager.setCurrentItem(i);
			}
		}
	}
}
