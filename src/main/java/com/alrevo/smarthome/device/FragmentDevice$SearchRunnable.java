/*
 * Polls the socket service's hex and text buffers until one of two replies about the fragment's
 * ondev appears. If the hex buffer holds the marker followed by ondev's padded id, code 1 goes to
 * bindHandler. Once the text buffer says "NO Existed", it sends a command built from netId and the
 * padded id, then runs addGroupHandler on a new thread.
 */
package com.alrevo.smarthome.device;

import android.os.Message;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.ToastUtil;

class FragmentDevice$SearchRunnable implements Runnable
{
  final FragmentDevice fragment;

  FragmentDevice$SearchRunnable(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    do
    {
      this.fragment.hexResult = this.fragment.mContext.mSocketService.hexSb.toString();
      this.fragment.result = this.fragment.mContext.mSocketService.resultData.toString();
      // The match is tested before "NO Existed" on every pass, so when both are present
      // bindHandler wins and no command is sent.
      if (this.fragment.hexResult.contains("47726F757020" + HexUtil.padHex(this.fragment.ondev.getId())))
      {
        this.fragment.msg = new Message();
        this.fragment.msg.what = 1;
        this.fragment.bindHandler.sendMessage(this.fragment.msg);
        return;
      }
    }
    while (!this.fragment.result.contains("NO Existed"));
    if (this.fragment.mContext.mSocketService != null)
    {
      this.fragment.mContext.mSocketService.sendCommand(HexUtil.toBytesCommand("5452414E5350" + this.fragment.ondev.getNetId() + "41" + "41" + HexUtil.padHex(this.fragment.ondev.getId()) + 
        HexConverter.stringToHex("8")));
      new Thread(this.fragment.addGroupHandler).start();
    }
    else
    {
      ToastUtil.showLongToast(this.fragment.mContext, R.string.networkerr);
    }
  }
}
