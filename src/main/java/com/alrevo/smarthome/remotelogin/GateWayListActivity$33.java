package com.alrevo.smarthome.remotelogin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.DialogUtil;

import java.io.Serializable;

/**
 * Acts on the gateway chosen earlier, activity.selectedGwPos, not on the clicked position, which
 * only selects the action.
 */
class GateWayListActivity$33 implements AdapterView.OnItemClickListener {
	final GateWayListActivity activity;
	GateWayListActivity$33( GateWayListActivity activity ){
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Menu order is 0 login, 1 edit, 2 delete, 3 binding info, 4 user list, 5 control log;
			// reordering the menu rows means reordering these cases.
			switch (position) {
			case 0:
				activity.loginGateWay(activity.selectedGwPos);
				break;
			case 1:
				Intent intent = new Intent(activity, BindDevActivity.class);
				intent.putExtra("oprType", "edit");
				intent.putExtra("wifidev", (Serializable) activity.mdata.get(activity.selectedGwPos));
				// Request code 2 marks this edit result in the activity's result callback.
				activity.startActivityForResult(intent, 2);
				break;
			case 2:
				DialogUtil.showConfirmDialog(activity, "确定删除此网关？", new GateWayListActivity$33$1(this),
						new GateWayListActivity$33$2(this));
				break;
			case 3:
				// 获取设备绑定信息
				String getBindListUrl = "https://api.example:11000/api/DeviceBinding?deviceBindingId="
						+ activity.mdata.get(
								activity.selectedGwPos).getDeviceBindingId();
				new HttpTask()
						.execute(new TaskParameter(activity.bindHandler,
								getBindListUrl, null, null, null,
								1));
				break;
			case 4:
				// 获取设备管理用户列表
				String deviceUserListUrl = "https://api.example:11000/api/DeviceUser?deviceBindingId="
						+ activity.mdata.get(
								activity.selectedGwPos).getDeviceBindingId();
				new HttpTask()
						.execute(new TaskParameter(
								activity.getDeviceUserListHandler,
								deviceUserListUrl, null, null, null,
								2));
				break;
			case 5:
				String controlLogUrl = "https://api.example:11000/api/ControlLog?deviceBindingId="
						+ activity.mdata.get(
								activity.selectedGwPos).getDeviceBindingId();
				new HttpTask().execute(new TaskParameter(
						activity.getControlLogHandler, controlLogUrl, null, null,
						null, 2));
				break;
			default:
				break;
			}
			// Runs after every case, unknown positions included, so any open controlLogDialog is
			// always dismissed.
			if (activity.controlLogDialog != null) {
				activity.controlLogDialog.dismiss();
			}
		}
	};
