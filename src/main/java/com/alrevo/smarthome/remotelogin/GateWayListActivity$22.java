/*
 * Keeps at most one group of mlist expanded. When a group expands, every other index from zero up
 * to the adapter's group count is collapsed.
 */
package com.alrevo.smarthome.remotelogin;

import android.widget.ExpandableListView;

class GateWayListActivity$22
  implements ExpandableListView.OnGroupExpandListener
{
  final GateWayListActivity activity;

  GateWayListActivity$22(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGroupExpand(int groupPosition)
  {
    for (int i = 0; i < activity.exadapter.getGroupCount(); i++)
      if (groupPosition != i)
        activity.mlist.collapseGroup(i);
  }
}
