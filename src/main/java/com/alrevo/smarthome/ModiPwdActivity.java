/*
 * Changes the gateway password over TCP. onClick checks that both entries match, shows a progress
 * dialog and starts ModiPwdThread, which calls changePassword. changePassword sends one command,
 * then reads replies until one decodes to text containing "Updete", the time limit passes or the
 * stream ends. It reports to ModiPwdHandler as 100 (changed), 101 (refused or timed out) or 102
 * (no stream or I/O error). On success it also updates the password kept in SmartHomeApplication.
 */
package com.alrevo.smarthome;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevo.smarthome.util.CryptoUtil;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;
import com.alrevo.smarthome.util.PasswordFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ModiPwdActivity extends BaseActivity implements OnClickListener {
	private TextView titleTv;
	private EditText newpwdEt1, newpwdEt2;
	private Button modifypwdCommit;
	/**
	 * startTime is set when the command is sent and lastCheckTime after each unmatched reply;
	 * their difference drives the 8000 ms give-up.
	 */
	private long startTime, lastCheckTime;
	String ip;
	int port;
	private Editor localPrefsEditor;
	private boolean autoLogin;
	/**
	 * Built with the activity on the main thread, so the codes changePassword posts from its
	 * worker thread are handled there.
	 */
	private Handler handler = new ModiPwdHandler(this);
	@Override
	public void showDialog(String message){
		
		super.showDialog(message);
	}

	@Override
	public void dismissDialog(){
		super.dismissDialog();
		
	}

	@Override
	public void doTask() {
		super.doTask();
	}


	@Override
	public void initViews() {
		titleTv=(TextView)findViewById(R.id.header_title);
		titleTv.setText("修改密码");
		newpwdEt1=(EditText)findViewById(R.id.newpasswordEt1);
		newpwdEt2=(EditText)findViewById(R.id.newpasswordEt2);
		modifypwdCommit=(Button)findViewById(R.id.modifypasswordCommit);
		modifypwdCommit.setOnClickListener(this);
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		if (intent != null) {
			ip = intent.getStringExtra("ip");
			// Without a port extra the port is 11997; with no intent at all, ip stays null and
			// port stays 0.
			port = intent.getIntExtra("port", 11997);
			autoLogin=intent.getBooleanExtra("autoLogin", false);
		}
		setContentView(R.layout.activity_modi_gwpwd);
	
		initViews();
	}

	@Override
	public void onClick(View view) {

		switch(view.getId()){
		case R.id.modifypasswordCommit:
			// A mismatch returns at once with a toast and no network traffic. Matching entries,
			// including two empty ones, go on to the change.
			if (!newpwdEt1.getText().toString().equals(newpwdEt2.getText().toString())) {

				Toast.makeText(this, R.string.pwd_not_same, Toast.LENGTH_LONG).show();
				return;
			}else{
				
				showDialog("正在改密...");
				new ModiPwdThread(this).start();
				
			}
			break;
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Blocks its thread for up to several seconds, so it runs on ModiPwdThread. Each path it
	 * handles posts one message to handler. The finally block closes output, input and socket in
	 * turn, logging each close failure so the others still close.
	 */
	final void changePassword(String host, int port) {

		Socket mSocket = null;
		OutputStream output = null;
		InputStream input = null;

		try {
			InetSocketAddress isa = new InetSocketAddress(host, port);
			mSocket = new Socket();
			// A connect that takes over 3000 ms throws SocketTimeoutException and is reported as
			// 101, like a read timeout, not as 102.
			mSocket.connect(isa, 3000);
			// Each read then waits at most 8000 ms; when that expires, SocketTimeoutException is
			// thrown and 101 is posted.
			mSocket.setSoTimeout(8000);
			input = mSocket.getInputStream();

			output = mSocket.getOutputStream();

			if (output != null) {

				// The request is the fixed hex command prefix followed by the formatted new
				// password, turned into bytes by HexUtil.toBytesCommand and sent in one write.
				output.write(HexUtil
						.toBytesCommand("50415353574F52444348414E4745"
								+ PasswordFormatter
									.formatPassword(newpwdEt2.getText()
											.toString())));

				startTime = System.currentTimeMillis();

				// poll the gateway once a second until it confirms or times out
				while (true) {
					try {
						Thread.currentThread();
						// The sleep comes before every read, so even an immediate reply is handled
						// about 1 s after sending. An interrupt only shortens that pause.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (input == null) {
						Message msg = Message.obtain();
						msg.what = 102;
						handler.sendMessage(msg);
						break;
					}

					// A new 512-byte buffer is used on every pass. bytesToHex converts all 512
					// bytes, including the zeros past what read filled, and extractBetweenMarkers
					// narrows that hex text before decryption.
					byte[] sockByte = new byte[512];
					if (input.read(sockByte) != -1) {
						// The formatted new password, not the old one, is what is passed as the
						// first argument to decryptMessage.
						String decodeData = CryptoUtil.decryptMessage(
								PasswordFormatter.formatPassword(newpwdEt2
										.getText().toString()), HexUtil
										.extractBetweenMarkers(HexConverter
												.bytesToHex(sockByte)));
						if(decodeData!=null){
							Log.d("Decode Info", decodeData);
						}
						
						// Only a decoded reply containing "Updete" counts as success; null or any
						// other text falls through to the elapsed-time check.
						if ((decodeData != null)&&(decodeData.contains("Updete"))) {
							// LocalLoginPWD keeps the formatted password, while rawPWD keeps the
							// typed one in upper case.
							SmartHomeApplication.LocalLoginPWD = PasswordFormatter
									.formatPassword(newpwdEt2.getText().toString());
							SmartHomeApplication.rawPWD = newpwdEt2
									.getText().toString().toUpperCase();
							
							
							// Only with autoLogin is localpwd in localusercount replaced, and it
							// is stored as typed, not formatted or upper-cased.
							if(autoLogin){
								//更新智能网关本地登录密码
								localPrefsEditor= this.getSharedPreferences(
										"localusercount", MODE_PRIVATE).edit();
								localPrefsEditor.putString("localpwd",
										newpwdEt2.getText().toString());
								localPrefsEditor.commit();
								
							}
							
							

							 Message msg = Message.obtain();
							 msg.what = 100;
							 handler.sendMessage(msg);
							 break;
						 }else{
							 
							 lastCheckTime = System.currentTimeMillis();
							 // For example, if non-matching replies arrive right after each 1 s
							 // sleep, the ninth pass, near 9000 ms, is the first over 8000 and
							 // posts 101.
							 if (lastCheckTime - startTime > 8000) {
								 Message msg = Message.obtain();
								 msg.what = 101;
								 handler.sendMessage(msg);
								 break;
							 }
						 }

					 } else {
						 // A read of -1 means the stream ended without a confirmation, and it is
						 // reported as a failed change (101).
						 Message msg = Message.obtain();
						 msg.what = 101;
						 handler.sendMessage(msg);
						 break;
					 }
				}

			} else {
				Message msg = Message.obtain();
				msg.what = 102;
				handler.sendMessage(msg);
			}

		} catch (SocketTimeoutException e) {
			Message msg = Message.obtain();
			msg.what = 101;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			// Any other I/O error, such as a refused connection or a failed write, is reported as
			// a network error (102).
			Message msg = Message.obtain();
			msg.what = 102;
			handler.sendMessage(msg);
			e.printStackTrace();
		}finally{
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (mSocket != null) {
				try {
					mSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	
}
