package com.alrevo.smarthome.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrevo.smarthome.util.HttpUtil;
import com.alrevo.smarthome.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one request described by the first TaskParameter. It posts the body to its handler, with
 * arg1 set to the request type and arg2 to the status code.
 */
public class HttpTask  extends AsyncTask<TaskParameter, Integer, String> {
	/** The what of every reply message (onPostExecute leaves it 0). */
	public static final int HANDLER_GET_OK = 0;

	public HttpTask(Context context){
		this.mCotext = context;
	}
	/**
	 * Without a context, TYPE_GET_WHIT_CONTEXT passes a null context to HttpUtil.
	 */
	public HttpTask(){
	}
	private JSONObject jsonObject;// POST PUT 使用
	private JSONArray jArray;
	int type;// 请求的类型 POST get PUT delete
	private Handler mhandler; //回调函数
	private String  URLPath;
	private Context mCotext;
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
		jArray = params[0].getjArray();
		type    =params[0].getType();
		mhandler = params[0].getMhandler();
		URLPath = params[0].getURLPath();
		if (jsonObject != null) {
			Log.e("Mytask", "host "+params[0]+":" + type + ":"
					+ jsonObject.toString());
		} else if (jArray !=null){
			Log.e("Mytask", "host "+params[0]+":" + type + ":"
					+ jArray.toString());
		}else{
			Log.e("Mytask", "host "+params[0]+":" + type + ":" );
		}
		// 请求3次。
		for (int i = 0;  i < 3; i++) {

			switch (type) {
			case TaskParameter.TYPE_POST:
				if (jsonObject != null) {// 数据类型 json
					temp = HttpUtil.postJson(URLPath, jsonObject);
				} else if(jArray!=null){// 数据类型 json 数组
					temp = HttpUtil.postArray(URLPath, jArray);
				} else{//没有实体  
					temp = HttpUtil.postJson(URLPath, jsonObject);
				}
				break;
			case TaskParameter.TYPE_GET:
				// GET 那么只需要url
				temp = HttpUtil.get(URLPath);

				break;
			case TaskParameter.TYPE_PUT:
				if (jsonObject != null) {// 数据类型 json
					temp = HttpUtil.putJson(URLPath, jsonObject);
				} else if(jArray!=null){// 数据类型 json 数组
					temp = HttpUtil.putArray(URLPath, jArray);
				} 
				break;
			case TaskParameter.TYPE_DELETE:
				// DELETE 那么只需要url
				temp = HttpUtil.delete(URLPath);
				break;
			// Code 5 has no named constant and does a plain GET.
			case 5:
				temp = HttpUtil.get(URLPath);
				break;
			case TaskParameter.TYPE_GET_USEDEFAULTCLIENT:
				temp = HttpUtil.getWithTimeout(URLPath);
				break;
			case TaskParameter.TYPE_GETXT:
				temp = HttpUtil.readUrl(URLPath);
				break;
			case TaskParameter.TYPE_GET_WHIT_CONTEXT:
				temp = HttpUtil.getWithCookie(mCotext, URLPath);
				break;
			
			}
			statusCode = HttpUtil.getLastStatusCode();
			if (!StringUtils.isEmpty(temp) || type == TaskParameter.TYPE_POST
					|| type == TaskParameter.TYPE_PUT || type == TaskParameter.TYPE_DELETE) {// 如果返回值不为空
				break;
			}
		}
		return temp;

	}

	@Override
	protected void onPostExecute(String result) {
		if (StringUtils.isEmpty(result)) {
			Log.e("result", "MYtask result : null");
		} else {
			Log.e("result", "MYtask result : " + result);
		}
		// mhandler must be set, but obj may be null. arg2 is read from HttpUtil right after the
		// request in doInBackground and carried with the result.
		Message msg = new Message();
		msg.obj = result;
		msg.arg1 = type;
		msg.arg2 = statusCode;//请求返回的状态码
		mhandler.sendMessage(msg);
	
	}

	}
