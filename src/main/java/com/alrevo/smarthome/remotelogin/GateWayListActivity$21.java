package com.alrevo.smarthome.remotelogin;

import android.view.View;
import android.widget.ExpandableListView;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.utils.StringUtils;

/**
 * Tapping a gateway makes it the selection and opens the menu. Returning true stops the group from
 * expanding.
 */
class GateWayListActivity$21
  implements ExpandableListView.OnGroupClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$21(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id)
  {
    activity.selectedGwPos = groupPosition;
    activity.selectedGw = ((GateWayInfo)activity.mdata.get(groupPosition));
    activity.selectedGwId = activity.selectedGw.getId();
    SmartHomeApplication.deviceBindingId = activity.selectedGw.getDeviceBindingId();
    // ddnsAddress uses the gateway id when the name is empty.
    if (StringUtils.isEmpty(activity.selectedGw.getName()))
      SmartHomeApplication.gateWayName = activity.selectedGw.getId();
    else
      SmartHomeApplication.gateWayName = activity.selectedGw.getName();
    activity.showMenu(activity.menuList);
    return true;
  }
}
