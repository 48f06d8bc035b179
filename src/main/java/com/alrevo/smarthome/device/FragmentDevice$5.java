package com.alrevo.smarthome.device;

import android.os.Message;

import com.alrevo.smarthome.util.HexUtil;

class FragmentDevice$5 implements Runnable
{
  final FragmentDevice this$0;

  FragmentDevice$5(FragmentDevice fragment)
  {
    this.this$0 = fragment;
  }

  @Override
  public void run()
  {
    while (true)
    {
    	if (this.this$0.mContext.mSocketService.hexSb.toString().contains("47726F757020"+HexUtil.padHex(this.this$0.ondev.getId())))
        {
          this.this$0.msg = new Message();
          this.this$0.msg.what = 2;
          this.this$0.bindHandler.sendMessage(this.this$0.msg);
          break;
        }
    	else if (this.this$0.mContext.mSocketService.resultData.toString().contains("Wrong Command"))
        {
          this.this$0.msg = new Message();
          this.this$0.msg.what = 3;
          this.this$0.bindHandler.sendMessage(this.this$0.msg);
          break;
        }
      }
  }
}
