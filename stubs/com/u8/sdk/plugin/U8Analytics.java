/* Stand-in for the U8 analytics service: no service here, so it logs what it gets. */
package com.u8.sdk.plugin;

import android.util.Log;

import java.util.Map;

public class U8Analytics {

	public static final String TAG = "U8Analytics";

	private static U8Analytics instance;

	public static U8Analytics getInstance() {
		if (instance == null) {
			instance = new U8Analytics();
		}
		return instance;
	}

	private void log(String msg) {
		Log.i(TAG, msg);
	}

	public void setDebugMode(boolean debug) {
		log("setDebugMode " + debug);
	}

	public void onEvent(String eventId, Map<String, String> params) {
		log("onEvent " + eventId + " " + params);
	}

	public void startLevel(String level) {
		log("startLevel " + level);
	}

	public void finishLevel(String level) {
		log("finishLevel " + level);
	}

	public void failLevel(String level) {
		log("failLevel " + level);
	}

	public void setPlayerLevel(int level) {
		log("setPlayerLevel " + level);
	}

	public void pay(double money, String item, int number, int price, int source) {
		log("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public void onKillProcess() {
		log("onKillProcess");
	}
}
