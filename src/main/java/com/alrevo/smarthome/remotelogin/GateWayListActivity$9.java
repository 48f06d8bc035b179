/*
 * Forwards each received message to the activity's DisposalResult, passing obj cast to String
 * together with both integer arguments unchanged.
 */
package com.alrevo.smarthome.remotelogin;

import android.os.Handler;
import android.os.Message;

class GateWayListActivity$9 extends Handler{
		final GateWayListActivity activity;
		GateWayListActivity$9 ( GateWayListActivity activity ){
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.DisposalResult((String)msg.obj,msg.arg1,msg.arg2);}
	};
