/*
 * Shows a swipeable six-page tutorial with a dot indicator. On first launch it starts at the first
 * page and records in SharedPreferences that the tutorial has been seen. On later launches it
 * jumps to the last page, whose button finishes the activity. Everything is built in init, which
 * is called from onCreate; initViews is empty.
 */
package com.alrevo.smarthome.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.adapter.WhatIsNewAdapter;
import com.alrevo.smarthome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
public class TutorialActivity extends BaseActivity {
	/** 坐标指示器 */
	private CirclePageIndicator mIndicator;
	/**
	 * Preferences file that holds the "hello" marker recording that the tutorial was shown.
	 */
	private SharedPreferences firstWelcomePage;
	private SharedPreferences.Editor firstWelcomePageEditor;
	private Context mContext = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.what_is_new);
		init();
	}

	// 初始化
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view1 = inflater.inflate(R.layout.activity_tutorialone, null);
		View view2 = inflater.inflate(R.layout.activity_tutorialtwo, null);
		View view3 = inflater.inflate(R.layout.activity_tutorialthree, null);
		View view4 = inflater.inflate(R.layout.activity_tutorialfour, null);
		View view5 = inflater.inflate(R.layout.activity_tutorialfive, null);
		// The last page is built from the "seven" layout and holds the finish button;
		// setCurrentItem(5) relies on it being sixth.
		View view6 = inflater.inflate(R.layout.activity_tutorialseven, null);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		List<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		views.add(view6);
		WhatIsNewAdapter adapter = new WhatIsNewAdapter(views);
		// 设置适配器
		viewPager.setAdapter(adapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);
		// True means this is treated as a first run, so the pager stays on page 0.
		boolean check = true;
		try {
			firstWelcomePage = getSharedPreferences("firstWelcomePage",
					Context.MODE_PRIVATE);
			String hello = firstWelcomePage.getString("hello", null);
			// A null or empty marker counts as not seen; the marker is written now, so the next
			// launch skips ahead.
			if (StringUtils.isEmpty(hello)) {
				firstWelcomePageEditor = getSharedPreferences(
						"firstWelcomePage", Context.MODE_PRIVATE).edit();
				firstWelcomePageEditor.putString("hello", "hello");
				firstWelcomePageEditor.commit();
			} else {
				check = false;
			}
		} catch (Exception e) {
			// When reading fails, the tutorial is still shown from the start.
			firstWelcomePageEditor = getSharedPreferences(
					"firstWelcomePageEditor", Context.MODE_PRIVATE).edit();
			firstWelcomePageEditor.putString("hello", "hello");
			firstWelcomePageEditor.commit();
			check = true;
		}
		if (!check) {
			// Index 5 is view6, the last page, so returning users land directly on the button.
			viewPager.setCurrentItem(5);
		}
		// 立即体验功能
		Button btn_exprience = (Button) view6
				.findViewById(R.id.immediately_experience);
		btn_exprience.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initViews() {
	}
}
