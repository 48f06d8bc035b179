package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.util.ToastUtil;

/**
 * Handles the bind reply. A null response is ignored entirely, and the dialog stays open.
 */
class GateWayListActivity$2 extends Handler
{
  final GateWayListActivity activity;

  GateWayListActivity$2(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    String response = (String)message.obj;
    if (response != null)
    {
      ResultData resultData = new Gson().fromJson(response, ResultData.class);
      Log.e("binddevActivity 返回值", resultData.toString());
      // parseBoolean accepts "true" in any case once trimmed. Any other text counts as failure.
      if (Boolean.parseBoolean(resultData.getOk().trim()))
      {
        activity.dismissDialog();
        ToastUtil.showLongToast(activity, "绑定网关成功！");
        // On success the gateway list is reloaded so the new binding appears.
        activity.getGwList(2, "https://cloud.example:11000/api/DeviceBinding", activity.getString(R.string.searchinggw));
      }
      else
      {
        activity.dismissDialog();
        ToastUtil.showLongToast(activity, "绑定网关失败！" + resultData.getMsg());
      }
    }
  }
}
