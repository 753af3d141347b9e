/* Small replacement for the U8 channel layer's core: it reads the channel config shipped in assets,
 * creates the user and pay plug-ins that it names and hands results and lifecycle calls on. */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import java.io.IOException;
import java.io.InputStream;

public class U8SDK {

	public static final String TAG = "U8SDK";
	public static final String CONFIG = "developer_config.properties";

	private static U8SDK instance;

	private Activity context;
	private SDKParams sdkParams = new SDKParams();
	private IU8SDKListener listener;
	private IActivityCallback activityCallback;
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void init(Activity context) {
		this.context = context;
		sdkParams = new SDKParams();
		try (InputStream in = context.getAssets().open(CONFIG)) {
			sdkParams.load(in);
		} catch (IOException e) {
			Log.e(TAG, "no " + CONFIG, e);
		}
		U8User.getInstance().init();
		U8Pay.getInstance().init();
	}

	/** Builds the plug-in class that the config names under key, with the Activity; null without one. */
	public Object newPlugin(String key) {
		String name = sdkParams.getString(key);
		if (name == null) {
			return null;
		}
		try {
			return Class.forName(name).getConstructor(Activity.class).newInstance(context);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "plug-in " + name, e);
			return null;
		}
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public int getCurrChannel() {
		return Integer.parseInt(sdkParams.getString("U8_Channel"));
	}

	public void runOnMainThread(Runnable runnable) {
		mainThreadHandler.post(runnable);
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	public void onPayResult(PayResult result) {
		listener.onPayResult(result);
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		Log.i(TAG, "onAppAttachBaseContext");
	}

	public void onAppCreate(Application application) {
		Log.i(TAG, "onAppCreate");
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		Log.i(TAG, "onAppConfigurationChanged");
	}

	public void onCreate() {
		activityCallback.onCreate();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}
}
