/*
 * Pages a list of prebuilt views in a ViewPager, adding a page's view on instantiate and removing
 * it on destroy, with titles from the titles array. Because getItemPosition returns POSITION_NONE,
 * every notifyDataSetChanged makes the pager drop and re-add its pages.
 */
package com.alrevo.smarthome.adapter;

import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

public class TabTitlePagerAdapter extends PagerAdapter {

	public List<View> views;
	public String[] titles;

	public TabTitlePagerAdapter(List<View> views,String[] titles) {
		this.views = views;
		this.titles=titles;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// The view itself is the page key, so isViewFromObject can compare by identity.
		return views.get(position);
	}



	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index when views outnumber titles; e.g. position 4 with 3 titles
        // uses titles[1].
        return titles[position % titles.length];
    }


    /**
     * No page state is saved or restored.
     */
    @Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
