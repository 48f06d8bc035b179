/*
 * Lazily builds the shared client on the first request, with 10 s connect and read timeouts, and
 * hands out that same object afterwards.
 */
package com.alrevo.smarthome.utils;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The one HttpClient that HttpUtils and the lock screens share, so that the cookies of a sign-in
 * go with the later calls; it may be used from several threads at once.
 */
public class InitHttpClient {

	private static final int TIME_OUT = 10 * 1000;
	private static DefaultHttpClient httpClient;

	/**
	 * Synchronized so two threads asking first can't each build a client and split the cookies
	 * between them.
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
			HttpConnectionParams.setSoTimeout(params, TIME_OUT);
			// The pooling manager lets several threads hold connections at once.
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return httpClient;
	}
}
