/*
 * Handles taps in the right-hand type drawer by turning the tapped type into a SQL filter, showing
 * it in the filter label, reloading the device list and closing the drawer.
 */
package com.alrevo.smarthome.device;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

public class FragmentDevice$DrawerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FragmentDevice fragment;

  public FragmentDevice$DrawerItemClickListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Index 0 is the no-filter entry, so type becomes empty; any other entry becomes a clause like
    // type = 'IRC' with the value quoted and escaped.
    if ("所有设备".equals(this.fragment.typeList.get(position)))
      this.fragment.type = "";
    else
      this.fragment.type = (" type = " + DatabaseUtils.sqlEscapeString(this.fragment.typeList.get(position)));
    this.fragment.devFilt.setText(this.fragment.typeList.get(position) + ":");
    this.fragment.refreshData();
    this.fragment.mDrawerLayout.closeDrawer(this.fragment.mRlyoutDev);
  }
}
