package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.DialogUtil;

/**
 * Delete confirm button. It closes the dialog, then calls getGwList with type 4 and the
 * DeviceBinding URL of the selected gateway.
 */
class GateWayListActivity$33$1
  implements View.OnClickListener
{
  final GateWayListActivity$33 parent;

  GateWayListActivity$33$1(GateWayListActivity$33 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    DialogUtil.confirmDialog.dismiss();
    String url = "https://cloud.example:11000/api/DeviceBinding?deviceBindingId=" + ((GateWayInfo)parent.activity.mdata.get(parent.activity.selectedGwPos)).getDeviceBindingId();
    parent.activity.getGwList(4, url, parent.activity.getString(R.string.deleting));
  }
}
