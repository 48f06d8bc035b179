/*
 * Shows and hides the refresh progress for FragmentDevice by message code: 1 opens a
 * LoadingDialog2 with the refreshing text, and 2 closes it and toasts the text the message
 * carries. Any other code is ignored.
 */
package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.util.ToastUtil;

class FragmentDevice$RefreshHandler extends Handler
{
  final FragmentDevice fragment;

  FragmentDevice$RefreshHandler(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
    	return;
    case 1:
    	// No dialog opens while SmartHomeApplication.isConnected is false, so a later code 2 finds
    	// myAlertDialog null or holding an older dialog.
    	if (SmartHomeApplication.isConnected){
	    	this.fragment.myAlertDialog = new LoadingDialog2(this.fragment.mContext, this.fragment.getString(R.string.ptr_refreshing));
	        this.fragment.myAlertDialog.show();
    	}
    	return;
    case 2:
    	if (this.fragment.myAlertDialog != null){
	    	this.fragment.myAlertDialog.dismiss();
    	}
    	// obj must be a String; any other type makes this cast throw.
    	ToastUtil.showShortToast(this.fragment.mContext, (String)message.obj);
    	return;
    }
    
  }
}
