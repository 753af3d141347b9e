/* Stand-in for the China Mobile billing SDK: nothing is billed here. It answers unpaid; only a test sets paid. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	public static final String TAG = "GameInterface";

	/** Set by a test alone: doBilling then answers paid (1). */
	public static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity, String gameName, String providerName) {
		Log.i(TAG, "initializeApp");
	}

	public static void doBilling(Activity activity, int billingType, String billingIndex, String cpParam,
			IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}

	/** The SDK's exit screen is not rebuilt: the stand-in confirms. */
	public static void exit(Context context, GameExitCallback callback) {
		Log.i(TAG, "exit");
		callback.onConfirmExit();
	}
}
