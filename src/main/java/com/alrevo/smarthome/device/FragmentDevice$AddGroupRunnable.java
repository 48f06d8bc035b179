/*
 * Polls the socket service's buffers in a loop until a reply shows up, then reports to
 * bindHandler. It sends what 2 when hexSb contains the fixed hex prefix followed by the padded id
 * of the selected device. It sends what 3 when resultData contains "Wrong Command". It returns
 * only after one of the two is seen.
 */
package com.alrevo.smarthome.device;

import android.os.Message;

import com.alrevo.smarthome.util.HexUtil;

class FragmentDevice$AddGroupRunnable implements Runnable
{
  final FragmentDevice fragment;

  FragmentDevice$AddGroupRunnable(FragmentDevice fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    while (true)
    {
    	if (this.fragment.mContext.mSocketService.hexSb.toString().contains("47726F757020"+HexUtil.padHex(this.fragment.ondev.getId())))
        {
          this.fragment.msg = new Message();
          this.fragment.msg.what = 2;
          this.fragment.bindHandler.sendMessage(this.fragment.msg);
          break;
        }
    	else if (this.fragment.mContext.mSocketService.resultData.toString().contains("Wrong Command"))
        {
          this.fragment.msg = new Message();
          this.fragment.msg.what = 3;
          this.fragment.bindHandler.sendMessage(this.fragment.msg);
          break;
        }
      }
  }
}
