/*
 * Base for the lock fragments. It caches the host activity and its fragment manager when the
 * fragment is created, and adds typed view lookup inside a given parent view.
 */
package com.alrevo.smarthome.smartlock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class BaseFragment extends Fragment
{
	private FragmentActivity mActivity;
	private FragmentManager fgmr;
	private AlertDialog myDialog;
	
	public BaseFragment()
	{
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The fragment is attached by onCreate, so getActivity returns the host here; both fields
		// are set before super.onCreate.
		mActivity = getActivity();
		fgmr = mActivity.getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}

  


	/**
	 * 找到界面上的控件
	 */
	public <T extends View> T findView(int resId,View fatherView){
		// Unchecked cast; a wrong T fails where the result is assigned.
		return (T)fatherView.findViewById(resId);	
	}

}
