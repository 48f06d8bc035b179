/*
 * Confirm button of the refresh dialog: it closes the dialog, queues code 1 so
 * FragmentDevice$RefreshHandler shows the loading dialog, then starts the device search on its own
 * thread.
 */
package com.alrevo.smarthome.device;

import android.os.Message;
import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

class FragmentDevice$RefreshListener implements View.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$RefreshListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	DialogUtil.confirmDialog.dismiss();
	Message msg = Message.obtain();
	msg.what = 1;
	this.fragment.refreshHandler.sendMessage(msg);
    new FragmentDevice$RefreshListener$SearchThread(this).start();
  }
}
