/*
 * Builds the long-press menu for the device list: three items in group 0 and order 0. Their ids
 * are the select, delete and quit constants of FragmentDevice, and their labels are the Chinese
 * words for settings, delete and cancel.
 */
package com.alrevo.smarthome.device;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class FragmentDevice$DevContextMenuListener
  implements View.OnCreateContextMenuListener
{
  final FragmentDevice fragment;

  FragmentDevice$DevContextMenuListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
    menu.add(0, FragmentDevice.CONTEXTMENU_SELECT, 0, "设置");
    menu.add(0, FragmentDevice.CONTEXTMENU_DELETE, 0, "删除");
    menu.add(0, FragmentDevice.CONTEXTMENU_QUIT, 0, "取消");
  }
}
