/*
 * Sends a form either as a POST body or as a GET query string through the shared client in
 * AnsynHttpRequest, and returns the reply body decoded in the given encoding. Both paths first
 * turn the map into name/value pairs, then share one execute step.
 */
package com.hs.dt.tj.util;

import com.hs.dt.tj.http.AnsynHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils_2 {

	public static String submitPostData(String url, Map<String, String> params, String encode) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(toPairs(params), encode));
		return execute(post, encode);
	}

	public static String sendGETRequest(String url, Map<String, String> params, String encode) throws IOException {
		// The pairs are form-encoded in the map's iteration order; for example, {a=1, b=x y} in
		// UTF-8 gives url?a=1&b=x+y.
		return execute(new HttpGet(url + "?" + URLEncodedUtils.format(toPairs(params), encode)), encode);
	}

	private static List<NameValuePair> toPairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return pairs;
	}

	// the body on HTTP 200, else "-1"
	private static String execute(HttpUriRequest request, String encode) throws IOException {
		// mHttpClient must have been built by MyRunnable before this runs, or the call throws a
		// NullPointerException.
		HttpResponse response = AnsynHttpRequest.mHttpClient.execute(request);
		if (response.getStatusLine().getStatusCode() != 200) {
			// Consuming the entity frees the connection for the client's next request; any code
			// other than 200, even 204, gives "-1".
			EntityUtils.consume(response.getEntity());
			return "-1";
		}
		return EntityUtils.toString(response.getEntity(), encode);
	}
}
