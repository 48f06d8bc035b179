package com.alrevo.smarthome.device;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

class FragmentDevice$15 implements View.OnClickListener
{
  final FragmentDevice this$0;

  FragmentDevice$15(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onClick(View view)
  {
	DialogUtil.confirmDialog.dismiss();
  }
}
