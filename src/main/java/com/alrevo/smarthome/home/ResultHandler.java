/*
 * Relays each Message to ExitAppDialogFragment.DisposalResult, casting obj to the reply string and
 * passing arg1 and arg2.
 */
package com.alrevo.smarthome.home;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler{
		final ExitAppDialogFragment fragment;
		ResultHandler(ExitAppDialogFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result=(String) msg.obj;
			fragment.DisposalResult(result,msg.arg1,msg.arg2);
		}
			
	}
