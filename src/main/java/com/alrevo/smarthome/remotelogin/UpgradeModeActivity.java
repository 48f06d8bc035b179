/*
 * Downloads a firmware hex file over HTTP, checks its MD5 against the expected value, then opens a
 * TCP socket to one gateway and streams the file to it line by line. Control runs from the upgrade
 * button to loadFile, whose HttpTask posts DOWNLOAD_FILE to mHandler. A matching MD5 connects the
 * socket, and SocketClientCallBack cuts replies into frames and posts them back to mHandler. A
 * reply carrying the expected token is echoed and starts a 5-second Timer that sends the whole
 * file once replies stop. The callback, the handler and the timer thread share resultBuffer,
 * mUpgradeReturnCount, fileLine and mTotalSize.
 */
package com.alrevo.smarthome.remotelogin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.utils.FileUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.StringZhuanHuanUtil;
import com.alrevo.smarthome.bean.FirmwareUpgrade;
import com.alrevo.common.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 固件升级
 */
public class UpgradeModeActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private static final String TAG = "UpgradeModeActivity";
	/**
	 * Message codes read by mHandler: DOWNLOAD_FILE comes from HttpTask, SOCKET_RETURN_HANDLE
	 * carries one framed reply, and UPLOAD_FILE and PROGRESS are posted from the timer thread
	 * during the send.
	 */
	private static final int PROGRESS = 4;
	private static final int UPLOAD_FILE = 5;
	private static final int SOCKET_RETURN_HANDLE = 3;
	public static final int RESULT = 1;
	private static final int DOWNLOAD_FILE = 6;

	private ImageView mBack;
	private TextView mTitleNameText;
	private Button mVersionButton;
	private AlertDialog mAlertDialog;
	private DonutProgress mDonutProgress;
	private GateWayInfo mGateWayInfo;
	private FirmwareUpgrade mFirmwareUpgrade;
	/**
	 * Counts matching reply frames; each timer tick resets it to 1, so a value above 1 means
	 * another reply arrived since the last tick.
	 */
	private int mUpgradeReturnCount;
	private Timer mTimer;
	/**
	 * Last matching reply frame, resent by the timer while replies keep coming.
	 */
	private String mUpgradeReturnString;

	private SocketClient socketClient;
	private SocketClientCallBack socketClientCallBack;
	/**
	 * Keeps socket data across packets, so a frame split over several packets is only taken once
	 * both markers are present.
	 */
	private StringBuffer resultBuffer = new StringBuffer();

	/**
	 * Number of lines in the hex file, used as the divisor for the progress percentage.
	 */
	private long mTotalSize;// 文件总大小（行数）

	private DownloadManager downloadManager;

	/**
	 * One entry per line of the downloaded file; readLine drops the line terminator, and each
	 * entry goes out in its own sendData call.
	 */
	private ArrayList<byte[]> fileLine;
	/**
	 * Array of one because HttpParameter.setFile takes an array; slot 0 is the download target
	 * that the timer later reads back.
	 */
	private File[] downSaveFiles = new File[] { null };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_mode);
		initViews();
		initData();
	}

	public void initViews() {
		mTitleNameText = (TextView) findView(R.id.title_name);
		findView(R.id.img_title_function).setVisibility(View.GONE);
		mTitleNameText.setText(getResources().getString(R.string.title_upgrade_mode));
		mTitleNameText.setTextColor(getResources().getColor(R.color.black));
		mBack = (ImageView) findViewById(R.id.title_back);
		mBack.setImageResource(R.drawable.back);
		setClickEffect(mBack);
		mBack.setOnClickListener(this);

		mVersionButton = (Button) findView(R.id.upgrade_version);
		mVersionButton.setOnClickListener(this);
	}

	public void initData() {
		// Expects the caller to put "gateway" and "Firmware" extras; the receiver registered below
		// is unregistered in onDestroy.
		mGateWayInfo = (GateWayInfo) getIntent().getSerializableExtra("gateway");
		mFirmwareUpgrade = (FirmwareUpgrade) getIntent().getSerializableExtra("Firmware");

		IntentFilter intentFilter = new IntentFilter();
		// 下载完成广播
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		receiver = new DownLoadCompleteReceiver();
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 初始化监听服务
	 * 
	 * @param host
	 * @param port
	 */
	private void initSocketClientAndStart(String host, int port) {
		// Called only after the downloaded file passes the MD5 check; replies arrive through
		// SocketClientCallBack.
		socketClientCallBack = new SocketClientCallBack();
		socketClient = new SocketClient();
		socketClient.registerSocketClientDelegate(socketClientCallBack);
		socketClient.getHeartBeatHelper().setRemoteNoReplyAliveTimeout(-1);
		socketClient.getHeartBeatHelper().setSendString(null);
		socketClient.getAddress().setConnectionTimeout(10000);// 设置连接超时时间
		socketClient.getSocketPacketHelper().setSegmentLength(4096);// 改变缓冲区大小
		socketClient.getAddress().setRemoteIP(host);// 连接的服务器Ip地址
		socketClient.getAddress().setRemotePort(port);// 连接的服务器端口号
		socketClient.connect();// sClient连接服务器，开始使用
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.upgrade_version:
			dismissDialog();
			dismissAlertDialog();
			// Clears progress and cancels any running send timer first, so a timer from an earlier
			// attempt cannot start sending during the new one.
			mTotalSize = 0;
			if (mDonutProgress != null) {
				mDonutProgress.setProgress(0);
			}
			if (mTimer != null) {
				mTimer.cancel();
			}
			loadFile();
			break;
		default:
			break;
		}
	}

	private void loadFile() {
		showDialog("正在升级");
		// HttpTask reports back to mHandler with DOWNLOAD_FILE, and the handler treats the message
		// text as the saved file's path.
		HttpParameter param = new HttpParameter(mHandler, mFirmwareUpgrade.getURL(), null, DOWNLOAD_FILE, DOWNLOAD_FILE);
		try {
			File file = FileUtil.createFile("SmartHome2", "file",
					"ctrlCube.hex", this);
			downSaveFiles[0] = file;
			param.setFile(downSaveFiles);
			new HttpTask(param).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求网关升级
	 * 
	 * @param gatewayComm
	 */
	private void socketRequestUpgrade(GateWayInfo gatewayComm) {
		if (gatewayComm == null || socketClient == null) {
			ToastUtil.showLog(TAG, "socketRequestVersion==null");
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("F0F1F2F3").append("072001");// 头

		sb.append("02");// 大帧
		sb.append(HexUtil.string2HexString(gatewayComm.getId()));// 主网关id
		sb.append("00");// 次网关

		sb.append("000110");// 数据包长度--会变化的
		sb.append("F4F5F6F7");// 尾

		String cmd = sb.toString();
		socketClient.sendData(HexUtil.HexString2Bytes(cmd));

		ToastUtil.showLog("socketRequestUpgrade", "cmd==" + cmd);
	}

	/**
	 * 监听回调函数
	 * 
	 */
	private class SocketClientCallBack implements SocketClientDelegate {

		public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
			try {
				// Incoming bytes are turned into hex text, so the frame markers and status strings
				// are searched for as hex.
				String dataString = HexUtil.byte2String(responsePacket.getData());

				ToastUtil.showLog(TAG, "dataString==" + dataString);

				resultBuffer.append(dataString);
				// The status check runs on each packet on its own: Update_OK sets RESULT and
				// closes the activity, Update_ERR only closes the progress dialog.
				if (StringZhuanHuanUtil.hexStringToString(dataString).contains("Update_OK")) {
					dismissAlertDialog();
					ToastUtil.showLong(UpgradeModeActivity.this, "升级成功");
					setResult(RESULT);
					finish();
					return;
				}
				if (StringZhuanHuanUtil.hexStringToString(dataString).contains("Update_ERR")) {
					dismissDialog();
					ToastUtil.showLong(UpgradeModeActivity.this, "升级失败");
					return;
				}

				// Takes out each complete frame; for example the buffer "F0F1F2F3AAF4F5F6F7F0F1"
				// yields the frame "F0F1F2F3AAF4F5F6F7" and keeps "F0F1" for the next packet.
				while (resultBuffer.length() > 0) {
					String tempData = resultBuffer.toString();

					int start = tempData.indexOf("F0F1F2F3");
					int end = tempData.indexOf("F4F5F6F7");

					if (start >= 0 && end >= 0) {
						// end + 8 takes in the eight hex characters of the tail marker.
						String data = tempData.substring(start, (end + 8));
						resultBuffer.delete(start, (end + 8));

						// 正常返回
						Message msg = mHandler.obtainMessage();
						msg.what = SOCKET_RETURN_HANDLE;
						msg.obj = data;
						mHandler.sendMessage(msg);
					} else {
						break;
					}
				}
			} catch (Exception e) {
				e.getStackTrace();
				ToastUtil.showLog(TAG, "异常");
			}
		}

		public void onDisconnected(SocketClient client) {
		}

		public void onConnected(SocketClient client) {
		}
	}

	/**
	 * 升级Dialog
	 * 
	 */
	private void showAlertDialog() {
		// Shown when the upload starts; this is where mDonutProgress is set, and UPLOAD_FILE is
		// queued before the PROGRESS messages so the view exists when they arrive.
		mAlertDialog = new AlertDialog.Builder(UpgradeModeActivity.this).create();
		View view = LayoutInflater.from(UpgradeModeActivity.this).inflate(R.layout.dialog_firmware, null);
		mAlertDialog.setView(view);
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();

		mDonutProgress = (DonutProgress) view.findViewById(R.id.dialog_firmware_progress);
		ImageButton cancel = (ImageButton) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog only; the timer and the socket sending go on.
				mAlertDialog.dismiss();
			}
		});
	}

	private void dismissAlertDialog() {
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			// Any message with a null or empty text closes both dialogs and is otherwise ignored.
			if (TextUtils.isEmpty(result)) {
				dismissDialog();
				dismissAlertDialog();
				return;
			}
			ToastUtil.showLog(TAG, "result=" + result);
			switch (msg.what) {
			case PROGRESS:
				long r = Long.parseLong(result);
				int i = (int) (r * 100 / mTotalSize);
				mDonutProgress.setProgress(i);
				break;
			case SOCKET_RETURN_HANDLE:
				// Keeps only the content between the head and tail markers.
				String cmd = result.substring(result.indexOf("F0F1F2F3") + 8, result.indexOf("F4F5F6F7"));
				// Only replies whose second byte is 0x21 are handled; other frames are dropped.
				if (!cmd.substring(2, 4).equals("21")) {
					return;
				}
				String dataLong = cmd.substring(4, 6);
				// The function byte becomes eight binary digits, split into a 3-bit field and a
				// 5-bit field; for example "A3" gives "10100011", so ieee = 5 and fID = 3.
				String functionId = HexUtil.hexString2binaryString(cmd.substring(6, 8));
				int ieee = Integer.valueOf(functionId.substring(0, 3), 2);
				int fID = Integer.valueOf(functionId.substring(3, 8), 2);
				// Fixed hex offsets: characters 8 to 40 are a 16-byte token, 44 to 46 the status
				// byte, and the rest is the payload.
				String token = cmd.substring(8, 40);
				String success = cmd.substring(44, 46);
				String data = cmd.substring(46, cmd.length());
				String cmd_head = data.substring(0, 2);
				String cmd_data = data.substring(2, data.length());
				String name = StringZhuanHuanUtil.hexStringToString(token);
				// Only a reply with this exact token triggers the echo and the upload timer.
				if (name.equals("0123456789ABCDEF")) {
					ToastUtil.showLog(TAG, "result =" + result);
					mUpgradeReturnCount++;
					mUpgradeReturnString = result;
					if (socketClient == null) {
						return;
					}
					// Sends the received frame back to the gateway unchanged.
					socketClient.sendData(HexUtil.HexString2Bytes(result));
					
					if (mTimer != null) {
						mTimer.cancel();
					}
					// Each matching reply restarts the timer, so the first tick comes 5 seconds
					// after the latest reply and then every 5 seconds.
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						private long mPresentSize;

						@Override
						public void run() {
							// Above 1, more replies came in, so the stored frame is sent again; at
							// exactly 1, the replies have stopped and the file is sent once, after
							// which the timer cancels itself.
							if (mUpgradeReturnCount > 1) {
								// 发送升级返回指令
								ToastUtil.showLog(TAG, "发送升级返回指令");
								socketClient.sendData(HexUtil.HexString2Bytes(mUpgradeReturnString));
							} else if (mUpgradeReturnCount == 1) {
								cancel();
								Message msg = mHandler.obtainMessage();
								msg.what = UPLOAD_FILE;
								msg.obj = "upload";
								mHandler.sendMessage(msg);
								// The file is read on the timer thread, and mTotalSize is set
								// before any PROGRESS message is queued, so the divisor is ready.
								setUpdateFile(downSaveFiles[0]);
								mTotalSize = fileLine.size();
								// 发送升级包
								for (int i = 0; i < mTotalSize; i++) {
									Message msgPGR = new Message();
									msgPGR.what = PROGRESS;
									msgPGR.obj = String.valueOf((i + 1));
									mHandler.sendMessage(msgPGR);
									socketClient.sendData(fileLine.get(i));
								}
								ToastUtil.showLog(TAG, "send end");
							}
							// Reset to 1 so that only a further reply raises it above 1 before the
							// next tick.
							mUpgradeReturnCount = 1;
						}
					}, 5000, 5000);
				}
				break;
			case DOWNLOAD_FILE:
				String md5 = null;
				try {
					// The handler's message text is used as the path of the downloaded file.
					md5 = getMD5(result);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The expected MD5 is lower-cased to match getMD5's output; on a mismatch or a
				// read failure nothing further happens.
				if (md5 != null && md5.equals(mFirmwareUpgrade.getMd5().toLowerCase())) {
					ToastUtil.showLog(TAG, "socketRequestUpgrade");
					// Drops an old connection before a new client is made, so only one socket
					// talks to the gateway.
					if (socketClient != null && socketClient.isConnected()) {
						socketClient.disconnect();
					}
					initSocketClientAndStart(mGateWayInfo.getIp(), mGateWayInfo.getPort());
				}
				break;
			case UPLOAD_FILE:
				dismissDialog();
				dismissAlertDialog();
				showAlertDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the file in 1 KB chunks into the digest; adding 0x100 to each byte and dropping the
	 * first character keeps two hex digits, for example 0x0A gives "10a" and then "0a".
	 */
	public static String getMD5(String filename) throws NoSuchAlgorithmException, IOException {
		InputStream inputStream = null;
		inputStream = new FileInputStream(new File(filename));
		StringBuffer result = new StringBuffer();
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] buff = new byte[1024];
		int len = -1;
		while ((len = inputStream.read(buff)) != -1) {
			md.update(buff, 0, len);
		}
		inputStream.close();
		byte[] f = md.digest();
		for (int i = 0; i < f.length; i++) {
			result.append(Integer.toString((f[i] & 0xff) + 0x100, 16).substring(1));
		}
		return result.toString().toLowerCase();
	}

	/**
	 * Rebuilds fileLine from scratch on each call; after an IOException the list keeps the lines
	 * read so far.
	 */
	public void setUpdateFile(File filePath) {
		fileLine = new ArrayList<byte[]>();
		try {
			FileReader read = new FileReader(filePath);// 建立文件内容的输入流
			BufferedReader bufferedreader = new BufferedReader(read);
			String line = null;
			while ((line = bufferedreader.readLine()) != null) {// 读取文件内容
				fileLine.add(line.getBytes());
			}
			bufferedreader.close();
			read.close();
			Log.e("hex line=", fileLine.size() + "");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Closes the dialogs, unregisters the receiver from initData and disconnects the socket.
		super.onDestroy();
		dismissDialog();
		dismissAlertDialog();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (socketClient != null) {
			socketClient.disconnect();
		}
	}

	/**
	 * Its onReceive is empty, so a finished download is acted on only through the HttpTask
	 * message.
	 */
	private class DownLoadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private DownLoadCompleteReceiver receiver;

}
