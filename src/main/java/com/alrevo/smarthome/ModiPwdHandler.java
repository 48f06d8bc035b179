/*
 * Turns the codes posted by ModiPwdActivity.changePassword into UI, and every known code closes
 * the progress dialog. 100 shows the success toast and opens ActivityHome, 101 the modify-failed
 * toast, and 102 the network-error toast. Unknown codes leave the dialog open.
 */
package com.alrevo.smarthome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.util.ToastUtil;

class ModiPwdHandler extends Handler {

	final ModiPwdActivity host;

	ModiPwdHandler(ModiPwdActivity modiPwdActivity) {
		host = modiPwdActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		switch (message.what) {
		
			case 100:
				host.dismissDialog();
				ToastUtil.showLongToast(host, R.string.modifypwdok);
				host.startActivity(new Intent(host,ActivityHome.class));
				break;
			case 101:
				host.dismissDialog();
				ToastUtil.showLongToast(host, R.string.modifypwdfail);
				break;
			case 102:
				host.dismissDialog();
				ToastUtil.showLongToast(host, R.string.networkerr);
				break;
			default:
				break;

		}
	}
	

}
