/*
 * Downloads a firmware hex file, checks its MD5, and then starts one OldGwUpgradeUtil per gateway
 * in the list passed in the intent. Control runs from the upgrade button to loadFile, whose
 * HttpTask posts DOWNLOAD_FILE to mHandler. A matching MD5 stops the utilities from the last
 * round, then builds and starts new ones on a pool thread, all sharing the same downloaded file.
 * onDestroy stops the utilities and shuts the pool down.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.common.utils.FileUtil;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.BaseActivity;
import com.alrevo.smarthome.bean.FirmwareUpgrade;
import com.alrevo.common.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 固件升级
 */
public class UpgradeMultiModeActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private static final String TAG = UpgradeMultiModeActivity.class.getSimpleName();
	/**
	 * Of these codes only DOWNLOAD_FILE is handled by mHandler.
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
	/**
	 * Gateways to upgrade, taken from the "gatewaylist" extra.
	 */
	private ArrayList<GateWayInfo> mGateWayInfos;
	private FirmwareUpgrade mFirmwareUpgrade;

	private DownloadManager downloadManager;

	/**
	 * Array of one because HttpParameter.setFile takes an array; slot 0 is the file handed to each
	 * OldGwUpgradeUtil.
	 */
	private File[] downSaveFiles = new File[] { null };

	/**
	 * Utilities of the current round, stopped before a new round starts and in onDestroy.
	 */
	private ArrayList<OldGwUpgradeUtil> mOldGwUpgradeUtils;
	/**
	 * A pool of four threads; each verified download submits one task that starts every gateway in
	 * turn.
	 */
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(4);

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
		mGateWayInfos = new ArrayList<>();
		mOldGwUpgradeUtils = new ArrayList<>();
		mGateWayInfos = (ArrayList<GateWayInfo>) getIntent().getSerializableExtra("gatewaylist");
		mFirmwareUpgrade = (FirmwareUpgrade) getIntent().getSerializableExtra("Firmware");

		IntentFilter intentFilter = new IntentFilter();
		// 下载完成广播
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		receiver = new DownLoadCompleteReceiver();
		registerReceiver(receiver, intentFilter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.upgrade_version:
			dismissDialog();
			loadFile();
			break;
		default:
			break;
		}
	}

	private void loadFile() {
		showDialog("正在升级");
		// HttpTask reports back to mHandler with DOWNLOAD_FILE, and the message text is used as
		// the saved file's path.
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

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the progress dialog first, so it goes away when the download
			// reports, whether the check then passes or not.
			dismissDialog();
			String result = (String) msg.obj;
			if (TextUtils.isEmpty(result)) {
				return;
			}
			ToastUtil.showLog(TAG, "result=" + result);
			switch (msg.what) {
			case DOWNLOAD_FILE:
				String md5 = null;
				try {
					md5 = getMD5(result);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The expected MD5 is lower-cased to match getMD5's output; on a mismatch or a
				// read failure no upgrade starts.
				if (md5 != null && md5.equals(mFirmwareUpgrade.getMd5().toLowerCase())) {
					ToastUtil.showLog(TAG, "socketRequestUpgrade");
					// Stops the previous round's utilities before the new ones are made, so each
					// gateway gets only one running upgrade.
					for (OldGwUpgradeUtil upgradeUtil : mOldGwUpgradeUtils) {
						upgradeUtil.stopUpgrade();
					}
					mOldGwUpgradeUtils.clear();
					if (mExecutorService != null && !mExecutorService.isShutdown()) {
						// Runs only while the pool is open; onDestroy sets it to null, so a late
						// download message starts nothing.
						mExecutorService.execute(new Runnable() {
							@Override
							public void run() {
								for (GateWayInfo gateWayInfo : mGateWayInfos) {
									OldGwUpgradeUtil oldGwUpgradeUtil = new OldGwUpgradeUtil(downSaveFiles[0],
											gateWayInfo);
									oldGwUpgradeUtil.startUpgrade();
									mOldGwUpgradeUtils.add(oldGwUpgradeUtil);
								}
							}
						});
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialog();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		for (OldGwUpgradeUtil upgradeUtil : mOldGwUpgradeUtils) {
			upgradeUtil.stopUpgrade();
		}
		// shutdownNow interrupts a task that is still starting gateways and drops any queued ones.
		if (mExecutorService != null) {
			mExecutorService.shutdown();
			mExecutorService.shutdownNow();
			mExecutorService = null;
		}
	}

	/**
	 * Same digest as in the single-gateway activity: 1 KB chunks, two lower-case hex digits per
	 * byte, for example 0x0A gives "0a".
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
