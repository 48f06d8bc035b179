/*
 * Runs one HTTP request in the background. It shows a toast when it starts, then on a worker
 * thread opens the connection and checks for HTTP 200 and mounted external storage. Either failure
 * is shown as a long toast on the UI thread. doInBackground returns null on every path.
 */
package com.alrevo.smarthome.irc;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.common.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownVedioTask extends AsyncTask<String, Integer, File> {
	/**
	 * doInBackground reads this field, not its params.
	 */
	private String urlStr;
	private Context context;

	public DownVedioTask(String urlStr,Context context) {
		this.urlStr = urlStr;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ToastUtil.showShort(context, context.getString(R.string.begin_download));
	}

	@Override
	protected File doInBackground(String... params) {
		URL url;
		try {
			url = new URL(urlStr);
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			if(HttpURLConnection.HTTP_OK!=conn.getResponseCode()){
				updateUI(context.getString(R.string.response_error));
				return null;
			}
			// "mounted" is the value of Environment.MEDIA_MOUNTED.
			if(!"mounted".equals(Environment.getExternalStorageState())){
				updateUI(context.getString(R.string.no_sdcard));
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	private void updateUI(final String msg){
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
