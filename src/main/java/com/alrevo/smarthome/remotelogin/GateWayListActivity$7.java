package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.task.TaskResult;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

	/**
	 * Connection info reply. msg.obj must be a TaskResult; anything else counts as a failure.
	 */
	class GateWayListActivity$7 extends Handler {
		final GateWayListActivity activity;
		GateWayListActivity$7 ( GateWayListActivity activity ){
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			TaskResult ret = null;
			if (msg.obj instanceof TaskResult) {
				ret = (TaskResult) msg.obj;
			} else {
				ToastUtil.showShortToast(activity, "获取连接信息失败！");
				activity.dismissDialog();
				return;
			}

			// Only a non-empty result is passed on. Both failure paths close the dialog here, and
			// success does not.
			if (!StringUtils.isEmpty(ret.getResult())) {
				activity.InsertConnentionInfo(ret);
			} else {
				ToastUtil.showShortToast(activity, "获取连接信息失败！");
				activity.dismissDialog();
			}
		}
	};
