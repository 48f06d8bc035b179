package com.alrevo.smarthome.device;

import android.content.DialogInterface;

class FragmentDevice$17
  implements DialogInterface.OnClickListener
{
  final FragmentDevice this$0;

  FragmentDevice$17(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.this$0.refreshData();
  }
}
