package com.alrevo.smarthome.device;

import android.os.Message;
import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

class FragmentDevice$20 implements View.OnClickListener
{
  final FragmentDevice this$0;

  FragmentDevice$20(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onClick(View view)
  {
	DialogUtil.confirmDialog.dismiss();
	Message msg = Message.obtain();
	msg.what = 1;
	this.this$0.refreshHandler.sendMessage(msg);
    new FragmentDevice$20$1(this).start();
  }
}
