/* Stand-in for the China Telecom billing SDK: nothing is billed here. It answers unpaid; only a test sets paid. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	public static final String TAG = "EgamePay";

	/** Set by a test alone: pay then answers paySuccess. */
	public static boolean paid = false;

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void initMusic() {
		Log.i(TAG, "initMusic");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
