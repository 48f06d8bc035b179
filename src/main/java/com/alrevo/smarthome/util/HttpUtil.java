/*
 * Static forwarders to HttpUtils for the older tasks; each returns the response text as HttpUtils
 * gives it, and getLastStatusCode reads back the status HttpUtils kept. The calls block while the
 * request runs, so they belong on a worker thread, never the main thread.
 */
package com.alrevo.smarthome.util;

import android.content.Context;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The blocking HTTP calls of the older tasks, under their names; each is the HttpUtils call that
 * does the same work (the shared client, the sign-in cookie, the language header), with the
 * application as the context.
 */
public class HttpUtil {

	/**
	 * The application serves as the context, so a call that finishes after its screen has closed
	 * still has one.
	 */
	private static Context context() {
		return SmartHomeApplication.getInstance();
	}

	public static String postJson(String url, JSONObject json) {
		return HttpUtils.HTTPPostJson(context(), url, json);
	}

	public static String postArray(String url, JSONArray array) {
		return HttpUtils.HTTPPostJsonArray(context(), url, array);
	}

	public static String putJson(String url, JSONObject json) {
		return HttpUtils.HTTPPUTJson(context(), url, json);
	}

	public static String putArray(String url, JSONArray array) {
		return HttpUtils.HTTPPUTJsonArray(context(), url, array);
	}

	public static String get(String url) {
		return HttpUtils.HTTPGet(context(), url);
	}

	/**
	 * The one call that takes the caller's context instead of the application's.
	 */
	public static String getWithCookie(Context context, String url) {
		return HttpUtils.HTTPGet(context, url);
	}

	public static String delete(String url) {
		return HttpUtils.HTTPDelete(context(), url);
	}

	/** A GET on a client of its own with 5 s timeouts. */
	public static String getWithTimeout(String url) {
		return HttpUtils.HTTPGetDefaultHttpClient(url);
	}

	/** A text file's content, its lines joined. */
	public static String readUrl(String url) {
		return HttpUtils.getJsonString(url);
	}

	/** The status of the last call. */
	public static int getLastStatusCode() {
		return HttpUtils.GetFanhuima();
	}
}
