/*
 * Runs one HTTP POST of a JSON body off the main thread and hands the response string back through
 * a Handler. The URL is the first execute argument, and type decides whether a request is made at
 * all. The Handler receives the response as msg.obj, the type in arg1 and HttpUtils.GetFanhuima()
 * in arg2, except that a response of exactly "401" shows a toast instead and sends no message.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.HttpUtils;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONObject;

class RegistTask extends AsyncTask<String, Integer, String> {

	private JSONObject json;
	private Context context;
	private Handler mhandler;
	int type;

	public RegistTask(Context pcontext, JSONObject json, int type,
                      Handler pmhandler) {
		this.context = pcontext;
		this.json = json;
		this.type = type;
		mhandler = pmhandler;

	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is required: calling execute with no argument makes this line throw.
		if (json != null) {
			Log.e("RegistTask", "host " + params[0] + ":" + type + ":"
					+ json.toString());
		} else {
			Log.e("RegistTask", "host " + params[0] + ":" + type + ":");
		}
		String result = null;
		// Types 1 to 3 are POSTs and are sent once, as a repeat would register or send a code
		// twice. A type outside 1 to 3 makes no request and yields null.
		for (int i = 0; i < 3; i++) {
			switch (type) {
				case 1:
					result = HttpUtils.HTTPPostJsonNoCookie(context,
							params[0], json);
					break;
				case 2:
					result = HttpUtils.HTTPPostJsonNoCookie(context,
							params[0], json);
					break;
				case 3:
					result = HttpUtils.HTTPPostJsonNoCookie(context,
							params[0], json);
					break;
				default:
					break;
			}
			if (!StringUtils.isEmpty(result) || (type >= 1 && type <= 3)) {
				break;
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty result still reaches the Handler as msg.obj, and mhandler must be
		// non-null.
		if (StringUtils.isEmpty(result)) {
			Log.e("result", "RegistTask result : null");
		} else
			Log.e("result", "RegistTask result : " + result);
		if (result != null && result.equals("401")) {
			String str = context.getResources().getString(
					R.string.account_logined);
			ToastUtil.showLong(context, str);
		} else {
			Message msg = new Message();
			msg.obj = result;
			msg.arg1 = type;
			// Read on the main thread after the request has finished, so arg2 holds whatever
			// GetFanhuima returns at that moment.
			msg.arg2 = HttpUtils.GetFanhuima();
			mhandler.sendMessage(msg);
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

}
