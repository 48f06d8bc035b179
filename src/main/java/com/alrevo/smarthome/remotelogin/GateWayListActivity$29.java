package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.view.View;

import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.util.DialogUtil;

/**
 * Opens MainActivity. Unlike GateWayListActivity$23, it does not finish this activity.
 */
class GateWayListActivity$29
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$29(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
    activity.startActivity(new Intent(activity, MainActivity.class));
  }
}
