/*
 * Reads and writes single String, int and boolean values in a SharedPreferences file named per
 * call. Every method opens that file with mode 0, the private mode, and writes use commit, which
 * saves synchronously before returning. The sp and spEditor fields are simply overwritten by each
 * call.
 */
package com.alrevo.smarthome.cigar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    public Context mContext;
    public SharedPreferences sp;
    public SharedPreferences.Editor spEditor;

    /**
     * spKey and spValue are never assigned in this class; they only appear in toString.
     */
    public String spKey;
    public String spValue;

    public SharePreferenceUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 保存 String类型
     *
     * @param path  保存路径
     * @param key   key
     * @param value value
     */
    public void savePreferenceStr(String path, String key, String value) {

        spEditor = mContext.getSharedPreferences(path, 0).edit();
        spEditor.putString(key, value);
        // commit blocks the calling thread until the write finishes and returns whether it
        // succeeded; that result is ignored here.
        spEditor.commit();

    }

    /**
     * 保存 int类型
     *
     * @param path  保存路径
     * @param key   key
     * @param value value
     */
    public void savePreferenceInt(String path, String key, int value) {

        spEditor = mContext.getSharedPreferences(path, 0).edit();
        spEditor.putInt(key, value);
        spEditor.commit();

    }

    /**
     * 保存 boolean类型
     *
     * @param path  保存路径
     * @param key   key
     * @param value value
     */
    public void savePreferenceBoolean(String path, String key, boolean value) {
        spEditor = mContext.getSharedPreferences(path, 0).edit();
        spEditor.putBoolean(key, value);
        spEditor.commit();

    }

    /**
     * 功能: 根据key获取 String值
     *
     * @param path 保存路径
     * @param key  key
     * @return String 返回String值
     */
    public String getPreferenceStr(String path, String key) {

        sp = mContext.getSharedPreferences(path, 0);
        String spStr = null;
        if (sp != null) {
            // A missing key yields "" rather than null, and the else branch also returns "" when
            // the file handle is null.
            spStr = sp.getString(key, "");
        } else {
            spStr = "";
        }
        return spStr;
    }

    /**
     * 功能: 根据key获取 int值
     *
     * @param path 保存路径
     * @param key  key
     * @return int 返回int值
     */
    public int getPreferenceInt(String path, String key) {
        int spInt = 0;
        sp = mContext.getSharedPreferences(path, 0);
        if (sp != null) {
            // A missing key reads as 0, so a stored 0 and an absent key cannot be told apart; the
            // boolean getter likewise reads missing keys as false.
            spInt = sp.getInt(key, 0);
        } else {
            spInt = 0;
        }
        return spInt;
    }

    /**
     * 功能: 根据key获取 boolean值
     *
     * @param path 保存路径
     * @param key  key
     * @return boolean 返回boolean值
     */
    public boolean getPreferenceBoolean(String path, String key) {
        boolean spBoolean = false;
        sp = mContext.getSharedPreferences(path, 0);
        if (sp != null) {
            spBoolean = sp.getBoolean(key, false);
        } else {
            spBoolean = false;
        }
        return spBoolean;
    }

    public void deletePreferences(String path, String key) {
        spEditor = mContext.getSharedPreferences(path, 0).edit();
        // Removes only this one key; other keys in the file remain.
        spEditor.remove(key);
        spEditor.commit();
    }

    @Override
    public String toString() {
        return "SharePreferenceUtil [mContext=" + mContext + ", spKey=" + spKey
                + ", spValue=" + spValue + "]";
    }

}
