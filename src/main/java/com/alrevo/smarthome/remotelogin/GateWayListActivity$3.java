/*
 * Handler for HTTP responses carried as a String in message.obj. An empty response shows a long
 * toast and dismisses the activity's dialog. Any other response goes to DisposalResult together
 * with message.arg1, passed along unchanged.
 */
package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

class GateWayListActivity$3 extends Handler
{
  final GateWayListActivity activity;

  GateWayListActivity$3(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // The cast throws ClassCastException if obj holds a non-String value.
    String response = (String)message.obj;
    if (StringUtils.isEmpty(response))
    {
      ToastUtil.showLongToast(activity.getApplicationContext(), "未收到返回数据");
      activity.dismissDialog();
    }
    else
    {
      activity.DisposalResult(response, message.arg1);
    }
  }
}
