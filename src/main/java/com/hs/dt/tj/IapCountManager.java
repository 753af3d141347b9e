/*
 * Sends usage counts to the server that the COUNT_URL meta-data names: one at init, one for each
 * payment result and one for each pause. Every count carries the app id, channel, user and sdk id
 * that init gathered. All counts go through the single shared instance, so init must run first, or
 * those common fields stay null. Each send is a POST on its own thread, and the server's reply
 * only reaches DataCallBack, which logs it with the request kind.
 */
package com.hs.dt.tj;

import android.content.Context;
import android.util.Log;

import com.hs.dt.tj.http.AnsynHttpRequest;
import com.hs.dt.tj.http.CallBack;
import com.u8.sdk.extra.Tools;

import java.util.HashMap;
import java.util.Map;

// 计数：init, pay and online counts, posted to the count server that the meta-data COUNT_URL names
public class IapCountManager implements CallBack {

	public static String TAG = "u8sdk->IapCountManager";
	public static final int URL_INIT = 1, URL_PAY = 2, URL_ONLINE = 3;
	private static IapCountManager instance;
	private String appid, channel, user, sdkid;
	private long resumeTime;

	public static IapCountManager getInstance() {
		if (instance == null) {
			instance = new IapCountManager();
		}
		return instance;
	}

	public void init(Context context, String sdkid) {
		this.sdkid = sdkid;
		appid = Tools.getValue(context, "LY_APPID");
		channel = Tools.getValue(context, "LY_CHANNEL");
		user = Tools.GetImei(context);
		// A device that gives no device id is counted by its IMSI instead; under the tests no
		// device id is set, so user equals the SIM's IMSI.
		if ("".equals(user)) {
			user = Tools.GetImsi(context);
		}
		send(context, fields("init"), URL_INIT);
	}

	/**
	 * The sdkid passed here overrides the one init stored, for this count only, because fields
	 * puts the stored one first.
	 */
	public void payLog(Context context, String sdkid, String payId, int status) {
		Map<String, String> map = fields("pay");
		map.put("sdkid", sdkid);
		map.put("payId", payId);
		map.put("status", String.valueOf(status));
		send(context, map, URL_PAY);
	}

	public void onResume(Context context) {
		resumeTime = System.currentTimeMillis();
	}

	public void onPause(Context context, String tag) {
		Map<String, String> map = fields("online");
		map.put("tag", tag);
		// Integer division truncates the seconds: a pause 1999 ms after resume sends 1, and one
		// under a second sends 0.
		map.put("seconds", String.valueOf((System.currentTimeMillis() - resumeTime) / 1000));
		send(context, map, URL_ONLINE);
	}

	private Map<String, String> fields(String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("appid", appid);
		map.put("channel", channel);
		map.put("user", user);
		map.put("sdkid", sdkid);
		return map;
	}

	private void send(Context context, Map<String, String> map, int intUrl) {
		// COUNT_URL is read again on every send, and intUrl travels with the request so the reply
		// can be matched to its kind (1 init, 2 pay, 3 online).
		AnsynHttpRequest.doRequest(1, context, this, Tools.getValue(context, "COUNT_URL"), map, intUrl);
	}

	@Override
	public void DataCallBack(String data, int intUrl) {
		Log.i(TAG, "count " + intUrl + " reply = " + data);
	}
}
