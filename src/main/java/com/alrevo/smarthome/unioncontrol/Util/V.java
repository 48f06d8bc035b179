/*
 * Shorthand for findViewById on an Activity or a root view, with the result typed by what the
 * caller assigns it to.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import android.app.Activity;
import android.view.View;

public class V {
    
    public static <T extends View> T f(Activity context, int id) {
            return context.findViewById(id);
    }

    public static <T extends View> T f(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
