package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

/**
 * Confirm button carrying a gateway and the requested on/off value. Both pass unchanged to
 * switchNoti after the dialog closes.
 */
class GateWayListActivity$25
  implements View.OnClickListener
{
  final GateWayListActivity activity;
  private final GateWayInfo wifiInfo;
  private final boolean trueOrFalse;

  GateWayListActivity$25(GateWayListActivity activity, GateWayInfo wifiInfo, boolean trueOrFalse)
  {
    this.activity = activity;
    this.wifiInfo = wifiInfo;
    this.trueOrFalse = trueOrFalse;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
    activity.switchNoti(this.wifiInfo, this.trueOrFalse);
  }
}
