package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.util.ToastUtil;

/**
 * Handles the result of an update. Codes 0 to 2 show an error toast, and code 3 opens the home
 * screen. Every case closes the dialog first.
 */
class GateWayListActivity$11 extends Handler
{
  final GateWayListActivity activity;

  GateWayListActivity$11(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 0:
      activity.dismissDialog();
      ToastUtil.showLongToast(activity.getApplicationContext(), "IO异常");
      break;
    case 1:
      activity.dismissDialog();
      ToastUtil.showLongToast(activity.getApplicationContext(), "SQLException");
      break;
    case 2:
      activity.dismissDialog();
      ToastUtil.showLongToast(activity.getApplicationContext(), "Error");
      break;
    case 3:
    {
      activity.dismissDialog();
      ToastUtil.showLongToast(activity.getApplicationContext(), "更新完毕");
      // The home screen receives the selected gateway and the number of gateways in mdata.
      Intent intent = new Intent(activity, ActivityHome.class);
      intent.putExtra("gateWayInfo", activity.selectedGw);
      intent.putExtra("gateWayCount", activity.mdata.size());
      activity.startActivity(intent);
      break;
    }
    default:
      break;
    }
  }
}
