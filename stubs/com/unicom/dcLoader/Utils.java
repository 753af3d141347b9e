/* Stand-in for the Unicom billing SDK: nothing is billed here. It answers unpaid; only a test sets paid. */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Utils {

	public static final String TAG = "UnicomUtils";

	/** Set by a test alone: pay then answers flag 1 (paid). */
	public static boolean paid = false;

	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int type, String errorMessage);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initPayContext(Activity activity, UnipayPayResultListener listener) {
		Log.i(TAG, "initPayContext");
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + paycode);
		listener.PayResult(paycode, paid ? 1 : 2, 0, paid ? "" : "not paid");
	}
}
