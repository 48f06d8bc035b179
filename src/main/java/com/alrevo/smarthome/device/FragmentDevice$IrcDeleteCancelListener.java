/*
 * Cancel button of the IRC delete prompt: it only dismisses the shared confirmDialog of
 * DialogUtil, leaving the device and the list unchanged.
 */
package com.alrevo.smarthome.device;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

class FragmentDevice$IrcDeleteCancelListener implements View.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$IrcDeleteCancelListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	DialogUtil.confirmDialog.dismiss();
  }
}
