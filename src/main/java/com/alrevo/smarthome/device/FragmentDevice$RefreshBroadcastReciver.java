package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentDevice$RefreshBroadcastReciver extends BroadcastReceiver
{
  final FragmentDevice this$0;

  FragmentDevice$RefreshBroadcastReciver(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.this$0.refreshData();
    this.this$0.typeList.clear();
    this.this$0.typeList.add("所有设备");
    this.this$0.typeList.addAll(this.this$0.dao.SelectDistinct("devin", "type"));
    this.this$0.mRadapte = new FragmentDevice$MyRightAdapte(this.this$0);
    this.this$0.mRadapte.notifyDataSetChanged();
    this.this$0.mLV_right.setAdapter(this.this$0.mRadapte);
  }
}
