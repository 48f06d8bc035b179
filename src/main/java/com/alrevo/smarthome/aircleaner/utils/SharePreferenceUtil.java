/*
 * Wraps Android SharedPreferences for reading and writing string, int and boolean values, and for
 * removing a key, in a file named on each call. Every method reopens that file with MODE_PRIVATE
 * from the Context given to the constructor. Each write uses a new editor and commit, which writes
 * synchronously before returning.
 */
package com.alrevo.smarthome.aircleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference 存储基本工具类
 *
 */
public class SharePreferenceUtil {

    public SharedPreferences sp;
    public Context mContext;
    public SharedPreferences.Editor spEditor;
    /**
     * spKey and spValue are public, and within this class they are read only by toString.
     */
    public String spKey;
    public String spValue;
    public SharePreferenceUtil(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Each write stores its editor in spEditor, so the field holds whichever editor was used last
     * by any method.
     */
    public void savePreferenceStr(String prefFileName,String key, String value) {
        spEditor = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE).edit();
        spEditor.putString(key, value);
        spEditor.commit();
    }

    public void savePreferenceInt(String prefFileName, String key, int value) {
        spEditor = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE).edit();
        spEditor.putInt(key, value);
        spEditor.commit();
    }

    public void savePreferenceBoolean(String prefFileName, String key, boolean value) {
        spEditor = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE).edit();
        spEditor.putBoolean(key, value);
        spEditor.commit();
    }
    public String getPreferenceStr(String prefFileName,String key) {

        sp = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        if (sp != null) {
            // A missing key returns the same default as a stored one would: "" here, 0 and false
            // in the other getters, so callers cannot tell them apart. A value stored under
            // another type makes the get call throw ClassCastException.
            return sp.getString(key, "");
        }
        return "";
    }
    public int getPreferenceInt(String prefFileName, String key) {
        sp = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getInt(key, 0);
        }
        return 0;
    }

    public boolean getPreferenceBoolean(String prefFileName, String key) {
        sp = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(key, false);
        }
        return false;
    }

    public void deletePreferences(String prefFileName,String key) {
        spEditor = mContext.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE).edit();
        spEditor.remove(key);
        spEditor.commit();
    }

    @Override
    public String toString() {
        return "SharePreferenceUtil [mContext=" + mContext + ", spKey=" + spKey
                + ", spValue=" + spValue + "]";
    }
}
