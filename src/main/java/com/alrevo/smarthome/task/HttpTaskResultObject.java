/*
 * Runs one HTTP request on a background thread and reports its outcome to a Handler.
 * doInBackground reads the request from the first TaskParameter and calls the HttpUtil method
 * chosen by its type, with no retry. It then stores HttpUtil's last status code in a field.
 * onPostExecute reads the fields set in doInBackground, wraps the status, body, what tag and type
 * in a TaskResult, and sends it as the message's obj.
 */
package com.alrevo.smarthome.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrevo.smarthome.util.HttpUtil;
import com.alrevo.smarthome.utils.StringUtils;

import org.json.JSONObject;

public class HttpTaskResultObject  extends AsyncTask<TaskParameter, Integer, String> {


	private JSONObject jsonObject;// POST PUT 使用
	int type;// 请求的类型 POST get PUT delete
	private Handler mhandler; //回调函数
	private String  URLPath;
	private String what;
	private int statusCode;
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
	}
	@Override
	protected String doInBackground(TaskParameter... params) {
		String temp = null;
		// 获调用的参数
		jsonObject = params[0].getJ();
		type    =params[0].getType();
		mhandler = params[0].getMhandler();
		URLPath = params[0].getURLPath();
		what = params[0].getWhat();
		if (jsonObject != null) {
			Log.e("Mytask", "host "+URLPath+":" + type + ":"
					+ jsonObject.toString());
		}else{
			Log.e("Mytask", "host "+URLPath+":" + type + ":" );
		}
			// A type with no case here, such as TYPE_GET_WHIT_CONTEXT, sends no request and leaves
			// temp null. Type 5 is a plain GET.
			switch (type) {
			case TaskParameter.TYPE_POST:
				if (jsonObject != null) {// 数据类型 json
					temp = HttpUtil.postJson(URLPath, jsonObject);
				} else{//没有实体  
					temp = HttpUtil.postJson(URLPath, jsonObject);
				}
				break;
			case TaskParameter.TYPE_GET:
				// GET 那么只需要url
				temp = HttpUtil.get(URLPath);

				break;
			case TaskParameter.TYPE_PUT:
				temp = HttpUtil.putJson(URLPath, jsonObject);
				break;
			case TaskParameter.TYPE_DELETE:
				// DELETE 那么只需要url
				temp = HttpUtil.delete(URLPath);
				break;
			case 5:
				temp = HttpUtil.get(URLPath);
				break;
			case TaskParameter.TYPE_GET_USEDEFAULTCLIENT:
				temp = HttpUtil.getWithTimeout(URLPath);
				break;
			case TaskParameter.TYPE_GETXT:
				temp = HttpUtil.readUrl(URLPath);
				break;
			}
			statusCode = HttpUtil.getLastStatusCode();
			// An empty body is turned into null, so receivers see the same null result for an
			// empty reply and a failed one.
			if (!StringUtils.isEmpty(temp)) {// 如果返回值不为空
				return temp;
			}

		return null;

	}

	@Override
	protected void onPostExecute(String result) {
		if (StringUtils.isEmpty(result)) {
			Log.e("result", "MYtask result : null");
		} else {
			Log.e("result", "MYtask result : " + result);
		}
		// The message's what stays 0. Receivers tell requests apart by the TaskResult's where and
		// type.
		Message msg = new Message();
		// The status code is read from HttpUtil right after this task's request.
		msg.obj = new TaskResult(statusCode, result, what, type);
		mhandler.sendMessage(msg);
	
	}

	}
