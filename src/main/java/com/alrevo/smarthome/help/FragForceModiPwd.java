/*
 * Fragment in which the user changes the gateway password. On commit it checks that the new and
 * confirmation fields match and that the new one differs from the old one. A background thread
 * then opens a TCP connection, sends a change command carrying the formatted new password, and
 * polls for a reply decrypted with the old password. Outcomes reach the UI thread as handler codes
 * 100–103, which close the activity's progress dialog and show a toast.
 * SmartHomeApplication.LocalLoginPWD and rawPWD are shared state rewritten during the exchange.
 */
package com.alrevo.smarthome.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.mine.HelpActivity;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AESUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.PWDFormatUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class FragForceModiPwd extends Fragment implements View.OnClickListener {
	private HelpActivity mContext;
	private View view;
	private TextView helpTetx;
	private EditText oldPwd;
	private EditText newPwd;
	private EditText ensurePwd;
	private Button commit;
	private String hexStr;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means the fragment can only be hosted by a HelpActivity; any other host throws
		// ClassCastException. The activity supplies the showDialog/dismissDialog pair used around
		// the network call.
		mContext = (HelpActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_forcemodipwd, null);
		initViews();
		return view;
	} 
	
	/**
	 * Built with the no-arg constructor on the main thread, so it is bound to the main Looper and
	 * lets the worker thread hand results back to UI code. The codes are 100 for confirmed change,
	 * 101 for no matching reply within the timeout, 102 for a connection or I/O error, and 103 for
	 * an old-password mismatch.
	 */
	private Handler modiPwdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				mContext.dismissDialog();
				ToastUtil.showLong(mContext, R.string.modifypwdok);
				break;
			case 101:
				mContext.dismissDialog();
				ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.upd_failure));
				break;
			case 102:
				mContext.dismissDialog();
				ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.please_checknet));
				break;
			case 103:
				mContext.dismissDialog();
				Toast.makeText(getActivity(), R.string.pwd_err, Toast.LENGTH_LONG).show();
			default:
				break;
			}
		}
	};

	private StringBuffer infoSb;
	private void initViews() {
		helpTetx = (TextView) view.findViewById(R.id.helpText);
		helpTetx.setText(R.string.configuration_gateway);
		oldPwd = (EditText) view.findViewById(R.id.rawPwd);
		newPwd = (EditText) view.findViewById(R.id.newPwd);
		newPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					StringUtils.checkPWD(newPwd.getText().toString());
				}
			}
		});
		ensurePwd = (EditText) view.findViewById(R.id.ensureNewPwd);
		commit = (Button) view.findViewById(R.id.help_commit);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.help_commit) {
			String oldStr = oldPwd.getText().toString();
			String newStr = newPwd.getText().toString();
			String enStr = ensurePwd.getText().toString();
			// The confirmation must match before the old/new check runs. Both comparisons are
			// case-sensitive, although all values are upper-cased before being sent.
			if (newStr.equals(enStr)) {
				if(!oldStr.equals(newStr)) {
					mContext.showDialog(getResources().getString(R.string.updating_pwd));
					// The socket work runs off the main thread, and every outcome returns only
					// through modiPwdHandler. The progress dialog shown just above is closed by
					// whichever code the worker posts.
					new Thread(){
						public void run() {
							super.run();
							modiPwd(SocketService.LANIP, 11997);
						}
					}.start();
				}else{
					ToastUtil.showLong(mContext,getResources().getString(R.string.the_same_password));
				}
			}else {
				ToastUtil.showLong(mContext, R.string.pwd_not_same);
			}
		}
	}
	
	private boolean OldpwdIsTrue(){
		String strNow = oldPwd.getText().toString().toUpperCase();
		// Both sides are upper-cased, so "abc1" matches a stored "ABC1". On a mismatch code 103 is
		// posted and false is returned.
		String strRaw = SmartHomeApplication.rawPWD.toUpperCase();
		if (strNow.equals(strRaw)) {
			return true;
		}else{
			Message msg =Message.obtain();
			msg.what = 103;
			modiPwdHandler.sendMessage(msg);
			return false;
		}
	}
	
	/**
	 * Connects with a 3000 ms timeout and sends one change command. It then polls for a reply
	 * until it sees the success marker or more than 6000 ms have passed since the send.
	 */
	private void modiPwd(String ip,int port){
		Socket socket = null;
		InputStream is = null;
		OutputStream os = null;
		InetSocketAddress remoteAddr = null;
		try {
			remoteAddr = new InetSocketAddress(ip, port);
			socket = new Socket();
			socket.setKeepAlive(true);
			socket.connect(remoteAddr, 3000);
			is = socket.getInputStream();
			os = socket.getOutputStream();
			if(os != null){
				// Until the gateway confirms, the shared login values are set from the old
				// password the user typed: formatted for LocalLoginPWD and upper-cased raw for
				// rawPWD.
				SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(oldPwd.getText().toString().toUpperCase());
				SmartHomeApplication.rawPWD = oldPwd.getText().toString().toUpperCase();
				// The payload is a fixed hex prefix followed by the formatted, upper-cased
				// confirmation password, wrapped by FormatUtil.formatCMD.
				os.write(FormatUtil.formatCMD("50415353574F52444348414E4745"+PWDFormatUtil.formatPWD(ensurePwd.getText().toString().toUpperCase())));
				long startTime = System.currentTimeMillis();
				// Each pass sleeps 500 ms before checking. With no reply, about 13 passes run
				// (roughly 6500 ms) before the elapsed time exceeds 6000 and code 101 is posted.
				while (true) {
					 try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					if (is!=null) {//读取传递过来的应答数据
						byte[] buf = new byte[512];
						// The available() check keeps read from blocking, so the timeout is still
						// checked on every pass. Each read takes at most 512 bytes into a fresh
						// zeroed buffer.
						if (is.available() > 0 && is.read(buf) != -1) {
							PWDFormatUtil.formatPWD(oldPwd.getText().toString().toUpperCase());
							// The decryption key is the formatted old password, so a reply
							// encrypted under any other key does not produce the marker.
							String decodeMsg = AESUtil.AESDecode(PWDFormatUtil.formatPWD(oldPwd.getText().toString().toUpperCase()), FormatUtil.formatResult(HexUtil.byte2String(buf)));
							hexStr = FormatUtil.formatResult(HexUtil.byte2String(buf));
							if (decodeMsg!=null) {
								Log.d("Decode Info", decodeMsg);
							}
							// Success is recognised only by the substring "Updete!" in the
							// decrypted text. The shared passwords then switch to the new value,
							// code 100 is posted, and "Updete!" is sent back as a hex command
							// before the loop ends.
							if (decodeMsg!=null && decodeMsg.contains("Updete!")) {
								SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(ensurePwd.getText().toString().toUpperCase());
								SmartHomeApplication.rawPWD = ensurePwd.getText().toString().toUpperCase();
								// 成功修改操作
								Message msg = Message.obtain();
								msg.what = 100;
								modiPwdHandler.sendMessage(msg);
								os.write(FormatUtil.formatCMD(HexUtil.string2HexString("Updete!")));
								break;
							}else {
								// A reply that fails to decrypt or lacks the marker does not end
								// the exchange. Polling continues until the 6000 ms window has
								// passed.
								long nowTime = System.currentTimeMillis();
								if (nowTime-startTime>6000) {
									// 修改失败的操作
									Message msg = Message.obtain();
									msg.what = 101;
									modiPwdHandler.sendMessage(msg);
									break;
								}
								continue;
							}
						}else {
							long nowTime = System.currentTimeMillis();
							if (nowTime-startTime>6000) {
								// 修改失败的操作
								Message msg = Message.obtain();
								msg.what = 101;
								modiPwdHandler.sendMessage(msg);
								break;
							}
							continue;
						}
					}
				}
			}else {
				Message msg = Message.obtain();
				msg.what = 102;
				modiPwdHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			Message msg = Message.obtain();
			msg.what = 102;
			modiPwdHandler.sendMessage(msg);
			e.printStackTrace();
		} finally{
			if (os!=null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (socket!=null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sends the same command but waits a fixed 4000 ms and then does one blocking read. Any reply
	 * without the marker posts 101 at once instead of polling.
	 */
	private void modiPwd1(String ip,int port){
		Socket socket = null;
		InputStream is = null;
		OutputStream os = null;
		InetSocketAddress remoteAddr = null;
		try {
			remoteAddr = new InetSocketAddress(ip, port);
			socket = new Socket();
			socket.setKeepAlive(true);
			socket.connect(remoteAddr, 3000);
			is = socket.getInputStream();
			os = socket.getOutputStream();
			if(os != null){
				SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(oldPwd.getText().toString().toUpperCase());
				SmartHomeApplication.rawPWD = oldPwd.getText().toString().toUpperCase();
				os.write(FormatUtil.formatCMD("50415353574F52444348414E4745"+PWDFormatUtil.formatPWD(ensurePwd.getText().toString().toUpperCase())));
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (is!=null) {//读取传递过来的应答数据
					byte[] buf = new byte[512];
					if (is.read(buf) != -1) {
						PWDFormatUtil.formatPWD(oldPwd.getText().toString().toUpperCase());
						String decodeMsg = AESUtil.AESDecode(PWDFormatUtil.formatPWD(oldPwd.getText().toString().toUpperCase()), FormatUtil.formatResult(HexUtil.byte2String(buf)));
						hexStr = FormatUtil.formatResult(HexUtil.byte2String(buf));
						if (decodeMsg!=null) {
							Log.d("Decode Info", decodeMsg);
						}
						if (decodeMsg!=null && decodeMsg.contains("Updete!")) {
							SmartHomeApplication.LocalLoginPWD = PWDFormatUtil.formatPWD(ensurePwd.getText().toString());
							SmartHomeApplication.rawPWD = ensurePwd.getText().toString().toUpperCase();
							// 成功修改操作
							Message msg = Message.obtain();
							msg.what = 100;
							modiPwdHandler.sendMessage(msg);
							os.write(FormatUtil.formatCMD(HexUtil.string2HexString("Updete!")));
						}else {
							// 修改失败的操作
							Message msg = Message.obtain();
							msg.what = 101;
							modiPwdHandler.sendMessage(msg);
						}
					}else {
						// 修改失败的操作
						Message msg = Message.obtain();
						msg.what = 101;
						modiPwdHandler.sendMessage(msg);
					}
				}
			}else {
				Message msg = Message.obtain();
				msg.what = 102;
				modiPwdHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			Message msg = Message.obtain();
			msg.what = 102;
			modiPwdHandler.sendMessage(msg);
			e.printStackTrace();
		} finally{
			if (os!=null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (socket!=null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
