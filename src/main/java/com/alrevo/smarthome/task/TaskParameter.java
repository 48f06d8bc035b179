/*
 * Holds the inputs for one request that are passed to HttpTask or HttpTaskResultObject through
 * execute. These are the reply Handler, URL, optional JSON object or array body, a what tag and a
 * type code. The tasks copy these values into their own fields in doInBackground, so a setter
 * called after execute has no effect on a running task.
 */
package com.alrevo.smarthome.task;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskParameter {
	public static final int TYPE_POST = 1; // post请求
	public static final int TYPE_GET = 2; // get请求
	public static final int TYPE_PUT = 3; // put请求
	public static final int TYPE_DELETE = 4; // delete请求
	/**
	 * Codes 6 to 8 are not in numeric order, and 5 has no constant, though both tasks treat 5 as a
	 * plain GET.
	 */
	public static final int TYPE_GET_USEDEFAULTCLIENT = 7;
	public static final int TYPE_GETXT = 6;
	public static final int TYPE_GET_WHIT_CONTEXT = 8;
	private int type;
	private JSONObject jsonObject;
	private JSONArray jArray;
	private Handler mhandler;
	private String URLPath;
	/**
	 * Only HttpTaskResultObject reads this value, and it comes back as the TaskResult's where.
	 */
	private String what;

	/**
	 * For POST and PUT, HttpTask uses jsonObject when it is non-null and falls back to jArray.
	 * HttpTaskResultObject ignores jArray.
	 */
	public TaskParameter(Handler mhandler, String URLPath,
			JSONObject jsonObject, JSONArray jArray, String what, int type) {
		this.mhandler = mhandler;
		this.URLPath = URLPath;
		this.jsonObject = jsonObject;
		this.jArray = jArray;
		this.setWhat(what);
		this.type = type;
	}

	public JSONObject getJ() {
		return jsonObject;
	}

	public Handler getMhandler() {
		return mhandler;
	}

	public int getType() {
		return type;
	}

	public String getURLPath() {
		return URLPath;
	}

	public String getWhat() {
		return what;
	}

	public JSONArray getjArray() {
		return jArray;
	}

	public void setJ(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setMhandler(Handler mhandler) {
		this.mhandler = mhandler;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setURLPath(String uRLPath) {
		URLPath = uRLPath;
	}

	public void setWhat(String what) {
		this.what = what;
	}

	public void setjArray(JSONArray jArray) {
		this.jArray = jArray;
	}

}
