package com.alrevo.smarthome.device;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.LoadingDialog2;
import com.alrevo.smarthome.util.ToastUtil;

class FragmentDevice$2 extends Handler
{
  final FragmentDevice this$0;

  FragmentDevice$2(FragmentDevice fragment)
  {
    this.this$0 = fragment;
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
    	if (SmartHomeApplication.isConnected){
	    	this.this$0.myAlertDialog = new LoadingDialog2(this.this$0.mContext, this.this$0.getString(R.string.ptr_refreshing));
	        this.this$0.myAlertDialog.show();
    	}
    	return;
    case 2:
    	if (this.this$0.myAlertDialog != null){
	    	this.this$0.myAlertDialog.dismiss();
    	}
    	ToastUtil.showShortToast(this.this$0.mContext, (String)message.obj);
    	return;
    }
    
  }
}
