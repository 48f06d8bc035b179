package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.DialogUtil;

/**
 * Confirm button for logout. It closes the dialog and sends a request to the Logout endpoint, and
 * logoutHandler handles the reply.
 */
class GateWayListActivity$24
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$24(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
    TaskParameter parameter = new TaskParameter(activity.logoutHandler, "https://cloud.example:11000/api/Account/Logout", null, null, null, 1);
    new HttpTask().execute(new TaskParameter[] { parameter });
  }
}
