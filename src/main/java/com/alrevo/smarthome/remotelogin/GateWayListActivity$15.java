/*
 * Click listener that dismisses the shared DialogUtil.confirmDialog and then runs an HttpTask
 * POST. The POST URL carries the deviceBindingId of the gateway at selectedGwPos in mdata. The
 * response is delivered to the activity's bindHandler.
 */
package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.DialogUtil;

class GateWayListActivity$15
  implements View.OnClickListener
{
  final GateWayListActivity activity;

  GateWayListActivity$15(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
    // selectedGwPos must be a valid index into mdata, or get throws before any request is sent.
    String url = "https://cloud.example:11000/api/DeviceBinding?deviceBindingId=" + ((GateWayInfo)activity.mdata.get(activity.selectedGwPos)).getDeviceBindingId();
    new HttpTask().execute(new TaskParameter[] { new TaskParameter(activity.bindHandler, url, null, null, null, TaskParameter.TYPE_POST) });
  }
}
