package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.view.View;

/**
 * Opens BindDevActivity in "add" mode. Request code 1 identifies its result when it returns.
 */
class GateWayListActivity$19
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$19(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(activity, BindDevActivity.class);
    intent.putExtra("oprType", "add");
    activity.startActivityForResult(intent, 1);
  }
}
