package com.alrevo.smarthome.device;

import android.content.DialogInterface;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;

class FragmentDevice$16
  implements DialogInterface.OnClickListener
{
  final FragmentDevice this$0;

  FragmentDevice$16(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (SmartHomeApplication.encryptTag)
      this.this$0.mContext.mSocketService.sendCommand(HexUtil.toBytesCommand("5452414E5350424f44" + this.this$0.ondev.getNetId()));
    else
      this.this$0.mContext.mSocketService.sendCommand(HexConverter.hexToBytes("5452414E5350424f44" + this.this$0.ondev.getNetId()));
    this.this$0.dao.deleteDevIn(this.this$0.ondev.getId());
    this.this$0.refreshData();
  }
}
