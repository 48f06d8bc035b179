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
 * Parses the user list the same way as the $4 handler, but refreshes the list already shown
 * instead of opening it.
 */
class GateWayListActivity$5 extends Handler {
		final GateWayListActivity activity;
		GateWayListActivity$5 ( GateWayListActivity activity ){
			this.activity = activity;	
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLongToast(activity.getApplicationContext(),
						"未收到返回数据");
			} else {
				Gson gson = new Gson();
				// Writes the same deviceUserList field as the $4 handler, so whichever reply
				// arrives last wins.
				activity.deviceUserList = gson.fromJson(result,	new GateWayListActivity$5$1(this).getType());
				if (activity.deviceUserList != null) {
					if (SmartHomeApplication.DEBUG) {
						for (DeviceUser user : activity.deviceUserList) {
							Log.e("user", "conn:" + user.getIsConnected()
									+ "/phone:" + user.getmobilePhone() + "/" + user.getAllowAlterDevice());
						}
					}
					// mUserListAdapter must already exist, which means the user list was opened
					// before this reply.
					activity.mUserListAdapter.notifyLv(activity.deviceUserList);
				} else {
					ToastUtil.showLongToast(activity.getApplicationContext(),
							"未获取到用户列表，请绑定网关");
				}
			}

		};
	};
