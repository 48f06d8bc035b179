/*
 * Declares the login operations: a remote login tied to a context, activity and fragment, two
 * further login variants, and showing and dismissing a loading dialog.
 */
package com.alrevo.smarthome.logic;

import android.app.Activity;
import android.content.Context;

import com.alrevo.smarthome.reuse.BaseFragment;

/**
 * 登录逻辑接口
 * 
 */

public interface LoginLogic {

	public void RemoteLogin(Context context, Activity mactivity, String url,
			String userName, String passWord, BaseFragment mfragment);
	
	public void RemoteLoginNew(String userName, String passWord, String url);
	
	public void RemoteLoginNew();

	public void ShowLoading(String msg);
	
	public void dismissDialog();
}
