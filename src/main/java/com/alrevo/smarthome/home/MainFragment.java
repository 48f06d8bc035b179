/*
 * Builds the main screen: a TabHost with four custom indicators, kept in step with a ViewPager
 * holding the home, shop, customer service and mine fragments. TabsAdapter is the pager's adapter
 * and listens to both widgets: a tab click moves the pager, and a swipe moves the current tab. The
 * TabHost only holds empty placeholder views; the real pages are fragments the adapter creates.
 * Selecting page 1 hides the tab bar, and the unlock button opens UnclockActivity.
 */
package com.alrevo.smarthome.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.ui.NestHorizontalMoveViewPager;

import java.util.ArrayList;

public class MainFragment extends BaseFragment {

	private View root_view;

	public TabHost mTabHost;
	private TabsAdapter mTabsAdapter;
	private NestHorizontalMoveViewPager mViewPager;
	/**
	 * Static and reassigned on every onPageSelected, so it is null until the first page selection.
	 */
	public static TabWidget widget;
	private static ImageView img_unclock;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_main, container, false);
		initUI();
		return root_view;
	}

	private void initUI() {
		img_unclock = (ImageView) findView(R.id.img_home_unclock, root_view);
		img_unclock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), UnclockActivity.class);
				startActivity(i);
			}
		});
		setClickEffect(img_unclock);

		// All four indicators inflate the same layout, each with its own icon selector and label.
		View homeView = getActivity().getLayoutInflater().inflate(
				R.layout.indicator_view, null);
		ImageView img_home = (ImageView) homeView
				.findViewById(R.id.img_home_indicator);
		img_home.setImageResource(R.drawable.selector_home_product);
		TextView tv_home = (TextView) homeView
				.findViewById(R.id.tv_home_indicator);
		tv_home.setText(getResources().getString(R.string.home_page));
		View productView = getActivity().getLayoutInflater().inflate(
				R.layout.indicator_view, null);
		ImageView img_product = (ImageView) productView
				.findViewById(R.id.img_home_indicator);
		img_product.setImageResource(R.drawable.selector_home_shop);
		TextView tv_product = (TextView) productView
				.findViewById(R.id.tv_home_indicator);
		tv_product.setText(getResources().getString(R.string.purchase));
		View chartView = getActivity().getLayoutInflater().inflate(
				R.layout.indicator_view, null);
		ImageView img_chart = (ImageView) chartView
				.findViewById(R.id.img_home_indicator);
		img_chart.setImageResource(R.drawable.selector_home_chart);
		TextView tv_chart = (TextView) chartView
				.findViewById(R.id.tv_home_indicator);
		tv_chart.setText(getResources().getString(R.string.customer));
		View mineView = getActivity().getLayoutInflater().inflate(
				R.layout.indicator_view, null);
		ImageView img_mine = (ImageView) mineView
				.findViewById(R.id.img_home_indicator);
		img_mine.setImageResource(R.drawable.selector_home_mine);
		TextView tv_mine = (TextView) mineView
				.findViewById(R.id.tv_home_indicator);
		tv_mine.setText(getResources().getString(R.string.me));

		// setup() must run before tabs are added to a TabHost found by findViewById.
		mTabHost = (TabHost) root_view.findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mViewPager = (NestHorizontalMoveViewPager) root_view
				.findViewById(R.id.pager);
		// A limit of 3 keeps all four pages alive, so switching tabs does not recreate fragments.
		mViewPager.setOffscreenPageLimit(3);
		// The addTab order fixes both the tab index and the pager position, and both listeners
		// rely on them matching.
		mTabsAdapter = new TabsAdapter(getActivity(), mTabHost, mViewPager);
		mTabsAdapter.addTab(mTabHost.newTabSpec("home").setIndicator(homeView),
				HomeFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("product").setIndicator(productView),
				ShopFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("chart")
				.setIndicator(chartView), CustomerServiceFragment.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("mine").setIndicator(mineView),
				MineFragment.class, null);
	}

	public static class TabsAdapter extends FragmentPagerAdapter implements
			TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

		static final class TabInfo {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clss = _class;
				args = _args;
			}

		}

		/**
		 * TabHost needs content for each tab; this supplies an empty zero-size view because the
		 * pager shows the real page.
		 */
		static class DummyTabFactory implements TabHost.TabContentFactory {

			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		/**
		 * Uses the activity's fragment manager, and registers itself as the pager's adapter and as
		 * the listener for both widgets.
		 */
		public TabsAdapter(FragmentActivity activity, TabHost tabHost,
				ViewPager pager) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		/**
		 * Appends to mTabs and to the TabHost together so their indices line up, then notifies the
		 * pager of the new count.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mContext));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		/**
		 * Creates a new fragment from the stored class name and args. FragmentPagerAdapter calls
		 * it only when no fragment exists yet for that position.
		 */
		@Override
		public Fragment getItem(int position) {
			TabInfo info = mTabs.get(position);
			return Fragment.instantiate(mContext, info.clss.getName(),
					info.args);
		}

		@Override
		public void onTabChanged(String tabId) {
			int position = mTabHost.getCurrentTab();
			mViewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * Descendant focus is blocked while the tab changes so the tab bar does not take focus,
		 * then restored. setCurrentTab triggers onTabChanged, which sets the same pager item.
		 * Position 1, the purchase tab, hides the bar.
		 */
		@Override
		public void onPageSelected(int position) {
			widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);

			if (position == 1) {
				widget.setVisibility(View.GONE);
			} else {
				widget.setVisibility(View.VISIBLE);
			}
		}
	}

}
