package com.alrevo.smarthome.remotelogin;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alrevo.smarthome.entity.DevSession;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.util.List;

/**
 * Copies the server session status onto the gateway list, matching idCode to the gateway id.
 */
class GateWayListActivity$8 extends Handler{
		final GateWayListActivity activity;
		GateWayListActivity$8 ( GateWayListActivity activity ){
			this.activity = activity;
		}

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			if (StringUtils.isEmpty(result)) {
				ToastUtil.showLongToast(activity.getApplicationContext(),
						"未收到返回数据");
			} else {
				Gson gson = new Gson();
				try {
					List<DevSession> ret = gson.fromJson(result,
							new GateWayListActivity$8$1(this).getType());
					// update wifi list。
					for (DevSession ssion : ret) {
						for (GateWayInfo info : activity.mdata) {
							// Nested loops cost sessions times gateways; a gateway with no
							// matching session keeps its old state.
							if (info.getId().equals(ssion.getIdCode())) {
								String dvstate = "0";
								// Maps server status to display state: 0 becomes "0", 1 becomes
								// "1", 3 becomes "2", and any other status becomes "0".
								switch (ssion.getStatus()) {
								case 0:
									dvstate = "0";
									break;
								case 1:
									dvstate = "1";
									break;
								case 3:
									dvstate = "2";
									break;
								default:
									break;
								}
								info.setConstate(dvstate);
							}
						}
					}
					activity.setAdapter();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					ToastUtil.showLongToast(activity, "服务器返回异常！");
				}
			}
			// Runs on every path, including an empty reply and a parse failure, so the dialog
			// always closes.
			activity.dismissDialog();
		};
	};
