package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

/**
 * Handles the reply to a settings request. An empty response and a null parse result both show the
 * same "no data" toast.
 */
class GateWayListActivity$10 extends Handler
{
  final GateWayListActivity activity;

  GateWayListActivity$10(GateWayListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    String response = (String)message.obj;
    if (StringUtils.isEmpty(response))
    {
      ToastUtil.showLongToast(activity, "未收到返回数据");
    }
    else
    {
      ResultData resultData = new Gson().fromJson(response, ResultData.class);
      if (resultData == null)
      {
        ToastUtil.showLongToast(activity, "未收到返回数据");
      }
      else
      {
        String ok = resultData.getOk();
        // Success means the ok field contains "true". A null ok field counts as failure and shows
        // msg.
        if ((ok != null) && (ok.contains("true")))
        {
          ToastUtil.showLongToast(activity, "设置成功");
          // On success the user list of the selected gateway is fetched again. selectedGwPos must
          // still be a valid index into mdata.
          String url = "https://cloud.example:11000/api/DeviceUser?deviceBindingId=" + ((GateWayInfo)activity.mdata.get(activity.selectedGwPos)).getDeviceBindingId();
          new HttpTask().execute(new TaskParameter[] { new TaskParameter(activity.refreshDeviceUserListHandler, url, null, null, null, 2) });
        }
        else
        {
          ToastUtil.showLongToast(activity, "设置失败!" + resultData.getMsg());
        }
      }
    }
  }
}
