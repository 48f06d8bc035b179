package com.alrevo.smarthome.device;

import android.os.Message;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;

class FragmentDevice$4 implements Runnable
{
  final FragmentDevice this$0;

  FragmentDevice$4(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void run()
  {
    do
    {
      this.this$0.hexResult = this.this$0.mContext.mSocketService.hexSb.toString();
      this.this$0.result = this.this$0.mContext.mSocketService.resultData.toString();
      if (this.this$0.hexResult.contains("47726F757020" + HexUtil.padHex(this.this$0.ondev.getId())))
      {
        this.this$0.msg = new Message();
        this.this$0.msg.what = 1;
        this.this$0.bindHandler.sendMessage(this.this$0.msg);
        return;
      }
    }
    while (!this.this$0.result.contains("NO Existed"));
    if (this.this$0.mContext.mSocketService != null)
    {
      this.this$0.mContext.mSocketService.sendCommand(HexUtil.toBytesCommand("5452414E5350" + this.this$0.ondev.getNetId() + "41" + "41" + HexUtil.padHex(this.this$0.ondev.getId()) + 
        HexConverter.stringToHex("8")));
      new Thread(this.this$0.addGroupHandler).start();
    }
    else
    {
      ToastUtil.showLongToast(this.this$0.mContext, R.string.networkerr);
    }
  }
}
