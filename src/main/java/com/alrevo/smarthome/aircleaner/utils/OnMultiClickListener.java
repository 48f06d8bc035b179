/*
 * Passes a click on to onMultiClick only when at least 1000 ms have passed since the last accepted
 * click; the first click always passes because lastClickTime starts at 0.
 */
package com.alrevo.smarthome.aircleaner.utils;

import android.view.View;

/**
 * 防止快速双击时会打开多个同一个界面
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one accepted click on any view blocks clicks on every view that uses this
     * listener for the next second.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
