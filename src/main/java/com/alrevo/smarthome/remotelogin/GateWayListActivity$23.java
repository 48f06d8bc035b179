/*
 * Click listener that dismisses DialogUtil.confirmDialog, starts MainActivity and finishes this
 * activity. Because of the finish, going back from MainActivity does not return here.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.view.View;

import com.alrevo.smarthome.MainActivity;
import com.alrevo.smarthome.util.DialogUtil;

class GateWayListActivity$23
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$23(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
    activity.startActivity(new Intent(activity, MainActivity.class));
    activity.finish();
  }
}
