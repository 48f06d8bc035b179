// Stand-in for ViewPagerIndicator's TitlePageIndicator (only an apklib on the old support
// ViewPager exists): the page titles of an androidx ViewPager in a row, the current one
// highlighted; tapping a title opens its page.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TitlePageIndicator extends LinearLayout {

    private ViewPager viewPager;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Styled attributes go only to LinearLayout. The library's indicator reads its colours, text
     * size and footer from them and draws the titles itself.
     */
    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * A pager with no adapter is accepted here and shows no titles, whereas the library's
     * setViewPager throws IllegalStateException.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight();
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    buildTitles();
                }
            });
        }
        buildTitles();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        highlight();
    }

    private void buildTitles() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding, 0, padding);
            title.setOnClickListener(v -> setCurrentItem(page));
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean current = i == viewPager.getCurrentItem();
            title.setTextColor(current ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
            title.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
