package com.alrevo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call opens the named file; sp and spEditor only keep the last one used.
 */
public class SharePreferenceUtil {

	public SharedPreferences sp;
	public SharedPreferences.Editor spEditor;
	public String spKey;
	public String spValue; 
	public Context mContext;
	public SharePreferenceUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	public void savePreference(String name, String key, String value){
		spEditor = mContext.getSharedPreferences(name, //访问模式 私有模式(只有自己的应用可以读写)
                Context.MODE_PRIVATE)//获取编辑器，准备向SP文件中写入数据
                .edit(); 
		spEditor.putString(key, value);
		// commit writes synchronously on the calling thread; its success result is ignored.
		spEditor.commit();
	}
	
	public String getPreference(String name, String key){
		sp = mContext.getSharedPreferences(name, //访问模式 私有模式(只有自己的应用可以读写)
                Context.MODE_PRIVATE); //获取接口，准备从SP文件中读取数据
		if(sp !=null){
			// A missing key yields "".
			return sp.getString(key, "");
		}
		return "";
	}

	@Override
	public String toString() {
		return "SharePreferenceUtil [mContext=" + mContext + ", spKey=" + spKey
				+ ", spValue=" + spValue + "]";
	}
	
	public void savePreference(String name, String key, int vaule){
		spEditor = mContext.getSharedPreferences(name, //访问模式 私有模式(只有自己的应用可以读写)
                Context.MODE_PRIVATE)//获取编辑器，准备向SP文件中写入数据
                .edit(); 
		spEditor.putInt(key, vaule);
		spEditor.commit();
	}
	
	public int getPreferenceInt(String name, String key){
		sp = mContext.getSharedPreferences(name, //访问模式 私有模式(只有自己的应用可以读写)
                Context.MODE_PRIVATE); //获取接口，准备从SP文件中读取数据
		if(sp!=null){
			// A missing key yields 0. A key that holds a non-int value makes getInt throw
			// ClassCastException.
			return sp.getInt(key, 0);
		}
		return 0;
	}

	/**
	 * For an int kept as a list position, after the row at deleted is removed: it moves up one when
	 * a row above it goes, and falls back to 0 (as when unset) when its own row goes.
	 */
	public void keepPositionAfterDelete(String name, String key, int deleted){
		int position = getPreferenceInt(name, key);
		if (deleted < position) {
			savePreference(name, key, position - 1);
		} else if (deleted == position) {
			savePreference(name, key, 0);
		}
	}

}
