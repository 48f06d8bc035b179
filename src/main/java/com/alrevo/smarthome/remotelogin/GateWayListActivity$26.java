package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

/**
 * Cancel button. It only closes the shared confirm dialog.
 */
class GateWayListActivity$26
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$26(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
  }
}
