/* Stand-in for an unknown outside SDK called around each carrier payment: it logs its calls. */
package org.ci;

import android.app.Activity;
import android.util.Log;

public class lqap {

	public static final String TAG = "lqap";

	public static void dm(Activity activity) {
		Log.i(TAG, "dm");
	}

	public static void cc() {
		Log.i(TAG, "cc");
	}

	public static void dd(int resultCode, String billingId) {
		Log.i(TAG, "dd " + resultCode + " " + billingId);
	}
}
