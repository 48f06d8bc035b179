/*
 * Wraps SharedPreferences so that each call names its own preferences file and key and opens that
 * file in private mode every time. Writes go through commit, which saves synchronously on the
 * calling thread. The fields sp and spEditor are overwritten by each call, so they hold only what
 * the latest call used.
 */
package com.alrevo.smarthome.smartlock.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	public SharedPreferences sp;
	public SharedPreferences.Editor spEditor;
	public Context mContext;
	public String spKey;
	public String spValue;

	public SharePreferenceUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 保存字符串
	 */
	public void savePreferenceStr(String name, String key, String value) {
		spEditor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		spEditor.putString(key, value);
		spEditor.commit();
	}

	public void savePreferenceInt(String name, String key, int value) {
		spEditor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		spEditor.putInt(key, value);
		spEditor.commit();
	}

	public void savePreferenceBoolean(String name, String key, boolean value){
		spEditor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		spEditor.putBoolean(key, value);
		spEditor.commit();
	}

	/**
	 * 返回字符串
	 */
	public String getPreferenceStr(String name, String key) {
		// A missing key reads as "", and getPreferenceInt and getPreferenceBoolean likewise fall
		// back to 0 and false, so a stored default cannot be told apart from an absent key.
		sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		String value = "";
		if (sp != null) {
			value = sp.getString(key, "");
		}
		return value;
	}

	public int getPreferenceInt(String name, String key) {
		sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		int pro = 0;
		if (sp != null) {
			pro = sp.getInt(key, 0);
		}
		return pro;
	}

    public boolean getPreferenceBoolean(String name, String key){
		sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		boolean isScreen = false;
		if (sp != null) {
			isScreen = sp.getBoolean(key, false);
		}
		return isScreen;
    }

	public void deletePreferences(String name, String key) {
		spEditor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		// Removing a key that is absent still commits and leaves the file unchanged.
		spEditor.remove(key);
		spEditor.commit();
	}

	@Override
	public String toString() {
		return "SharePreferenceUtil [mContext=" + mContext + ", spKey=" + spKey
				+ ", spValue=" + spValue + "]";
	}
}
