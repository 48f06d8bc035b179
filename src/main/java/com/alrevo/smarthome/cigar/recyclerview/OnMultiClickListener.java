/*
 * Passes at most one click per second to onMultiClick, and because lastClickTime is static that
 * limit is shared by every instance of every subclass.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;

        // Example: an accepted click at 10000 ms, a click at 10600 is dropped (600 < 1000), and
        // one at 11000 passes and resets the timer; dropped clicks leave the timer alone.
        if (elapsedTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onMultiClick(v);
        }

    }

    public abstract void onMultiClick(View v);
}
