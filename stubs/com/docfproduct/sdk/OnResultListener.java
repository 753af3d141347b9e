/* Stand-in for the double-billing config SDK's listener. */
package com.docfproduct.sdk;

public interface OnResultListener {
	void onResult(int code, String data, int type);
}
