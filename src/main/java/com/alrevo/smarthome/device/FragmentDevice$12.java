package com.alrevo.smarthome.device;

import android.view.View;

class FragmentDevice$12
  implements View.OnClickListener
{
  final FragmentDevice this$0;

  FragmentDevice$12(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.this$0.mContext.onBackPressed();
  }
}
