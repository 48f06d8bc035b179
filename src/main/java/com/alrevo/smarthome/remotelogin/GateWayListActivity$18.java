package com.alrevo.smarthome.remotelogin;

import android.widget.CompoundButton;

/**
 * Copies the checkbox state into rememberPwd on every change, both checking and unchecking.
 */
class GateWayListActivity$18
  implements CompoundButton.OnCheckedChangeListener
{
  final GateWayListActivity activity;

  GateWayListActivity$18(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
      activity.rememberPwd = true;
    else
      activity.rememberPwd = false;
  }
}
