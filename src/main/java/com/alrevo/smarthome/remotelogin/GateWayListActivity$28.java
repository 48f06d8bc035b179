package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

/**
 * Cancel button. It only closes the shared confirm dialog.
 */
class GateWayListActivity$28
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$28(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
  }
}
