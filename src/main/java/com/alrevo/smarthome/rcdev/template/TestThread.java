/*
 * Builds a text line from received bytes on a short-lived worker thread and posts the line so far
 * to a handler as message code 1, under the bundle key "MSG", after each added character. A
 * carriage return starts the line over.
 */
package com.alrevo.smarthome.rcdev.template;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class TestThread extends Thread {
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				Bundle bundle = msg.getData();
				String text = (String) bundle.get("MSG");
				
			}
		}
	};
	
	private String mBuffer = "";
	
	private void onDataReceived(final byte[] buffer, final int size) {
        
		new Thread(new Runnable() {
			@Override
			public void run() {
		for (int i = 0; i < size; ++i) {
		    // A carriage return clears the buffer and posts nothing. Every other byte is appended
		    // as a one-character string and the whole line so far is sent.
		    if (buffer[i] == '\r') {
		    	
		    	mBuffer = "";
		    } else {
		    	String temp = new String(buffer, i, 1);
		    	
		    	mBuffer = mBuffer + temp;
		    	sendMsg(1, mBuffer);
		    }
		}
			}
		}).start();
        
		
        
    }

	private void sendMsg(int what, String text){
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString("MSG", text);
		msg.setData(data);
		
		mHandler.sendMessage(msg);
		
	}

}
