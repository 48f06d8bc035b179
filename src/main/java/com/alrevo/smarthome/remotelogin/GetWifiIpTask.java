/*
 * Fetches each URL passed to execute in the background and sends every outcome to the handler as a
 * TaskResult. Each TaskResult holds the last HTTP status code, the response body and the text
 * after the URL's last "=".
 */
package com.alrevo.smarthome.remotelogin;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrevo.smarthome.util.HttpUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.task.TaskResult;

public class GetWifiIpTask extends AsyncTask<String, String, String> {
	private Handler mhandler;
	private String where;
	private int type = -1;

	public GetWifiIpTask(Handler mhandler) {
		this.mhandler = mhandler;
	}


	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... arg0) {

		String result = null;
		for (int i = 0; i < arg0.length; i++) {
			where = arg0[i].substring(arg0[i].lastIndexOf("=") + 1).trim();

			Log.e("GetWifiIpTask", "host " + arg0[i]);
			Log.e("GetWifiIpTask", "where " + where);
			// Tries up to three times. The first non-empty body is published at once; an empty
			// body is published after the third failed attempt. So each URL yields exactly one
			// progress update.
			for (int k = 0; k < 3; k++) {
				result = HttpUtil.get(arg0[i]);
				if (!StringUtils.isEmpty(result)) {
					publishProgress(result,where);
					break;
				}
				if (k==2) publishProgress(result,where);
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		if (StringUtils.isEmpty(values[0])) {
			Log.e("result", "MYtask result : null");

			Message msg = new Message();
			msg.obj = new TaskResult(HttpUtil.getLastStatusCode(), values[0], values[1], type);
			mhandler.sendMessage(msg);

		} else {
			Log.e("result", "MYtask result : " + values[0]);

			Message msg = new Message();
			msg.obj = new TaskResult(HttpUtil.getLastStatusCode(), values[0], values[1], type);
			mhandler.sendMessage(msg);
		}
	}


	@Override
	protected void onPostExecute(String result) {
		// Only an empty final result is sent here, so a failed last URL produces two messages to
		// the handler.
		if(StringUtils.isEmpty(result))
		{
			Message msg = new Message();
			msg.obj = new TaskResult(HttpUtil.getLastStatusCode(), result, where, type);
			mhandler.sendMessage(msg);

		}

	}

}
