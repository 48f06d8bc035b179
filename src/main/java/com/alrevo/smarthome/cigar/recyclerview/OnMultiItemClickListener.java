/*
 * Throttles item clicks: onItemClick forwards to onMultiItemClick only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last forwarded click, and drops the click
 * otherwise, so clicks at 5000 and 5600 ms forward only the first.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import android.view.View;
import android.widget.AdapterView;

/**
 * @Description: 避免多次点击
 */
public abstract class OnMultiItemClickListener implements AdapterView.OnItemClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Static, so one timestamp is shared by every instance; it starts at 0, so the first click
     * always passes.
     */
    private static long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME){
            lastClickTime = currentTime;
            onMultiItemClick(parent, view, position, id);
        }
    }

    public abstract void onMultiItemClick(AdapterView<?> parent, View view, int position, long id);

}
