package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

/**
 * Cancel button. It only closes the shared confirm dialog.
 */
class GateWayListActivity$33$2
  implements View.OnClickListener
{
  final GateWayListActivity$33 parent;

  GateWayListActivity$33$2(GateWayListActivity$33 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
  }
}
