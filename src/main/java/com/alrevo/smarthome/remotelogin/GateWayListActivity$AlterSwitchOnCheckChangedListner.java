package com.alrevo.smarthome.remotelogin;

import android.view.View;

import com.alrevo.smarthome.entity.DeviceUser;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;

import org.json.JSONException;
import org.json.JSONObject;

// 设置用户的操作权限
	class GateWayListActivity$AlterSwitchOnCheckChangedListner
			implements View.OnClickListener {
		final GateWayListActivity activity;
		public GateWayListActivity$AlterSwitchOnCheckChangedListner ( GateWayListActivity activity, String idcode,DeviceUser devuser){
			this.activity = activity;
			idCode = idcode;
			devUser = devuser;
		}
		String idCode;
		
		DeviceUser devUser;

		@Override
		public void onClick(View v) {
			// Only non-admin users change; clicking an admin does nothing. getIsAdmin and
			// getAllowAlterDevice must be non-null.
			if (devUser.getIsAdmin().equals("false")) {// 管理员不能修改权限
				JSONObject jo = new JSONObject();
				try {
					jo.put("userId", devUser.getUserId());
					jo.put("idCode", idCode);
					// Sends the inverse of the current flag; any value but "true" counts as off
					// and is turned on.
					if (devUser.getAllowAlterDevice().equals("true")) { // 允许操作，点击后关闭操作权限
						jo.put("allowAlterDevice", "false");
					} else { // 不允许操作，点击后开启操作权限
						jo.put("allowAlterDevice", "true");
					}
					// devUser itself is not changed here, so repeated clicks before a refresh send
					// the same value.
					new HttpTask().execute(new TaskParameter(
							activity.switchAlterAuthHandler, "https://api.example:11000/api/DeviceUser", jo, null,
							null, 3));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
