/*
 * Confirm button of the IRC delete prompt. It closes the dialog, sends the gateway a fixed hex
 * command followed by the device's netId, removes the device row by id through dao and reloads the
 * list.
 */
package com.alrevo.smarthome.device;

import android.view.View;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.DialogUtil;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;

class FragmentDevice$IrcDeleteListener implements View.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$IrcDeleteListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	DialogUtil.confirmDialog.dismiss();
    // encryptTag chooses the encoder for the same hex text: HexUtil.toBytesCommand when set,
    // HexConverter.hexToBytes otherwise.
    if (SmartHomeApplication.encryptTag)
      this.fragment.mContext.mSocketService.sendCommand(HexUtil.toBytesCommand("5452414E5350524D495243" + this.fragment.ondev.getNetId()));
    else
      this.fragment.mContext.mSocketService.sendCommand(HexConverter.hexToBytes("5452414E5350524D495243" + this.fragment.ondev.getNetId()));
    this.fragment.dao.deleteDevIn(this.fragment.ondev.getId());
    this.fragment.refreshData();
  }
}
