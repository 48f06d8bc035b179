/*
 * Cancel button of the refresh confirm dialog: it only closes DialogUtil.confirmDialog, leaving
 * the device list and the socket untouched.
 */
package com.alrevo.smarthome.device;

import android.view.View;

import com.alrevo.smarthome.util.DialogUtil;

class FragmentDevice$RefreshCancelListener implements View.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$RefreshCancelListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	DialogUtil.confirmDialog.dismiss();
  }
}
