/*
 * Reloads the device list and rebuilds the drawer's type list whenever the device-refresh
 * broadcast arrives.
 */
package com.alrevo.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentDevice$RefreshBroadcastReciver extends BroadcastReceiver
{
  final FragmentDevice fragment;

  FragmentDevice$RefreshBroadcastReciver(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.fragment.refreshData();
    // The list is cleared and refilled with the fixed first entry plus every distinct type in the
    // devin table. It is then bound through a new adapter.
    this.fragment.typeList.clear();
    this.fragment.typeList.add("所有设备");
    this.fragment.typeList.addAll(this.fragment.dao.SelectDistinct("devin", "type"));
    this.fragment.mRadapte = new FragmentDevice$MyRightAdapte(this.fragment);
    this.fragment.mRadapte.notifyDataSetChanged();
    this.fragment.mLV_right.setAdapter(this.fragment.mRadapte);
  }
}
