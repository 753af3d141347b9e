/*
 * Runs each count request on a new thread through MyRunnable, handing it the URL, form fields and
 * reply callback; nothing pools or queues these threads.
 */
package com.hs.dt.tj.http;

import android.content.Context;

import java.util.Map;

import org.apache.http.client.HttpClient;

public class AnsynHttpRequest {

	// built once by MyRunnable
	public static HttpClient mHttpClient;

	// sendType 1 POST, 2 GET; the reply reaches callBack off the main thread
	public static void doRequest(int sendType, Context context, CallBack callBack, String url,
			Map<String, String> map, int intUrl) {
		new Thread(new MyRunnable(sendType, context, callBack, url, map, null, intUrl)).start();
	}
}
