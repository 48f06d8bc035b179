// Stand-in for githang's StatusBarCompat (no registry serves it): colours the activity's status bar.
package com.githang.statusbar;

import android.app.Activity;
import android.view.WindowManager;

public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * Unlike githang's, never switches the status bar to dark icons for pale colours.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
