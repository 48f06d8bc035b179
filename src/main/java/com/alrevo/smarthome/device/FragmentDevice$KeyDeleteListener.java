/*
 * Confirm choice of the key delete dialog. It sends a fixed hex command ending in the key's netId,
 * encoded according to encryptTag, then deletes the device row by id through dao and refreshes the
 * list.
 */
package com.alrevo.smarthome.device;

import android.content.DialogInterface;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;

class FragmentDevice$KeyDeleteListener
  implements DialogInterface.OnClickListener
{
  final FragmentDevice fragment;

  FragmentDevice$KeyDeleteListener(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (SmartHomeApplication.encryptTag)
      this.fragment.mContext.mSocketService.sendCommand(HexUtil.toBytesCommand("5452414E5350424f44" + this.fragment.ondev.getNetId()));
    else
      this.fragment.mContext.mSocketService.sendCommand(HexConverter.hexToBytes("5452414E5350424f44" + this.fragment.ondev.getNetId()));
    // The result of sendCommand is not checked; the row is removed right after the call.
    this.fragment.dao.deleteDevIn(this.fragment.ondev.getId());
    this.fragment.refreshData();
  }
}
