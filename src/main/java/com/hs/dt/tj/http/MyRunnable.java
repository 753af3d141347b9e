/*
 * Runs one HTTP request off the calling thread and hands the response text to a CallBack together
 * with the caller's intUrl tag. Before sending, run() makes sure the shared
 * AnsynHttpRequest.mHttpClient exists, creating it once with a thread-safe connection manager and
 * 10-second timeouts. sendType picks POST or GET. Any exception, or a body that signals an error,
 * reaches the callback as null, so callers only have to test for null.
 */
package com.hs.dt.tj.http;

import android.content.Context;
import android.util.Log;

import com.hs.dt.tj.util.HttpUtils_2;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Holds everything for one request. The fields are set once in the constructor and read by run(),
 * so an instance runs exactly the request it was built for.
 */
class MyRunnable implements Runnable {
	final CallBack callBack;// 回调
	final String url;
	final Map<String, String> map;
	final Context context;
	final int sendType; // 请求方式
	/**
	 * Passed back unchanged with the result, so one CallBack can tell its requests apart.
	 */
	final int intUrl;
	Header[] headers;

	public MyRunnable(int sendType, Context context, CallBack callBack, String url,
			Map<String, String> map, Header[] headers, int intUrl) {
		this.sendType = sendType;
		this.context = context;
		this.callBack = callBack;
		this.url = url;
		this.map = map;
		this.headers = headers;
		this.intUrl = intUrl;
	}

	@Override
	public void run() {
		String data = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			// The client is built only once per process and kept in a static field. Later runs
			// reuse its connection manager instead of building a new one.
			if (AnsynHttpRequest.mHttpClient == null) {
				DefaultHttpClient client = new DefaultHttpClient(params);
				ClientConnectionManager clientManager = client
						.getConnectionManager();
				HttpParams httpParams = client.getParams();
				AnsynHttpRequest.mHttpClient = new DefaultHttpClient(
						new ThreadSafeClientConnManager(httpParams,
								clientManager.getSchemeRegistry()), httpParams);
			}
			Log.i("u8sdk", "sendType = " + sendType);
			switch (sendType) {
			case 1: // POST
				// 1 sends map as a UTF-8 POST body and 2 appends it to the URL as a GET query.
				data = HttpUtils_2.submitPostData(url, map, "UTF-8");
				break;
			case 2: // GET
				data = HttpUtils_2.sendGETRequest(url, map, "UTF-8");
				break;
			}
			Log.i("u8sdk", "data = " + data);
			// A body containing "err" anywhere, or exactly "-1", is treated as a failure and
			// turned into null, the same as an exception.
			if (data.contains("err") || data.equals("-1")) {
				data = null;
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
			data = null;
			Log.i("u8sdk", "err = " + e.getMessage());
		}
		// The callback runs in its own try, so an exception thrown by the caller's handler is
		// printed and does not escape the worker thread.
		try {
			if (callBack != null) {
				callBack.DataCallBack(data, this.intUrl);
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}
}
