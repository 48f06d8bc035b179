package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.DeviceUser;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

/**
 * Handles the device user list reply and opens the user list view with it.
 */
class GateWayListActivity$4 extends Handler{
		final GateWayListActivity activity;
		GateWayListActivity$4 (GateWayListActivity activity){
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			// On a null or empty reply only a toast is shown, and deviceUserList keeps its
			// previous value.
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLongToast(activity.getApplicationContext(),
						"未收到返回数据");
			} else {
				Gson gson = new Gson();
				// Overwrites deviceUserList; a JSON null body yields null and takes the toast
				// branch.
				activity.deviceUserList = gson.fromJson(result,	new GateWayListActivity$4$1(this).getType());
				if (activity.deviceUserList != null) {
					if (SmartHomeApplication.DEBUG) {
						for (DeviceUser user : activity.deviceUserList) {
							Log.e("user", "conn:" + user.getIsConnected()
									+ "/phone:" + user.getmobilePhone() + "/" + user.getAllowAlterDevice());
						}
					}
					// Opens the list, whereas the $5 handler only refreshes the adapter.
					activity.showDeviceUserList(activity.deviceUserList);
				} else {
					ToastUtil.showLongToast(activity.getApplicationContext(),
							"未获取到用户列表，请绑定网关");
				}
			}
		};
	};
