/*
 * Background loop that runs while FragmentDevice.tag stays true. It reads the socket service's
 * received hex buffer, first passing it through HexUtil.decodeFramesResult when
 * SmartHomeApplication.encryptTag is set. It then finds the latest complete status frame, copies
 * each device's on/off bit into its ONDev, and posts code 4 so the list is redrawn. The fields
 * only carry values between the steps of one pass.
 */
package com.alrevo.smarthome.device;

import android.os.Message;
import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;

class FragmentDevice$RefreshStateRunnable implements Runnable
{
  private String inputStr;
  private int index1;
  private String countStr;
  private int ledCount;
  private String stateHex;
  private String stateBinary;
  private Message msg;
  final FragmentDevice fragment;

  FragmentDevice$RefreshStateRunnable(FragmentDevice fragment)
  {
	  this.fragment = fragment;
	  this.inputStr = "";
  }

  /**
   * A frame is the 14-character marker, two hex digits of switch count, then count/8+1 state bytes
   * as hex. For example, count "10" is 16, which gives 3 bytes or 6 digits, so the buffer needs at
   * least start+22 characters. run calls this only after finding the marker, so start is never -1.
   */
  private boolean statusFrameComplete()
  {
	  int start = this.inputStr.lastIndexOf("5F474554535441");
	  if (this.inputStr.length() < 16 + start) {
		  return false;
	  }
	  int count = Integer.parseInt(this.inputStr.substring(14 + start, 16 + start), 16);
	  return this.inputStr.length() >= 16 + start + 2 * (1 + count / 8);
  }

  @Override
  public void run()
  {
    while (true)
    {
    	if(this.fragment.tag){
    		if(this.fragment.activity.mSocketService != null ){
        		if(SmartHomeApplication.encryptTag)
        			this.inputStr = HexUtil.decodeFramesResult(this.fragment.activity.mSocketService.hexSb.toString());
        		else
        			this.inputStr = this.fragment.activity.mSocketService.hexSb.toString();
    			if ((this.inputStr != null) && (this.inputStr.contains("5F474554535441")) && statusFrameComplete()) {
    				this.index1 = this.inputStr.lastIndexOf("5F474554535441");
    				this.countStr = this.inputStr.substring(14 + this.index1, 16 + this.index1);
    				this.ledCount = (1 + Integer.parseInt(this.countStr, 16) / 8);
    				Log.d("count", new StringBuilder(String.valueOf(this.ledCount)).toString());
    				this.stateHex = this.inputStr.substring(16 + this.index1, 16 + this.index1 + 2 * this.ledCount);
    				this.stateBinary = HexConverter.hexToReversedBinary(this.stateHex);
    				Log.e("staetHex|Binary", new StringBuilder(String.valueOf(this.stateHex)).append("|").append(this.stateBinary).toString());
    				for (ONDev dev : this.fragment.mdevList) {
    					// position is hex text and a 1-based bit index, so "0A" reads character 9
    					// of stateBinary; '0' becomes "false" and anything else "true". A null or
    					// zero position leaves the device unchanged.
    					if (dev.getPosition() != null && Integer.parseInt(dev.getPosition(),16) > 0){
    						dev.setSwitchstate((this.stateBinary.charAt(Integer.parseInt(dev.getPosition(),16)-1)=='0')?"false":"true");
    					}
    				}
    		        // The same frame is found again on later passes while it is still the latest
    		        // in the buffer, so code 4 is posted on each pass.
    		        this.msg = Message.obtain();
    		        this.msg.what = 4;
    		        this.fragment.refreshStateHandler.sendMessage(this.msg);
    			}
    			try {
    				// Pause between reads, so the buffer is looked at about twice a second.
    				Thread.sleep(500);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
        }else{
        	break;
        }
    	
    }
  }
}
