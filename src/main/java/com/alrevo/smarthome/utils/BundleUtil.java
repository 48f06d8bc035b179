/*
 * Packs msg and addr into a new Bundle under the keys "title" and "tabname".
 */
package com.alrevo.smarthome.utils;

import android.os.Bundle;

public class BundleUtil {

    public static Bundle newInstance(String msg, String addr) {
        Bundle args = new Bundle();
        args.putString("title", msg);
        args.putString("tabname", addr);
        return args;
    }

}
