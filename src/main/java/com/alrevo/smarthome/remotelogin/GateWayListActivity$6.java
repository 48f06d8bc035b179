/*
 * Turns a response string from a message into control logs: empty text raises a toast, otherwise
 * Gson parses the JSON list and passes it to the activity's showControlLog.
 */
package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.alrevo.smarthome.entity.ControlLog;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.List;

class GateWayListActivity$6 extends Handler {
		final GateWayListActivity activity; 
		GateWayListActivity$6 ( GateWayListActivity activity ){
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
				List<ControlLog> logList = gson.fromJson(result,	new GateWayListActivity$6$1(this).getType());
				// Gson returns null when the JSON body is the literal null, so that case shows the
				// second toast.
				if (logList != null) {
					activity.showControlLog(logList);
				} else {
					ToastUtil.showLongToast(activity.getApplicationContext(),
							"未获取到操作记录");
				}
			}
		};
	};
