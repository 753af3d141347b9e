/* Stand-in for the double-billing config server's SDK: no server here, so it answers as unreachable
 * unless a test gave it a reply. */
package com.docfproduct.sdk;

import android.content.Context;

public class ProductSDK {

	/** Set by a test alone: the server's reply, handed over with code 0. */
	public static String reply = null;

	public static void init(Context context, String appid, OnResultListener listener) {
		if (reply == null) {
			listener.onResult(-1, null, 0);
		} else {
			listener.onResult(0, reply, 0);
		}
	}
}
