/*
 * Drops clicks that come too soon after the last click it passed on. Only lastClickTime is kept
 * between calls, and it is measured on elapsedRealtime, which does not move when the wall clock is
 * changed.
 */
package com.alrevo.fingerprint.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on to the view's IMultiClickView unless it follows the last one handed on within
 * 1000 ms, so a quick double tap does not run an action twice.
 */
public class MultiClickListener implements IMultiClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    private IMultiClickView mClickView;

    public MultiClickListener(IMultiClickView clickView) {
        mClickView = clickView;
    }

    @Override
    public void onDealMultiClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: clicks at 5000, 5400 and 6100 ms are passed, dropped (400 < 1000) and passed
        // (1100). A dropped click leaves lastClickTime unchanged, so it does not push the window
        // back.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            mClickView.onMultiClickResult(v);
        }
    }
}
