package com.alrevo.smarthome.device;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

public class FragmentDevice$DrawerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FragmentDevice this$0;

  public FragmentDevice$DrawerItemClickListener(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if ("所有设备".equals(this.this$0.typeList.get(position)))
      this.this$0.type = "";
    else
      this.this$0.type = (" type = " + DatabaseUtils.sqlEscapeString((String)this.this$0.typeList.get(position)));
    this.this$0.devFilt.setText((String)this.this$0.typeList.get(position) + ":");
    this.this$0.refreshData();
    this.this$0.mDrawerLayout.closeDrawer(this.this$0.mRlyoutDev);
  }
}
