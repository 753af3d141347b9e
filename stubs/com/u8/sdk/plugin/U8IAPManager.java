/* Stand-in for the four-net IAP plug-in's facade and the studio's stats and exchange service: no IAP
 * plug-in ships here, so it supports nothing and logs what it gets. */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class U8IAPManager {

	public static final String TAG = "U8IAPManager";

	private static U8IAPManager instance;

	public static U8IAPManager getInstance() {
		if (instance == null) {
			instance = new U8IAPManager();
		}
		return instance;
	}

	private void log(String msg) {
		Log.i(TAG, msg);
	}

	public boolean isSupport(String method) {
		return false;
	}

	public String getOrderId(String itemId, String price) {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public void initOnActivity(Activity activity) {
		log("initOnActivity");
	}

	public void setPayCodes(HashMap mm, HashMap mg, HashMap dx, HashMap lt, HashMap aly, HashMap kp, HashMap mi) {
		log("setPayCodes");
	}

	public void initProduct(Context context, String appidKey) {
		log("initProduct " + appidKey);
	}

	public void pay(String itemId) {
		log("pay " + itemId);
	}

	public void payLog(String code, int status) {
		log("payLog " + code + " " + status);
	}

	public void packageLog(Context context, String popId, String itemId, int buy) {
		log("packageLog " + popId + " " + itemId + " " + buy);
	}

	public void PackageCount(Context context, String name, String command, String id) {
		log("PackageCount " + name + " " + command + " " + id);
	}

	public void joinPass(Context context, String mapId, String missionId, String extra) {
		log("joinPass " + mapId + " " + missionId);
	}

	public void endPass(Context context, String mapId, String missionId, String score, String result) {
		log("endPass " + mapId + " " + missionId + " " + score + " " + result);
	}

	public void guideLog(Context context, String guideType) {
		log("guideLog " + guideType);
	}

	public void toBug(Context context, String title, String content) {
		log("toBug " + title + " " + content);
	}

	public void toExchange(Context context, String code) {
		log("toExchange " + code);
	}

	public void aboutUs() {
		log("aboutUs");
	}

	public void exit_migu() {
		log("exit_migu");
	}

	public void exit_default() {
		log("exit_default");
	}
}
