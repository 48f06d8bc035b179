/*
 * Downloads an update APK in a background task from the URL held in a JsonWeima and writes it to
 * external storage, while a status-bar notification shows byte progress. doInBackground runs the
 * flow: it checks the HTTP status, the storage state and free space, then calls sendNotify, then
 * updateNotify after each chunk, then finishDownLoad, which turns the notification into an install
 * prompt. Toasts reach the user through the UI thread.
 */
package com.alrevo.smarthome.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alrevo.smarthome.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class ApkUpdateTask extends AsyncTask<String, Integer, File> {
	/**
	 * Supplies the download URL and the expected byte size, which serves both for the free-space
	 * check and as the progress total.
	 */
	private JsonWeima apk;
	/**
	 * Must be an Activity, because updateUI casts it to post toasts on the UI thread.
	 */
	Context context;
	DecimalFormat df;
    // 通知栏  
    private NotificationManager mNotifyMgr;  
    // 通知栏消息  
    private Notification mNotify; 
    private double progressRate;
	public ApkUpdateTask(Context context, JsonWeima apk) {
		this.apk = apk;
		this.context = context;
		// Two fixed decimals, e.g. 50.0 is formatted as "50.00".
		df = new DecimalFormat("#.00");
	}

	/**
	 * Safe to call from the background thread because the toast is posted to the Activity's UI
	 * thread.
	 */
	private void updateUI(final String message) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected File doInBackground(String... params) {
		InputStream in = null;
		FileOutputStream out = null;
		File file = null;
		try {
			URL url;
			url = new URL(apk.getURL());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Any status other than 200 ends the task with null before anything is written.
			if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
				updateUI("服务器没有正确响应");
				return null;
			}
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				updateUI("找不到SD卡，请检查SDCard的状态");
				return null;
			}
			File sdCard = Environment.getExternalStorageDirectory();
			// Compares free space with the size declared in JsonWeima, not with the server's
			// content length.
			if (sdCard.getFreeSpace() < apk.getSize()) {
				updateUI("SDCard空间不够");
				return null;
			}
			file = new File(sdCard.getPath()
					+ File.separator + "weima/weima.apk");
			// Creates the weima folder if it is absent, so the FileOutputStream can open the file.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			in = conn.getInputStream();
			byte[] buf = new byte[1024];
			int count;
			long printCount = 0;
			long total = apk.getSize();
			// Must come before the loop: it assigns mNotifyMgr and mNotify, which updateNotify and
			// finishDownLoad dereference.
			sendNotify(file);
			updateUI("正在更新...");
			while (-1 != (count = in.read(buf))) {
				out.write(buf, 0, count);
				printCount += count;
				// Runs once per read of up to 1024 bytes, so the notification is rebuilt on every
				// chunk.
				updateNotify(printCount, total);	//更新通知中的进度条
			}
			out.flush();
			updateUI("下载完成，请点击通知栏更新");
			finishDownLoad(file);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the streams whether the copy ended normally or by exception; a failed close
			// is only printed.
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null on the early exits; otherwise the target file, which is set as soon as its path is
		// built.
		return file;
	}

	/**
	 * Sets a full progress bar, the tap-to-install text and an ACTION_VIEW intent on the file with
	 * the APK MIME type; reusing id 12345 replaces the download notification.
	 */
	public void finishDownLoad(File file) {  
		// 点击通知响应事件  
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotify.contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notifycation_layout);
		mNotify.contentView.setProgressBar(R.id.progbar_jidu, 1, 1, false);
		mNotify.contentView.setTextViewText(R.id.tv_jidu, "完成,点击安装");
		mNotify.contentIntent = contentIntent;
		mNotify.flags = Notification.FLAG_AUTO_CANCEL;// 位标志，setAutoCancel
		// 用户点击后自动消失
		mNotifyMgr.notify(12345, mNotify);
	}  
  
	public void sendNotify(File file) {  
		mNotifyMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotify = new Notification();  
		// 图标  
		mNotify.icon = R.drawable.smarthome;  
		// 第一次显示提示  
		mNotify.tickerText = "版本更新";  
		Intent intent = new Intent();
		// Empty intent, so tapping the notification during the download opens nothing specific.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		mNotify.contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notifycation_layout);  
		mNotify.contentIntent = contentIntent;  
		mNotifyMgr.notify(12345, mNotify);  
	}
  
	/**
	 * Rebuilds the RemoteViews on each call with max set to count and progress set to current,
	 * under the same id 12345.
	 */
	public void updateNotify(long current,long count) { 
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
		mNotify.contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notifycation_layout);  
		mNotify.contentView.setProgressBar(R.id.progbar_jidu, (int) (count),  
				(int) (current), false);  

		// Casting current to double keeps the fraction, e.g. 512 of 1024 bytes gives 50.0, shown
		// as "50.00%".
		progressRate= (double) current/count*100;
		mNotify.contentView.setTextViewText(R.id.tv_jidu, df.format(progressRate)+"%");
		mNotify.contentIntent = contentIntent;  
		mNotifyMgr.notify(12345, mNotify);  
	}

}
